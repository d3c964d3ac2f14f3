/*
 * Wraps the ui_login_verify layout: a LinearLayout holding two buttons, a text view and two
 * ClearableEditText fields. inflate builds the layout detached, optionally adds it to a parent,
 * then calls bind. bind finds the five views in the order btLogin, btSend, countryrules, phoneNum,
 * verifyCode and stops at the first missing one. On success every field is final and non-null; on
 * failure no instance is created, and the exception message carries the missing id's resource
 * name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiLoginVerifyBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final Button btLogin;

  public final Button btSend;

  public final TextView countryrules;

  public final ClearableEditText phoneNum;

  public final ClearableEditText verifyCode;

  private UiLoginVerifyBinding(LinearLayout rootView, Button btLogin, Button btSend,
      TextView countryrules, ClearableEditText phoneNum, ClearableEditText verifyCode) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btSend = btSend;
    this.countryrules = countryrules;
    this.phoneNum = phoneNum;
    this.verifyCode = verifyCode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiLoginVerifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView; with false, parent is only passed to
   * the inflater for layout params.
   */
  public static UiLoginVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_login_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiLoginVerifyBinding bind(View rootView) {
    int id;
    // id keeps the last id tried, so a break from the verify_code check reports verify_code even
    // though the first four lookups succeeded.
    missingId: {
      id = R.id.bt_login;
      Button btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_send;
      Button btSend = rootView.findViewById(id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.countryrules;
      TextView countryrules = rootView.findViewById(id);
      if (countryrules == null) {
        break missingId;
      }

      id = R.id.phone_num;
      ClearableEditText phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.verify_code;
      ClearableEditText verifyCode = rootView.findViewById(id);
      if (verifyCode == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a top view of the wrong type is detected only once
      // every child has been found.
      return new UiLoginVerifyBinding((LinearLayout) rootView, btLogin, btSend, countryrules,
          phoneNum, verifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
