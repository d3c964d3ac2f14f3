/*
 * Binds the floating_invite_room_beckon layout, a RelativeLayout root holding a content type
 * TextView, a RecyclingImageView, a close ImageView and an ArcProgress. inflate builds a fresh
 * root from that layout, attaches it to parent only when attachToParent is true, and hands the
 * root to bind. bind checks the four ids in order, stops at the first missing one and casts the
 * root to RelativeLayout. It has one view fewer than ViewFloatingInviteRoomBinding, having no
 * floatingContentTxt.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.circleprogress.ArcProgress;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ViewFloatingInviteRoomBeckonBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView floatingContentType;

  @NonNull
  public final RecyclingImageView floatingImg;

  @NonNull
  public final ImageView floatingInviteClose;

  @NonNull
  public final ArcProgress floatingProgress;

  private ViewFloatingInviteRoomBeckonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView floatingContentType, @NonNull RecyclingImageView floatingImg,
      @NonNull ImageView floatingInviteClose, @NonNull ArcProgress floatingProgress) {
    this.rootView = rootView;
    this.floatingContentType = floatingContentType;
    this.floatingImg = floatingImg;
    this.floatingInviteClose = floatingInviteClose;
    this.floatingProgress = floatingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingInviteRoomBeckonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingInviteRoomBeckonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the new root and gives it layout params
    // generated by parent when parent is non-null.
    View root = inflater.inflate(R.layout.view_floating_invite_room_beckon, parent, false);
    // A null parent with attachToParent true fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingInviteRoomBeckonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.floating_content_type;
      TextView floatingContentType = rootView.findViewById(id);
      if (floatingContentType == null) {
        break missingId;
      }

      id = R.id.floating_img;
      RecyclingImageView floatingImg = rootView.findViewById(id);
      if (floatingImg == null) {
        break missingId;
      }

      id = R.id.floating_invite_close;
      ImageView floatingInviteClose = rootView.findViewById(id);
      if (floatingInviteClose == null) {
        break missingId;
      }

      id = R.id.floating_progress;
      ArcProgress floatingProgress = rootView.findViewById(id);
      if (floatingProgress == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned a view, so no field is null.
      return new ViewFloatingInviteRoomBeckonBinding((RelativeLayout) rootView, floatingContentType,
          floatingImg, floatingInviteClose, floatingProgress);
    }
    // For a tree lacking floating_img, id is R.id.floating_img, and later ids such as
    // floating_progress are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
