/*
 * Binds a dialog layout whose root is a LinearLayout holding a TimerText and a TextView. inflate
 * builds the layout, optionally attaches it, and passes the root to bind. bind requires both
 * children and reports the first missing one by resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

/**
 * View Binding 对象类。
 */
public final class ViewSysForbidDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimerText time;

  @NonNull
  public final TextView tip;

  private ViewSysForbidDialogBinding(@NonNull LinearLayout rootView, @NonNull TimerText time,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.time = time;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSysForbidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSysForbidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. The root is added below only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_sys_forbid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSysForbidDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If time is missing, the error names time even when tip is missing too, because the lookups
    // stop at the first failure.
    missingId: {
      id = R.id.time;
      TimerText time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // Reached only when both views exist. A root that is not a LinearLayout then fails this cast
      // with ClassCastException.
      return new ViewSysForbidDialogBinding((LinearLayout) rootView, time, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
