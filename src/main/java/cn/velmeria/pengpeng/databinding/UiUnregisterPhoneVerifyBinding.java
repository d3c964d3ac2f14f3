/*
 * Binds the ui_unregister_phone_verify layout to typed fields: a code input, two buttons and a
 * tips label under a RelativeLayout root. inflate builds the view tree and passes its root to
 * bind, and bind can also be called on a tree built elsewhere. bind looks the four views up in a
 * fixed order. It either returns an instance holding all of them or throws on the first one it
 * cannot find, so no field of a returned instance is null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText unregisterInputVerifyCode;

  @NonNull
  public final Button unregisterPhoneVerifyOkBtn;

  @NonNull
  public final TextView unregisterPhoneVerifyTips;

  @NonNull
  public final Button unregisterSendVerifyCode;

  private UiUnregisterPhoneVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText unregisterInputVerifyCode, @NonNull Button unregisterPhoneVerifyOkBtn,
      @NonNull TextView unregisterPhoneVerifyTips, @NonNull Button unregisterSendVerifyCode) {
    this.rootView = rootView;
    this.unregisterInputVerifyCode = unregisterInputVerifyCode;
    this.unregisterPhoneVerifyOkBtn = unregisterPhoneVerifyOkBtn;
    this.unregisterPhoneVerifyTips = unregisterPhoneVerifyTips;
    this.unregisterSendVerifyCode = unregisterSendVerifyCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUnregisterPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUnregisterPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent only supplies layout params for the
    // root, and attaching happens by hand below. This way bind always gets the layout's own root,
    // not the parent that inflating with attach set to true would return. A true flag therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_unregister_phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUnregisterPhoneVerifyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view that failed. The order of the
      // lookups decides which ID is reported when several views are missing.
      id = R.id.unregister_input_verify_code;
      EditText unregisterInputVerifyCode = rootView.findViewById(id);
      if (unregisterInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.unregister_phone_verify_ok_btn;
      Button unregisterPhoneVerifyOkBtn = rootView.findViewById(id);
      if (unregisterPhoneVerifyOkBtn == null) {
        break missingId;
      }

      id = R.id.unregister_phone_verify_tips;
      TextView unregisterPhoneVerifyTips = rootView.findViewById(id);
      if (unregisterPhoneVerifyTips == null) {
        break missingId;
      }

      id = R.id.unregister_send_verify_code;
      Button unregisterSendVerifyCode = rootView.findViewById(id);
      if (unregisterSendVerifyCode == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new UiUnregisterPhoneVerifyBinding((RelativeLayout) rootView,
          unregisterInputVerifyCode, unregisterPhoneVerifyOkBtn, unregisterPhoneVerifyTips,
          unregisterSendVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
