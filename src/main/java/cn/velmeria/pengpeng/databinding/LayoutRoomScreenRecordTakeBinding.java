/*
 * Wraps the inflated screen-record take layout, whose root is a FrameLayout, and exposes its two
 * ImageView children as fields. Either inflate method creates the view tree and hands it to bind,
 * which looks up each child by id and fails fast with the missing id's resource name if one is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutRoomScreenRecordTakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView takeOutsideCircle;

  @NonNull
  public final ImageView takeRing;

  private LayoutRoomScreenRecordTakeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView takeOutsideCircle, @NonNull ImageView takeRing) {
    this.rootView = rootView;
    this.takeOutsideCircle = takeOutsideCircle;
    this.takeRing = takeRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomScreenRecordTakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomScreenRecordTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while returning the
    // inflated root itself rather than parent. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_room_screen_record_take, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomScreenRecordTakeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the view id that was not found, so the
    // first missing child in field order is the one reported.
    missingId: {
      id = R.id.take_outside_circle;
      ImageView takeOutsideCircle = rootView.findViewById(id);
      if (takeOutsideCircle == null) {
        break missingId;
      }

      id = R.id.take_ring;
      ImageView takeRing = rootView.findViewById(id);
      if (takeRing == null) {
        break missingId;
      }

      return new LayoutRoomScreenRecordTakeBinding((FrameLayout) rootView, takeOutsideCircle,
          takeRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
