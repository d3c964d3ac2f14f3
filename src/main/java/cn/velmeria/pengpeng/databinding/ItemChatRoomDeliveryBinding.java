/*
 * Gives typed references to the item_chat_room_delivery layout: its RelativeLayout root, exposed
 * twice, plus an avatar view and an ImageButton. The inflate overloads build the tree and pass its
 * root to bind. bind looks up the two children by id and throws, naming the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root rather than looking
   * it up by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CircleWebImageProxyView seatAvatar;

  @NonNull
  public final ImageButton selecteCheckbox;

  private ItemChatRoomDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull CircleWebImageProxyView seatAvatar,
      @NonNull ImageButton selecteCheckbox) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.seatAvatar = seatAvatar;
    this.selecteCheckbox = selecteCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that the result is the layout root. The addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_room_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomDeliveryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Casting the root first means a wrong root type throws ClassCastException before any child
      // lookup runs.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.seat_avatar;
      CircleWebImageProxyView seatAvatar = rootView.findViewById(id);
      if (seatAvatar == null) {
        break missingId;
      }

      // This check is reached only after seat_avatar was found, so if both views are absent the
      // error names seat_avatar.
      id = R.id.selecte_checkbox;
      ImageButton selecteCheckbox = rootView.findViewById(id);
      if (selecteCheckbox == null) {
        break missingId;
      }

      return new ItemChatRoomDeliveryBinding((RelativeLayout) rootView, rootLayout, seatAvatar,
          selecteCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
