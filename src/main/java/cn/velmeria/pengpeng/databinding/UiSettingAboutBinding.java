/*
 * Binds the layout R.layout.ui_setting_about, whose LinearLayout root holds TextView,
 * RelativeLayout and RedDotView descendants. inflate creates the tree and delegates to bind, which
 * finds all seventeen views by ID in a fixed order and then passes them with the root to the
 * private constructor. The result only holds references: every field is final and set once, and
 * getRoot returns the view that bind received.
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

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class UiSettingAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so binding any other
   * root type ends in ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final RelativeLayout layoutFeedback;

  @NonNull
  public final RelativeLayout layoutHomePage;

  @NonNull
  public final RelativeLayout layoutMark;

  @NonNull
  public final RelativeLayout layoutUpdate;

  @NonNull
  public final RelativeLayout layoutUserProtocol;

  @NonNull
  public final RelativeLayout layoutWaitingTips;

  @NonNull
  public final RelativeLayout layoutWechat;

  @NonNull
  public final RelativeLayout layoutWeibo;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView softwareVersionText;

  @NonNull
  public final TextView tvLatestVersionName;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvWaitingTips;

  @NonNull
  public final TextView versionBetaText;

  @NonNull
  public final RedDotView versionRedDot;

  /**
   * Private, so instances come only from bind; the arguments arrive in the same order as the
   * lookups in bind.
   */
  private UiSettingAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView currentVersion,
      @NonNull RelativeLayout layoutFeedback, @NonNull RelativeLayout layoutHomePage,
      @NonNull RelativeLayout layoutMark, @NonNull RelativeLayout layoutUpdate,
      @NonNull RelativeLayout layoutUserProtocol, @NonNull RelativeLayout layoutWaitingTips,
      @NonNull RelativeLayout layoutWechat, @NonNull RelativeLayout layoutWeibo,
      @NonNull TextView protocol, @NonNull TextView softwareVersionText,
      @NonNull TextView tvLatestVersionName, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvWaitingTips,
      @NonNull TextView versionBetaText, @NonNull RedDotView versionRedDot) {
    this.rootView = rootView;
    this.currentVersion = currentVersion;
    this.layoutFeedback = layoutFeedback;
    this.layoutHomePage = layoutHomePage;
    this.layoutMark = layoutMark;
    this.layoutUpdate = layoutUpdate;
    this.layoutUserProtocol = layoutUserProtocol;
    this.layoutWaitingTips = layoutWaitingTips;
    this.layoutWechat = layoutWechat;
    this.layoutWeibo = layoutWeibo;
    this.protocol = protocol;
    this.softwareVersionText = softwareVersionText;
    this.tvLatestVersionName = tvLatestVersionName;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvWaitingTips = tvWaitingTips;
    this.versionBetaText = versionBetaText;
    this.versionRedDot = versionRedDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because an attaching inflate returns the parent, which
    // would hand bind the parent instead of the layout root.
    View root = inflater.inflate(R.layout.ui_setting_about, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSettingAboutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, while a full set of views
    // returns from inside it.
    missingId: {
      // The lookup order decides which ID the error names: if current_version and layout_feedback
      // are both absent, only current_version is reported.
      id = R.id.current_version;
      // findViewById searches this view and its descendants and casts to the declared type, so a
      // view with this ID but another class fails with ClassCastException rather than the
      // missing-view error.
      TextView currentVersion = rootView.findViewById(id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      RelativeLayout layoutFeedback = rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_home_page;
      RelativeLayout layoutHomePage = rootView.findViewById(id);
      if (layoutHomePage == null) {
        break missingId;
      }

      id = R.id.layout_mark;
      RelativeLayout layoutMark = rootView.findViewById(id);
      if (layoutMark == null) {
        break missingId;
      }

      id = R.id.layout_update;
      RelativeLayout layoutUpdate = rootView.findViewById(id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.layout_user_protocol;
      RelativeLayout layoutUserProtocol = rootView.findViewById(id);
      if (layoutUserProtocol == null) {
        break missingId;
      }

      id = R.id.layout_waiting_tips;
      RelativeLayout layoutWaitingTips = rootView.findViewById(id);
      if (layoutWaitingTips == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      RelativeLayout layoutWechat = rootView.findViewById(id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.layout_weibo;
      RelativeLayout layoutWeibo = rootView.findViewById(id);
      if (layoutWeibo == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.software_version_text;
      TextView softwareVersionText = rootView.findViewById(id);
      if (softwareVersionText == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_name;
      TextView tvLatestVersionName = rootView.findViewById(id);
      if (tvLatestVersionName == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_waiting_tips;
      TextView tvWaitingTips = rootView.findViewById(id);
      if (tvWaitingTips == null) {
        break missingId;
      }

      id = R.id.version_beta_text;
      TextView versionBetaText = rootView.findViewById(id);
      if (versionBetaText == null) {
        break missingId;
      }

      // Checked last, so it is reported missing only when all sixteen earlier IDs were found.
      id = R.id.version_red_dot;
      RedDotView versionRedDot = rootView.findViewById(id);
      if (versionRedDot == null) {
        break missingId;
      }

      // Several parameters share a type, so a swapped argument would still compile; the order here
      // must match the constructor's parameter list field by field.
      return new UiSettingAboutBinding((LinearLayout) rootView, currentVersion, layoutFeedback,
          layoutHomePage, layoutMark, layoutUpdate, layoutUserProtocol, layoutWaitingTips,
          layoutWechat, layoutWeibo, protocol, softwareVersionText, tvLatestVersionName,
          tvPrivacyPolicy, tvUserAgreement, tvWaitingTips, versionBetaText, versionRedDot);
    }
    // The resource name has the form package:type/entry; for example, it ends in
    // :id/version_red_dot when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException carrying the resource name instead of returning a binding with
    // a null field, since every field is @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
