/*
 * Binds the ui_confirm_verify_code layout, a ConstraintLayout root with an ImageView, a TextView
 * and its LinearLayout, an EditText, a resend TextView, a title, and four TextViews numbered 1 to
 * 4. The inflate overloads feed bind, which looks up all ten views in a fixed order through one id
 * variable and stops at the first absent one. No listeners or state are set up here; callers get
 * the views as public final fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiConfirmVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView bindMobileNumber;

  @NonNull
  public final LinearLayout bindMobileNumberLayout;

  /**
   * The only EditText among the bound views. The binding does no wiring between it and the
   * verifyCode TextViews.
   */
  @NonNull
  public final EditText realInputVerifyCode;

  @NonNull
  public final TextView resendVerifyCode;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView verifyCode1;

  @NonNull
  public final TextView verifyCode2;

  @NonNull
  public final TextView verifyCode3;

  @NonNull
  public final TextView verifyCode4;

  /**
   * Takes the ten views in the same order bind finds them. It is private, so every instance has
   * passed bind's null checks.
   */
  private UiConfirmVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView bindMobileNumber,
      @NonNull LinearLayout bindMobileNumberLayout, @NonNull EditText realInputVerifyCode,
      @NonNull TextView resendVerifyCode, @NonNull TextView title, @NonNull TextView verifyCode1,
      @NonNull TextView verifyCode2, @NonNull TextView verifyCode3, @NonNull TextView verifyCode4) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bindMobileNumber = bindMobileNumber;
    this.bindMobileNumberLayout = bindMobileNumberLayout;
    this.realInputVerifyCode = realInputVerifyCode;
    this.resendVerifyCode = resendVerifyCode;
    this.title = title;
    this.verifyCode1 = verifyCode1;
    this.verifyCode2 = verifyCode2;
    this.verifyCode3 = verifyCode3;
    this.verifyCode4 = verifyCode4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiConfirmVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiConfirmVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return this layout's root. When attachToParent is
    // true, the root is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.ui_confirm_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiConfirmVerifyCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example of the order: if back_btn and bind_mobile_number exist but bind_mobile_number_layout
    // does not, id holds R.id.bind_mobile_number_layout when the break fires. The remaining seven
    // lookups never run, and only that one name appears in the message.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bind_mobile_number;
      TextView bindMobileNumber = rootView.findViewById(id);
      if (bindMobileNumber == null) {
        break missingId;
      }

      id = R.id.bind_mobile_number_layout;
      LinearLayout bindMobileNumberLayout = rootView.findViewById(id);
      if (bindMobileNumberLayout == null) {
        break missingId;
      }

      id = R.id.real_input_verify_code;
      EditText realInputVerifyCode = rootView.findViewById(id);
      if (realInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.resend_verify_code;
      TextView resendVerifyCode = rootView.findViewById(id);
      if (resendVerifyCode == null) {
        break missingId;
      }

      // The generic findViewById casts to TextView on assignment. A title id bound to another
      // widget type therefore fails with ClassCastException rather than the missing-view message.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify_code_1;
      TextView verifyCode1 = rootView.findViewById(id);
      if (verifyCode1 == null) {
        break missingId;
      }

      id = R.id.verify_code_2;
      TextView verifyCode2 = rootView.findViewById(id);
      if (verifyCode2 == null) {
        break missingId;
      }

      id = R.id.verify_code_3;
      TextView verifyCode3 = rootView.findViewById(id);
      if (verifyCode3 == null) {
        break missingId;
      }

      id = R.id.verify_code_4;
      TextView verifyCode4 = rootView.findViewById(id);
      if (verifyCode4 == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. The argument order must match the private
      // constructor's parameters.
      return new UiConfirmVerifyCodeBinding((ConstraintLayout) rootView, backBtn, bindMobileNumber,
          bindMobileNumberLayout, realInputVerifyCode, resendVerifyCode, title, verifyCode1,
          verifyCode2, verifyCode3, verifyCode4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
