/*
 * Binds the ui_user_first_login layout: login and register buttons, a YWSVGAView and a
 * UserProtocolView on a ConstraintLayout root. inflate creates the tree and defers to bind. bind
 * looks up the four views in order and returns an instance only when each one is found; the first
 * missing view ends binding with an exception that carries its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import login.widget.UserProtocolView;

public final class UiUserFirstLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final YWSVGAView svgaBackground;

  @NonNull
  public final UserProtocolView userProtocol;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private UiUserFirstLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLogin,
      @NonNull Button btRegister, @NonNull YWSVGAView svgaBackground,
      @NonNull UserProtocolView userProtocol) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btRegister = btRegister;
    this.svgaBackground = svgaBackground;
    this.userProtocol = userProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUserFirstLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUserFirstLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_user_first_login, parent, false);
    if (attachToParent) {
      // Attaching is done by hand instead of by the inflater, so the returned binding wraps the
      // layout root and not parent. parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUserFirstLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.bt_login;
      Button btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_register;
      Button btRegister = rootView.findViewById(id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.svga_background;
      // findViewById takes its result type from this assignment. An XML element of another class
      // therefore throws ClassCastException here instead of taking the missing-ID path.
      YWSVGAView svgaBackground = rootView.findViewById(id);
      if (svgaBackground == null) {
        break missingId;
      }

      id = R.id.user_protocol;
      UserProtocolView userProtocol = rootView.findViewById(id);
      if (userProtocol == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast fails.
      return new UiUserFirstLoginBinding((ConstraintLayout) rootView, btLogin, btRegister,
          svgaBackground, userProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
