/*
 * Binds the ui_bind_phone_verify layout, a LinearLayout root holding a ClearableEditText, two
 * RelativeLayout containers and three TextViews. bind looks the six children up in declaration
 * order and stops at the first missing one, throwing with its resource name, so a constructed
 * binding always has every field set. Both inflate overloads create the views and pass the root to
 * bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiBindPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ClearableEditText, so the layout must use that class under this id; a different view
   * class there makes the assignment from findViewById throw ClassCastException.
   */
  @NonNull
  public final ClearableEditText inputVerifyNum;

  /**
   * This and verifyBindPhoneOk are RelativeLayout containers; the text shown in the OK container
   * is held separately in verifyBindPhoneOkText.
   */
  @NonNull
  public final RelativeLayout verifyBindPhoneCancel;

  @NonNull
  public final TextView verifyBindPhoneNumTip;

  @NonNull
  public final RelativeLayout verifyBindPhoneOk;

  @NonNull
  public final TextView verifyBindPhoneOkText;

  @NonNull
  public final TextView verifyBindPhoneSend;

  private UiBindPhoneVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText inputVerifyNum, @NonNull RelativeLayout verifyBindPhoneCancel,
      @NonNull TextView verifyBindPhoneNumTip, @NonNull RelativeLayout verifyBindPhoneOk,
      @NonNull TextView verifyBindPhoneOkText, @NonNull TextView verifyBindPhoneSend) {
    this.rootView = rootView;
    this.inputVerifyNum = inputVerifyNum;
    this.verifyBindPhoneCancel = verifyBindPhoneCancel;
    this.verifyBindPhoneNumTip = verifyBindPhoneNumTip;
    this.verifyBindPhoneOk = verifyBindPhoneOk;
    this.verifyBindPhoneOkText = verifyBindPhoneOkText;
    this.verifyBindPhoneSend = verifyBindPhoneSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBindPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBindPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, attaching stays under attachToParent, and a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.ui_bind_phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBindPhoneVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: with input_verify_num and verify_bind_phone_cancel present but
    // verify_bind_phone_num_tip absent, id holds that third id when the break fires, the message
    // names it, and the ok, ok_text and send lookups never run.
    missingId: {
      id = R.id.input_verify_num;
      ClearableEditText inputVerifyNum = rootView.findViewById(id);
      if (inputVerifyNum == null) {
        break missingId;
      }

      id = R.id.verify_bind_phone_cancel;
      RelativeLayout verifyBindPhoneCancel = rootView.findViewById(id);
      if (verifyBindPhoneCancel == null) {
        break missingId;
      }

      id = R.id.verify_bind_phone_num_tip;
      TextView verifyBindPhoneNumTip = rootView.findViewById(id);
      if (verifyBindPhoneNumTip == null) {
        break missingId;
      }

      id = R.id.verify_bind_phone_ok;
      RelativeLayout verifyBindPhoneOk = rootView.findViewById(id);
      if (verifyBindPhoneOk == null) {
        break missingId;
      }

      id = R.id.verify_bind_phone_ok_text;
      TextView verifyBindPhoneOkText = rootView.findViewById(id);
      if (verifyBindPhoneOkText == null) {
        break missingId;
      }

      id = R.id.verify_bind_phone_send;
      TextView verifyBindPhoneSend = rootView.findViewById(id);
      if (verifyBindPhoneSend == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's LinearLayout root.
      return new UiBindPhoneVerifyBinding((LinearLayout) rootView, inputVerifyNum,
          verifyBindPhoneCancel, verifyBindPhoneNumTip, verifyBindPhoneOk, verifyBindPhoneOkText,
          verifyBindPhoneSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
