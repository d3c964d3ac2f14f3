/*
 * Binds the ui_verify_login_code layout, a LinearLayout root containing an EditText, a
 * VerifyCodeView and a nested LinearLayout. inflate builds the tree unattached, optionally adds it
 * to a parent, then calls bind. bind resolves the ids in order and throws on the first one
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import login.widget.VerifyCodeView;

/**
 * Holds the three looked-up views plus the root; every field is set once in the constructor and
 * never changes.
 */
public final class UiVerifyLoginCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final VerifyCodeView ivVerifyCode;

  @NonNull
  public final LinearLayout verifyRoot;

  private UiVerifyLoginCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etVerifyCode,
      @NonNull VerifyCodeView ivVerifyCode, @NonNull LinearLayout verifyRoot) {
    this.rootView = rootView;
    this.etVerifyCode = etVerifyCode;
    this.ivVerifyCode = ivVerifyCode;
    this.verifyRoot = verifyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVerifyLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVerifyLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater use it for layout params without adding
    // the view twice.
    View root = inflater.inflate(R.layout.ui_verify_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVerifyLoginCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Example: with et_verify_code and iv_verify_code present but verify_root absent, the third
    // check breaks out and the thrown message names verify_root.
    missingId: {
      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_verify_code;
      VerifyCodeView ivVerifyCode = rootView.findViewById(id);
      if (ivVerifyCode == null) {
        break missingId;
      }

      id = R.id.verify_root;
      LinearLayout verifyRoot = rootView.findViewById(id);
      if (verifyRoot == null) {
        break missingId;
      }

      return new UiVerifyLoginCodeBinding((LinearLayout) rootView, etVerifyCode, ivVerifyCode,
          verifyRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
