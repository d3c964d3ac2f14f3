/*
 * Binds a layout with a LinearLayout root and one MTextView child, found by the ID view_dm_text,
 * and exposes both through final fields. The inflate overloads inflate the layout and pass the
 * result to bind, which fails with a NullPointerException naming the ID when the child is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import moment.widget.MTextView;

public final class MomentVideoDmViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView viewDmText;

  private MomentVideoDmViewBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView viewDmText) {
    this.rootView = rootView;
    this.viewDmText = viewDmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentVideoDmViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentVideoDmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_video_dm_view, parent, false);
    // With attachToParent true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentVideoDmViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.view_dm_text;
      MTextView viewDmText = rootView.findViewById(id);
      if (viewDmText == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a LinearLayout throws ClassCastException.
      return new MomentVideoDmViewBinding((LinearLayout) rootView, viewDmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
