/*
 * Holds typed references to the three child views of the item_chat_room_music_add layout, a
 * RelativeLayout root with two TextViews and a CheckBox. Both inflate overloads end in bind, which
 * looks each child up by id under the root and builds the instance only when every lookup
 * succeeds. A missing child stops the lookups and raises a NullPointerException naming that id's
 * resource, so a layout edit that drops or renames one of these ids fails here rather than at
 * first use.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemChatRoomMusicAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemMusicAddListArtist;

  @NonNull
  public final CheckBox itemMusicAddListCheckbox;

  @NonNull
  public final TextView itemMusicAddListName;

  private ItemChatRoomMusicAddBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemMusicAddListArtist, @NonNull CheckBox itemMusicAddListCheckbox,
      @NonNull TextView itemMusicAddListName) {
    this.rootView = rootView;
    this.itemMusicAddListArtist = itemMusicAddListArtist;
    this.itemMusicAddListCheckbox = itemMusicAddListCheckbox;
    this.itemMusicAddListName = itemMusicAddListName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomMusicAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomMusicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root detached; the root is added only in the next step, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_room_music_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomMusicAddBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // If this first lookup fails, id still holds R.id.item_music_add_list_artist when control
      // reaches the throw, and the message names that resource.
      id = R.id.item_music_add_list_artist;
      TextView itemMusicAddListArtist = rootView.findViewById(id);
      if (itemMusicAddListArtist == null) {
        break missingId;
      }

      id = R.id.item_music_add_list_checkbox;
      CheckBox itemMusicAddListCheckbox = rootView.findViewById(id);
      if (itemMusicAddListCheckbox == null) {
        break missingId;
      }

      id = R.id.item_music_add_list_name;
      TextView itemMusicAddListName = rootView.findViewById(id);
      if (itemMusicAddListName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when all three children were found.
      return new ItemChatRoomMusicAddBinding((RelativeLayout) rootView, itemMusicAddListArtist,
          itemMusicAddListCheckbox, itemMusicAddListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
