/*
 * Binds the item_grid_room_list_special_focus_avatar layout, whose RelativeLayout root contains
 * one required CircleWebImageProxyView. inflate creates the tree and delegates to bind, which
 * checks for that single child and exposes the root twice: through getRoot and through the
 * itemSpecialFocusAvatarRoot field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemGridRoomListSpecialFocusAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWebImageProxyView itemSpecialFocusAvatar;

  @NonNull
  public final RelativeLayout itemSpecialFocusAvatarRoot;

  private ItemGridRoomListSpecialFocusAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleWebImageProxyView itemSpecialFocusAvatar,
      @NonNull RelativeLayout itemSpecialFocusAvatarRoot) {
    this.rootView = rootView;
    this.itemSpecialFocusAvatar = itemSpecialFocusAvatar;
    this.itemSpecialFocusAvatarRoot = itemSpecialFocusAvatarRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridRoomListSpecialFocusAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridRoomListSpecialFocusAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_grid_room_list_special_focus_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridRoomListSpecialFocusAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.item_special_focus_avatar;
      CircleWebImageProxyView itemSpecialFocusAvatar = rootView.findViewById(id);
      if (itemSpecialFocusAvatar == null) {
        break missingId;
      }

      // No lookup happens for this field. The root is reused, so itemSpecialFocusAvatarRoot and
      // getRoot() return the same object, and a root of another class throws ClassCastException
      // here.
      RelativeLayout itemSpecialFocusAvatarRoot = (RelativeLayout) rootView;

      return new ItemGridRoomListSpecialFocusAvatarBinding((RelativeLayout) rootView,
          itemSpecialFocusAvatar, itemSpecialFocusAvatarRoot);
    }
    // Only the avatar lookup can break out of the block, so id always holds
    // R.id.item_special_focus_avatar at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
