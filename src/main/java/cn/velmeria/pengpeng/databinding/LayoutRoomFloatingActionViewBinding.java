/*
 * Binds the room floating action layout, whose views are inflated straight into a caller-supplied
 * parent, so the parent itself becomes the binding's root. bind then looks up the background, the
 * three menu item buttons, the center button with its icon and the mask layer. It throws if any of
 * them is missing, so every public field of a returned binding is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import home.floatingaction.room.MenuItemView;

import java.util.Objects;

public final class LayoutRoomFloatingActionViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind was given, which for inflate is the
   * caller's parent.
   */
  private final View rootView;

  public final View bgView;

  public final MenuItemView btnAccompanyRoom;

  public final ConstraintLayout btnCenterView;

  public final MenuItemView btnMusicRoom;

  public final MenuItemView btnNormalRoom;

  public final AppCompatImageView ivCenterViewIcon;

  public final View layerMask;

  private LayoutRoomFloatingActionViewBinding(View rootView, View bgView,
      MenuItemView btnAccompanyRoom, ConstraintLayout btnCenterView,
      MenuItemView btnMusicRoom, MenuItemView btnNormalRoom,
      AppCompatImageView ivCenterViewIcon, View layerMask) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnAccompanyRoom = btnAccompanyRoom;
    this.btnCenterView = btnCenterView;
    this.btnMusicRoom = btnMusicRoom;
    this.btnNormalRoom = btnNormalRoom;
    this.ivCenterViewIcon = ivCenterViewIcon;
    this.layerMask = layerMask;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutRoomFloatingActionViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Fails with a NullPointerException naming "parent" before inflating, since this overload
    // always attaches the views to it and binds against it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so the following bind call
    // searches for them under parent.
    inflater.inflate(R.layout.layout_room_floating_action_view, parent);
    return bind(parent);
  }

  /**
   * May be called directly with any view containing these IDs; no cast is applied, so the root's
   * type is not checked.
   */
  public static LayoutRoomFloatingActionViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btnAccompanyRoom;
      MenuItemView btnAccompanyRoom = rootView.findViewById(id);
      if (btnAccompanyRoom == null) {
        break missingId;
      }

      id = R.id.btnCenterView;
      ConstraintLayout btnCenterView = rootView.findViewById(id);
      if (btnCenterView == null) {
        break missingId;
      }

      id = R.id.btnMusicRoom;
      MenuItemView btnMusicRoom = rootView.findViewById(id);
      if (btnMusicRoom == null) {
        break missingId;
      }

      id = R.id.btnNormalRoom;
      MenuItemView btnNormalRoom = rootView.findViewById(id);
      if (btnNormalRoom == null) {
        break missingId;
      }

      id = R.id.ivCenterViewIcon;
      AppCompatImageView ivCenterViewIcon = rootView.findViewById(id);
      if (ivCenterViewIcon == null) {
        break missingId;
      }

      id = R.id.layerMask;
      View layerMask = rootView.findViewById(id);
      if (layerMask == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of rootView, so when rootView is a shared parent,
      // a same-ID view already inside it could be picked up instead of the newly inflated one.
      return new LayoutRoomFloatingActionViewBinding(rootView, bgView, btnAccompanyRoom,
          btnCenterView, btnMusicRoom, btnNormalRoom, ivCenterViewIcon, layerMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
