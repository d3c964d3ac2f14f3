/*
 * Binds R.layout.layout_ornamenttype_ui, a LinearLayout root with one required FrameLayout child,
 * ornament_frame. Both inflate overloads create the tree detached, optionally add it to a parent
 * and pass the root to bind. bind throws NullPointerException naming the ID when ornament_frame is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutOrnamenttypeUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ornamentFrame;

  private LayoutOrnamenttypeUiBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ornamentFrame) {
    this.rootView = rootView;
    this.ornamentFrame = ornamentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrnamenttypeUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrnamenttypeUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, shapes only the root's layout params; attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.layout_ornamenttype_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrnamenttypeUiBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.ornament_frame;
      FrameLayout ornamentFrame = rootView.findViewById(id);
      if (ornamentFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a view of another type throws ClassCastException here,
      // even though ornament_frame was found.
      return new LayoutOrnamenttypeUiBinding((LinearLayout) rootView, ornamentFrame);
    }
    // Only ornament_frame can reach this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
