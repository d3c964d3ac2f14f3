/*
 * Wraps the room header avatar layout: a ConstraintLayout root holding a circular web image avatar
 * and a manager tag image. Both inflate overloads funnel into bind, which requires both children
 * and throws a NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class LayoutRoomHeaderAvatarViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CircleWebImageProxyView ivAvatar;

  public final AppCompatImageView ivManagerTag;

  private LayoutRoomHeaderAvatarViewBinding(ConstraintLayout rootView,
      CircleWebImageProxyView ivAvatar, AppCompatImageView ivManagerTag) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivManagerTag = ivManagerTag;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutRoomHeaderAvatarViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutRoomHeaderAvatarViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching is done separately,
    // so the returned view is always the inflated root.
    View root = inflater.inflate(R.layout.layout_room_header_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRoomHeaderAvatarViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CircleWebImageProxyView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Checked only after ivAvatar is found, so if both are missing the reported ID is ivAvatar.
      id = R.id.ivManagerTag;
      AppCompatImageView ivManagerTag = rootView.findViewById(id);
      if (ivManagerTag == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutRoomHeaderAvatarViewBinding((ConstraintLayout) rootView, ivAvatar,
          ivManagerTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
