/*
 * Binds ui_visitor_record, whose LinearLayout root must contain a LinearLayout with id
 * lv_permission.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiVisitorRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bind requires; it is never null after construction.
   */
  @NonNull
  public final LinearLayout lvPermission;

  private UiVisitorRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lvPermission) {
    this.rootView = rootView;
    this.lvPermission = lvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVisitorRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVisitorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the root is added to parent below only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_visitor_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVisitorRecordBinding bind(@NonNull View rootView) {
    // With a single id, the lookup and the error message both use R.id.lv_permission directly
    // instead of tracking it in a variable.
    LinearLayout lvPermission = rootView.findViewById(R.id.lv_permission);
    if (lvPermission == null) {
      String missingId = rootView.getResources().getResourceName(R.id.lv_permission);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new UiVisitorRecordBinding((LinearLayout) rootView, lvPermission);
  }
}
