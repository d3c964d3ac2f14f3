/*
 * Binds four views, a RelativeLayout, a TextView, a CircleWebImageProxyView and an ImageButton,
 * that the item_chat_room_notice_seat layout adds under a caller-supplied parent. inflate places
 * the layout's views straight into that parent and then binds the parent itself, so getRoot
 * returns the parent rather than a view from the layout. bind fails with a NullPointerException
 * naming the first of the four ids it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomNoticeSeatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleWebImageProxyView seatAvatar;

  @NonNull
  public final ImageButton selecteCheckbox;

  private ItemChatRoomNoticeSeatBinding(@NonNull View rootView, @NonNull RelativeLayout itemRoot,
      @NonNull TextView name, @NonNull CircleWebImageProxyView seatAvatar,
      @NonNull ImageButton selecteCheckbox) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.name = name;
    this.seatAvatar = seatAvatar;
    this.selecteCheckbox = selecteCheckbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomNoticeSeatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are attached to it; a null parent fails here
    // with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_chat_room_notice_seat, parent);
    // Binding the parent means the lookups also cover views the parent already held, so an earlier
    // child carrying one of these ids would be found before the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ItemChatRoomNoticeSeatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_root;
      RelativeLayout itemRoot = rootView.findViewById(id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.seat_avatar;
      CircleWebImageProxyView seatAvatar = rootView.findViewById(id);
      if (seatAvatar == null) {
        break missingId;
      }

      id = R.id.selecte_checkbox;
      ImageButton selecteCheckbox = rootView.findViewById(id);
      if (selecteCheckbox == null) {
        break missingId;
      }

      // No cast is made here, so any View type is accepted as the root as long as all four
      // children are found beneath it.
      return new ItemChatRoomNoticeSeatBinding(rootView, itemRoot, name, seatAvatar,
          selecteCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
