/*
 * Holds typed references to the ui_find_pwd layout: a phone input, a text view and the root
 * LinearLayout, which is also exposed as findPwdRootView. The inflate overloads create the view
 * tree and pass it to bind. bind checks the two looked-up ids in order and throws for the first
 * one missing.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiFindPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText etInputPhone;

  @NonNull
  public final LinearLayout findPwdRootView;

  @NonNull
  public final TextView tvCountryrules;

  private UiFindPwdBinding(@NonNull LinearLayout rootView, @NonNull ClearableEditText etInputPhone,
      @NonNull LinearLayout findPwdRootView, @NonNull TextView tvCountryrules) {
    this.rootView = rootView;
    this.etInputPhone = etInputPhone;
    // Same object as rootView: bind fills it by casting the root, not by lookup.
    this.findPwdRootView = findPwdRootView;
    this.tvCountryrules = tvCountryrules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends layout parameters. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ui_find_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFindPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.et_input_phone;
      ClearableEditText etInputPhone = rootView.findViewById(id);
      if (etInputPhone == null) {
        break missingId;
      }

      // A root of a class other than LinearLayout throws ClassCastException here, after
      // et_input_phone has been found.
      LinearLayout findPwdRootView = (LinearLayout) rootView;

      id = R.id.tv_countryrules;
      TextView tvCountryrules = rootView.findViewById(id);
      if (tvCountryrules == null) {
        break missingId;
      }

      return new UiFindPwdBinding((LinearLayout) rootView, etInputPhone, findPwdRootView,
          tvCountryrules);
    }
    // Only the first missing id is named: et_input_phone, then tv_countryrules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
