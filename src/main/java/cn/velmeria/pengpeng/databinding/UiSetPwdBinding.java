/*
 * Binds the layout R.layout.ui_set_pwd, a LinearLayout root with two ClearableEditText inputs.
 * Both inflate overloads build the tree and pass it to bind, which finds each input by ID and
 * stores them with the root in final fields; bind also works on a tree inflated elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiSetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText etSetPwd;

  @NonNull
  public final ClearableEditText etVerifyPwd;

  /**
   * Same object as rootView, since bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout setPwdRootView;

  private UiSetPwdBinding(@NonNull LinearLayout rootView, @NonNull ClearableEditText etSetPwd,
      @NonNull ClearableEditText etVerifyPwd, @NonNull LinearLayout setPwdRootView) {
    this.rootView = rootView;
    this.etSetPwd = etSetPwd;
    this.etVerifyPwd = etVerifyPwd;
    this.setPwdRootView = setPwdRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root, and it throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.ui_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSetPwdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.et_set_pwd;
      ClearableEditText etSetPwd = rootView.findViewById(id);
      if (etSetPwd == null) {
        break missingId;
      }

      id = R.id.et_verify_pwd;
      ClearableEditText etVerifyPwd = rootView.findViewById(id);
      if (etVerifyPwd == null) {
        break missingId;
      }

      LinearLayout setPwdRootView = (LinearLayout) rootView;

      return new UiSetPwdBinding((LinearLayout) rootView, etSetPwd, etVerifyPwd, setPwdRootView);
    }
    // Turns the ID into its full resource name; for example, it ends in :id/et_verify_pwd when
    // only the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
