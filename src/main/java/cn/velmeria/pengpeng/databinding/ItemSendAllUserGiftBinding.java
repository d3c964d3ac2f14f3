/*
 * Binds an inflated item_send_all_user_gift layout to four typed fields covering the avatar frame,
 * the avatar image, the seat number and the selected marker. The inflate overloads create the view
 * tree and pass its root to bind. bind checks the four ids in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemSendAllUserGiftBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView avatarLayout;

  public final CircleWebImageProxyView itemAvatar;

  public final TextView itemSeatNum;

  public final ImageView itemSelectedImg;

  private ItemSendAllUserGiftBinding(RelativeLayout rootView, ImageView avatarLayout,
      CircleWebImageProxyView itemAvatar, TextView itemSeatNum, ImageView itemSelectedImg) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.itemAvatar = itemAvatar;
    this.itemSeatNum = itemSeatNum;
    this.itemSelectedImg = itemSelectedImg;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root's layout_ parameters are not applied; the caller gets a detached
   * view.
   */
  public static ItemSendAllUserGiftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSendAllUserGiftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done here, not by the inflater, so the value handed to bind is always the item
    // root. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.item_send_all_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSendAllUserGiftBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches rootView and its descendants. If, say, item_seat_num is missing,
      // avatar_layout and item_avatar pass, id is set to R.id.item_seat_num, and the break leaves
      // that id for the message.
      id = R.id.avatar_layout;
      ImageView avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.item_avatar;
      CircleWebImageProxyView itemAvatar = rootView.findViewById(id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_seat_num;
      TextView itemSeatNum = rootView.findViewById(id);
      if (itemSeatNum == null) {
        break missingId;
      }

      id = R.id.item_selected_img;
      ImageView itemSelectedImg = rootView.findViewById(id);
      if (itemSelectedImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ItemSendAllUserGiftBinding((RelativeLayout) rootView, avatarLayout, itemAvatar,
          itemSeatNum, itemSelectedImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
