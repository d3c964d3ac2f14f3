/*
 * Gives typed access to the three required views of the ui_login_dialog layout, whose top view
 * must be a RelativeLayout. Inflating goes through bind, which looks up the cancel button, the
 * login button and the tips text in that order. It throws a NullPointerException naming the first
 * id not found, so a built instance never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiLoginDialogBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final Button loginDialogCancelBtn;

  public final Button loginDialogLoginBtn;

  public final TextView loginDialogTips;

  private UiLoginDialogBinding(RelativeLayout rootView, Button loginDialogCancelBtn,
      Button loginDialogLoginBtn, TextView loginDialogTips) {
    this.rootView = rootView;
    this.loginDialogCancelBtn = loginDialogCancelBtn;
    this.loginDialogLoginBtn = loginDialogLoginBtn;
    this.loginDialogTips = loginDialogTips;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UiLoginDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiLoginDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so root is the layout's own top view rather than parent; it is added to
    // parent afterwards only when asked.
    View root = inflater.inflate(R.layout.ui_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiLoginDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.login_dialog_cancel_btn;
      Button loginDialogCancelBtn = rootView.findViewById(id);
      if (loginDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.login_dialog_login_btn;
      Button loginDialogLoginBtn = rootView.findViewById(id);
      if (loginDialogLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_dialog_tips;
      TextView loginDialogTips = rootView.findViewById(id);
      if (loginDialogTips == null) {
        break missingId;
      }

      // The cast assumes the top view is a RelativeLayout; any other type fails here with
      // ClassCastException after all three lookups pass.
      return new UiLoginDialogBinding((RelativeLayout) rootView, loginDialogCancelBtn,
          loginDialogLoginBtn, loginDialogTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
