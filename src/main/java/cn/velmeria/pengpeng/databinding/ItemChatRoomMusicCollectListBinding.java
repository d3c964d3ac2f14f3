/*
 * Binds the item_chat_room_music_collect_list layout: a LinearLayout root whose subtree must hold
 * an ImageView, a RelativeLayout and two TextViews under the four ids looked up in bind. The
 * inflate overloads only create the view hierarchy and hand its root to bind, which resolves the
 * ids in a fixed order and sets every reference at once through the private constructor. The first
 * id not found ends the search, and its resource name goes into the NullPointerException that bind
 * throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemChatRoomMusicCollectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final RelativeLayout itemMusicCollectLayout;

  @NonNull
  public final TextView musicCollectName;

  @NonNull
  public final TextView musicNum;

  private ItemChatRoomMusicCollectListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectIcon, @NonNull RelativeLayout itemMusicCollectLayout,
      @NonNull TextView musicCollectName, @NonNull TextView musicNum) {
    this.rootView = rootView;
    this.collectIcon = collectIcon;
    this.itemMusicCollectLayout = itemMusicCollectLayout;
    this.musicCollectName = musicCollectName;
    this.musicNum = musicNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomMusicCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomMusicCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true and then added by hand; with
    // a null parent and attachToParent false, the root is returned with no layout params taken
    // from any parent.
    View root = inflater.inflate(R.layout.item_chat_room_music_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomMusicCollectListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // findViewById searches the whole subtree, so each id may sit at any depth below the root;
      // the lookups run in the same order as the fields.
      id = R.id.collect_icon;
      ImageView collectIcon = rootView.findViewById(id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.item_music_collect_layout;
      RelativeLayout itemMusicCollectLayout = rootView.findViewById(id);
      if (itemMusicCollectLayout == null) {
        break missingId;
      }

      id = R.id.music_collect_name;
      TextView musicCollectName = rootView.findViewById(id);
      if (musicCollectName == null) {
        break missingId;
      }

      id = R.id.music_num;
      TextView musicNum = rootView.findViewById(id);
      if (musicNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, after
      // all four lookups have succeeded.
      return new ItemChatRoomMusicCollectListBinding((LinearLayout) rootView, collectIcon,
          itemMusicCollectLayout, musicCollectName, musicNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
