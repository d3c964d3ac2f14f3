/*
 * Holds typed references to the views of the ui_login layout, so callers reach them as fields
 * instead of repeated lookups. Either inflate overload builds the layout and hands its top view to
 * bind, which finds each required child by id in a fixed order and passes them all to the private
 * constructor. bind can also be called directly on a view inflated elsewhere. The top view must be
 * a RelativeInputSmoothSwitchRoot, and the same object backs both getRoot and the loginRootView
 * field. Every field is final, and bind throws rather than build an instance with a missing view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.CustomScrollView;
import cn.velmeria.pengpeng.R;

import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import image.view.CircleWebImageProxyView;

import login.widget.UserProtocolView;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

public final class UiLoginBinding implements ViewBinding {

  /**
   * Top of the inflated layout, returned by getRoot; it is private, so it is exposed only through
   * the ViewBinding contract.
   */
  private final RelativeInputSmoothSwitchRoot rootView;

  public final ImageView arrow;

  public final Button btnLogin;

  public final ImageView btnLoginHuawei;

  public final ImageView btnLoginQq;

  public final ImageView btnLoginRegister;

  public final ImageView btnLoginWechat;

  public final ImageView btnLoginWeibo;

  public final ImageView clear;

  public final EditText etAccount;

  public final EditText etPwd;

  public final TextView forgetPwd;

  public final CustomScrollView layoutLoginScrollView;

  public final LinearLayout llThirdWay;

  public final CircleWebImageProxyView loginIcon;

  public final RelativeLayout loginLogoView;

  /**
   * Not looked up by id: bind casts the top view itself into this field, so it is the same
   * instance that getRoot returns.
   */
  public final RelativeInputSmoothSwitchRoot loginRootView;

  public final InputMethodRelativeLayout loginSizeChangeView;

  public final RelativeLayout phoneRoot;

  public final RelativeLayout pwdRoot;

  public final RelativeLayout rlLoginHuawei;

  public final RelativeLayout rlLoginRegister;

  public final RelativeLayout rlLoginWechat;

  /**
   * Refers to the child with id root, not to the binding's top view; getRoot returns a different
   * field.
   */
  public final LinearLayout root;

  public final LinearLayout scrollRoot;

  public final LinearLayout tips;

  public final TextView title;

  public final TextView tvOtherWay;

  public final TextView tvRegister;

  public final UserProtocolView userProtocol;

  /**
   * Only bind calls this, after confirming each argument is non-null, so the fields can be read
   * without null checks.
   */
  private UiLoginBinding(RelativeInputSmoothSwitchRoot rootView, ImageView arrow, Button btnLogin,
      ImageView btnLoginHuawei, ImageView btnLoginQq, ImageView btnLoginRegister,
      ImageView btnLoginWechat, ImageView btnLoginWeibo, ImageView clear, EditText etAccount,
      EditText etPwd, TextView forgetPwd, CustomScrollView layoutLoginScrollView,
      LinearLayout llThirdWay, CircleWebImageProxyView loginIcon, RelativeLayout loginLogoView,
      RelativeInputSmoothSwitchRoot loginRootView, InputMethodRelativeLayout loginSizeChangeView,
      RelativeLayout phoneRoot, RelativeLayout pwdRoot, RelativeLayout rlLoginHuawei,
      RelativeLayout rlLoginRegister, RelativeLayout rlLoginWechat, LinearLayout root,
      LinearLayout scrollRoot, LinearLayout tips, TextView title, TextView tvOtherWay,
      TextView tvRegister, UserProtocolView userProtocol) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnLogin = btnLogin;
    this.btnLoginHuawei = btnLoginHuawei;
    this.btnLoginQq = btnLoginQq;
    this.btnLoginRegister = btnLoginRegister;
    this.btnLoginWechat = btnLoginWechat;
    this.btnLoginWeibo = btnLoginWeibo;
    this.clear = clear;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.forgetPwd = forgetPwd;
    this.layoutLoginScrollView = layoutLoginScrollView;
    this.llThirdWay = llThirdWay;
    this.loginIcon = loginIcon;
    this.loginLogoView = loginLogoView;
    this.loginRootView = loginRootView;
    this.loginSizeChangeView = loginSizeChangeView;
    this.phoneRoot = phoneRoot;
    this.pwdRoot = pwdRoot;
    this.rlLoginHuawei = rlLoginHuawei;
    this.rlLoginRegister = rlLoginRegister;
    this.rlLoginWechat = rlLoginWechat;
    this.root = root;
    this.scrollRoot = scrollRoot;
    this.tips = tips;
    this.title = title;
    this.tvOtherWay = tvOtherWay;
    this.tvRegister = tvRegister;
    this.userProtocol = userProtocol;
  }

  @Override
  public RelativeInputSmoothSwitchRoot getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the top view gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  public static UiLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ui_login into a new view tree and binds it; parent, if given, supplies layout params.
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  public static UiLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the inflated view itself; with true, LayoutInflater
    // would return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.ui_login, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same result as inflating with attach set, while
      // still handing the layout's own top view to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree that already holds the ui_login layout. Each id is looked up in turn; the
   * first one not found ends the search and is reported in the exception, so later views are never
   * looked up.
   */
  public static UiLoginBinding bind(View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Any break jumps past the return to the throw below; the block itself can only end in that
    // return.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_huawei;
      ImageView btnLoginHuawei = rootView.findViewById(id);
      if (btnLoginHuawei == null) {
        break missingId;
      }

      id = R.id.btn_login_qq;
      ImageView btnLoginQq = rootView.findViewById(id);
      if (btnLoginQq == null) {
        break missingId;
      }

      id = R.id.btn_login_register;
      ImageView btnLoginRegister = rootView.findViewById(id);
      if (btnLoginRegister == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      ImageView btnLoginWechat = rootView.findViewById(id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.btn_login_weibo;
      ImageView btnLoginWeibo = rootView.findViewById(id);
      if (btnLoginWeibo == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = rootView.findViewById(id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.layout_login_scroll_view;
      CustomScrollView layoutLoginScrollView = rootView.findViewById(id);
      if (layoutLoginScrollView == null) {
        break missingId;
      }

      id = R.id.ll_third_way;
      LinearLayout llThirdWay = rootView.findViewById(id);
      if (llThirdWay == null) {
        break missingId;
      }

      id = R.id.login_icon;
      CircleWebImageProxyView loginIcon = rootView.findViewById(id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.login_logo_view;
      RelativeLayout loginLogoView = rootView.findViewById(id);
      if (loginLogoView == null) {
        break missingId;
      }

      // The top view is used as is rather than found by id. If it is not a
      // RelativeInputSmoothSwitchRoot, this cast throws ClassCastException, not the missing-view
      // exception, and only after the earlier lookups have succeeded.
      RelativeInputSmoothSwitchRoot loginRootView = (RelativeInputSmoothSwitchRoot) rootView;

      id = R.id.login_size_change_view;
      InputMethodRelativeLayout loginSizeChangeView = rootView.findViewById(id);
      if (loginSizeChangeView == null) {
        break missingId;
      }

      id = R.id.phone_root;
      RelativeLayout phoneRoot = rootView.findViewById(id);
      if (phoneRoot == null) {
        break missingId;
      }

      id = R.id.pwd_root;
      RelativeLayout pwdRoot = rootView.findViewById(id);
      if (pwdRoot == null) {
        break missingId;
      }

      id = R.id.rl_login_huawei;
      RelativeLayout rlLoginHuawei = rootView.findViewById(id);
      if (rlLoginHuawei == null) {
        break missingId;
      }

      id = R.id.rl_login_register;
      RelativeLayout rlLoginRegister = rootView.findViewById(id);
      if (rlLoginRegister == null) {
        break missingId;
      }

      id = R.id.rl_login_wechat;
      RelativeLayout rlLoginWechat = rootView.findViewById(id);
      if (rlLoginWechat == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.scroll_root;
      LinearLayout scrollRoot = rootView.findViewById(id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_other_way;
      TextView tvOtherWay = rootView.findViewById(id);
      if (tvOtherWay == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.user_protocol;
      UserProtocolView userProtocol = rootView.findViewById(id);
      if (userProtocol == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the top view is cast again here, to the
      // same type as loginRootView.
      return new UiLoginBinding((RelativeInputSmoothSwitchRoot) rootView, arrow, btnLogin,
          btnLoginHuawei, btnLoginQq, btnLoginRegister, btnLoginWechat, btnLoginWeibo, clear,
          etAccount, etPwd, forgetPwd, layoutLoginScrollView, llThirdWay, loginIcon, loginLogoView,
          loginRootView, loginSizeChangeView, phoneRoot, pwdRoot, rlLoginHuawei, rlLoginRegister,
          rlLoginWechat, root, scrollRoot, tips, title, tvOtherWay, tvRegister, userProtocol);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing et_pwd
    // shows up as id/et_pwd in the message rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
