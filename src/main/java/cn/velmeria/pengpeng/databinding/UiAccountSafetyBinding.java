/*
 * Turns the ui_account_safety layout into an object that holds its root LinearLayout and twelve
 * child views as typed fields, so callers skip repeated lookups. Both inflate overloads inflate
 * the layout and pass the tree to bind. bind finds each child by id and builds the instance
 * through the private constructor. bind can also be called on its own for a tree inflated
 * elsewhere. Every field is final and set once in the constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiAccountSafetyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconAccountRight;

  @NonNull
  public final RelativeLayout layoutApplyUnregister;

  @NonNull
  public final RelativeLayout layoutBindAccount;

  @NonNull
  public final RelativeLayout layoutCertification;

  @NonNull
  public final RelativeLayout layoutModifyPassword;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textAccountTitle;

  @NonNull
  public final TextView textApplyUnregister;

  @NonNull
  public final TextView textCertification;

  @NonNull
  public final TextView textModifyPassword;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageView userLoginAccountTypeIcon;

  /**
   * Private, so instances come only from bind, and bind passes in only non-null views found under
   * the same root.
   */
  private UiAccountSafetyBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconAccountRight,
      @NonNull RelativeLayout layoutApplyUnregister, @NonNull RelativeLayout layoutBindAccount,
      @NonNull RelativeLayout layoutCertification, @NonNull RelativeLayout layoutModifyPassword,
      @NonNull TextView textAccount, @NonNull TextView textAccountTitle,
      @NonNull TextView textApplyUnregister, @NonNull TextView textCertification,
      @NonNull TextView textModifyPassword, @NonNull TextView userId,
      @NonNull ImageView userLoginAccountTypeIcon) {
    this.rootView = rootView;
    this.iconAccountRight = iconAccountRight;
    this.layoutApplyUnregister = layoutApplyUnregister;
    this.layoutBindAccount = layoutBindAccount;
    this.layoutCertification = layoutCertification;
    this.layoutModifyPassword = layoutModifyPassword;
    this.textAccount = textAccount;
    this.textAccountTitle = textAccountTitle;
    this.textApplyUnregister = textApplyUnregister;
    this.textCertification = textCertification;
    this.textModifyPassword = textModifyPassword;
    this.userId = userId;
    this.userLoginAccountTypeIcon = userLoginAccountTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always with attach set to false, so the inflater can build layout params
    // for the root from the parent without adding it; any attaching happens explicitly just below.
    View root = inflater.inflate(R.layout.ui_account_safety, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAccountSafetyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block past the return, with id still set to
    // the missing view's id. Lookups run in field order, so if both icon_account_right and user_id
    // are absent, only icon_account_right is reported.
    missingId: {
      id = R.id.icon_account_right;
      ImageView iconAccountRight = rootView.findViewById(id);
      if (iconAccountRight == null) {
        break missingId;
      }

      id = R.id.layout_apply_unregister;
      RelativeLayout layoutApplyUnregister = rootView.findViewById(id);
      if (layoutApplyUnregister == null) {
        break missingId;
      }

      id = R.id.layout_bind_account;
      RelativeLayout layoutBindAccount = rootView.findViewById(id);
      if (layoutBindAccount == null) {
        break missingId;
      }

      id = R.id.layout_certification;
      RelativeLayout layoutCertification = rootView.findViewById(id);
      if (layoutCertification == null) {
        break missingId;
      }

      id = R.id.layout_modify_password;
      RelativeLayout layoutModifyPassword = rootView.findViewById(id);
      if (layoutModifyPassword == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = rootView.findViewById(id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_account_title;
      TextView textAccountTitle = rootView.findViewById(id);
      if (textAccountTitle == null) {
        break missingId;
      }

      id = R.id.text_apply_unregister;
      TextView textApplyUnregister = rootView.findViewById(id);
      if (textApplyUnregister == null) {
        break missingId;
      }

      id = R.id.text_certification;
      TextView textCertification = rootView.findViewById(id);
      if (textCertification == null) {
        break missingId;
      }

      id = R.id.text_modify_password;
      TextView textModifyPassword = rootView.findViewById(id);
      if (textModifyPassword == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_login_accountType_icon;
      ImageView userLoginAccountTypeIcon = rootView.findViewById(id);
      if (userLoginAccountTypeIcon == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a tree whose root is another view type fails here with
      // ClassCastException even when every child was found.
      return new UiAccountSafetyBinding((LinearLayout) rootView, iconAccountRight,
          layoutApplyUnregister, layoutBindAccount, layoutCertification, layoutModifyPassword,
          textAccount, textAccountTitle, textApplyUnregister, textCertification,
          textModifyPassword, userId, userLoginAccountTypeIcon);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
