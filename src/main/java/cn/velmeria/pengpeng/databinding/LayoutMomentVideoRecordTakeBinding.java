/*
 * Gives typed access to the views of R.layout.layout_moment_video_record_take. inflate builds the
 * tree and hands its root to bind. bind finds a TextView, a DrawImageView and an ImageView by ID
 * and keeps them with the FrameLayout root, so callers reach these children without their own
 * lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.widget.DrawImageView;

public final class LayoutMomentVideoRecordTakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final DrawImageView takeOutsideCircle;

  @NonNull
  public final ImageView takeRing;

  private LayoutMomentVideoRecordTakeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnText, @NonNull DrawImageView takeOutsideCircle,
      @NonNull ImageView takeRing) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.takeOutsideCircle = takeOutsideCircle;
    this.takeRing = takeRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentVideoRecordTakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root is created detached and gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentVideoRecordTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own top view rather than the parent, so bind always
    // receives that view as its root.
    View root = inflater.inflate(R.layout.layout_moment_video_record_take, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentVideoRecordTakeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    // Lookups run in field order, so if several views are absent the error names btn_text before
    // take_outside_circle before take_ring.
    missingId: {
      id = R.id.btn_text;
      TextView btnText = rootView.findViewById(id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.take_outside_circle;
      DrawImageView takeOutsideCircle = rootView.findViewById(id);
      if (takeOutsideCircle == null) {
        break missingId;
      }

      id = R.id.take_ring;
      ImageView takeRing = rootView.findViewById(id);
      if (takeRing == null) {
        break missingId;
      }

      // The cast requires the top view to be a FrameLayout; any other root type throws
      // ClassCastException, and only after all three child lookups succeed.
      return new LayoutMomentVideoRecordTakeBinding((FrameLayout) rootView, btnText,
          takeOutsideCircle, takeRing);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
