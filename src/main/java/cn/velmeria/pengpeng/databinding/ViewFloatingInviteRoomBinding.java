/*
 * Binds the floating_invite_room layout: a RelativeLayout root with two TextViews, a
 * RecyclingImageView, a close ImageView and an ArcProgress. inflate creates the root from the
 * layout, adds it to parent only on request, and passes it to bind. bind looks up the five ids in
 * field order, fails on the first missing one, and casts the root so getRoot can return it as a
 * RelativeLayout. It matches the beckon binding except for the extra floatingContentTxt view,
 * which is checked first.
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

public final class ViewFloatingInviteRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView floatingContentTxt;

  @NonNull
  public final TextView floatingContentType;

  @NonNull
  public final RecyclingImageView floatingImg;

  @NonNull
  public final ImageView floatingInviteClose;

  @NonNull
  public final ArcProgress floatingProgress;

  private ViewFloatingInviteRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView floatingContentTxt, @NonNull TextView floatingContentType,
      @NonNull RecyclingImageView floatingImg, @NonNull ImageView floatingInviteClose,
      @NonNull ArcProgress floatingProgress) {
    this.rootView = rootView;
    this.floatingContentTxt = floatingContentTxt;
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
  public static ViewFloatingInviteRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached, so callers add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingInviteRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false keeps it
    // detached, so root is the layout's own top view.
    View root = inflater.inflate(R.layout.view_floating_invite_room, parent, false);
    // This is the only place parent is used directly, so a null parent works only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingInviteRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup searches rootView and all its descendants, so the ids need not belong to direct
    // children of the root.
    missingId: {
      id = R.id.floating_content_txt;
      TextView floatingContentTxt = rootView.findViewById(id);
      if (floatingContentTxt == null) {
        break missingId;
      }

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

      // The cast to RelativeLayout throws ClassCastException if bind was given a view of another
      // type.
      return new ViewFloatingInviteRoomBinding((RelativeLayout) rootView, floatingContentTxt,
          floatingContentType, floatingImg, floatingInviteClose, floatingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
