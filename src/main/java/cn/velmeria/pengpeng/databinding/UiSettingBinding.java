/*
 * Binds the layout R.layout.ui_setting, a LinearLayout root whose twenty-one bound descendants mix
 * RelativeLayout rows, TextViews, two ImageViews, a Button, a nested LinearLayout, a RedDotView
 * and a CircleWebImageProxyView. inflate builds the tree and hands it to bind. bind resolves each
 * view by ID in declaration order and, only once all are found, builds the holder of final
 * references through the private constructor. getRoot then yields the root that bind was given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import image.view.CircleWebImageProxyView;

public final class UiSettingBinding implements ViewBinding {
  /**
   * Also the value of getRoot. bind casts its argument to LinearLayout only at the final return,
   * after all lookups, so a wrong root type surfaces as ClassCastException only when every ID was
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First lookup in bind, so when this view is missing the error names about_red_dot regardless of
   * any other absent view.
   */
  @NonNull
  public final RedDotView aboutRedDot;

  @NonNull
  public final TextView aboutTorvedorText;

  @NonNull
  public final TextView basicDebugInfo;

  @NonNull
  public final ImageView commonArrowRight;

  @NonNull
  public final ImageView ivUnderageArrow;

  @NonNull
  public final RelativeLayout layoutAbout;

  @NonNull
  public final RelativeLayout layoutAccountManager;

  @NonNull
  public final RelativeLayout layoutAccountSafety;

  @NonNull
  public final RelativeLayout layoutBlacklist;

  @NonNull
  public final RelativeLayout layoutClearCache;

  /**
   * The one LinearLayout among the looked-up views; the layout must give this ID a LinearLayout,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutFunctions;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final RelativeLayout layoutRemind;

  @NonNull
  public final RelativeLayout layoutShare;

  @NonNull
  public final RelativeLayout layoutUnderage;

  @NonNull
  public final RelativeLayout layoutUserFeedback;

  /**
   * Typed as CircleWebImageProxyView, so the view with ID setting_avatar must be that class or a
   * subclass of it.
   */
  @NonNull
  public final CircleWebImageProxyView settingAvatar;

  @NonNull
  public final Button signOut;

  @NonNull
  public final TextView tvUnderageModeState;

  @NonNull
  public final TextView userFeedBackText;

  /**
   * Private, so instances exist only through bind, which supplies all twenty-two arguments, root
   * included.
   */
  private UiSettingBinding(@NonNull LinearLayout rootView, @NonNull RedDotView aboutRedDot,
      @NonNull TextView aboutTorvedorText, @NonNull TextView basicDebugInfo,
      @NonNull ImageView commonArrowRight, @NonNull ImageView ivUnderageArrow,
      @NonNull RelativeLayout layoutAbout, @NonNull RelativeLayout layoutAccountManager,
      @NonNull RelativeLayout layoutAccountSafety, @NonNull RelativeLayout layoutBlacklist,
      @NonNull RelativeLayout layoutClearCache, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout layoutFunctions, @NonNull RelativeLayout layoutPrivacy,
      @NonNull RelativeLayout layoutRemind, @NonNull RelativeLayout layoutShare,
      @NonNull RelativeLayout layoutUnderage, @NonNull RelativeLayout layoutUserFeedback,
      @NonNull CircleWebImageProxyView settingAvatar, @NonNull Button signOut,
      @NonNull TextView tvUnderageModeState, @NonNull TextView userFeedBackText) {
    this.rootView = rootView;
    this.aboutRedDot = aboutRedDot;
    this.aboutTorvedorText = aboutTorvedorText;
    this.basicDebugInfo = basicDebugInfo;
    this.commonArrowRight = commonArrowRight;
    this.ivUnderageArrow = ivUnderageArrow;
    this.layoutAbout = layoutAbout;
    this.layoutAccountManager = layoutAccountManager;
    this.layoutAccountSafety = layoutAccountSafety;
    this.layoutBlacklist = layoutBlacklist;
    this.layoutClearCache = layoutClearCache;
    this.layoutContent = layoutContent;
    this.layoutFunctions = layoutFunctions;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutRemind = layoutRemind;
    this.layoutShare = layoutShare;
    this.layoutUnderage = layoutUnderage;
    this.layoutUserFeedback = layoutUserFeedback;
    this.settingAvatar = settingAvatar;
    this.signOut = signOut;
    this.tvUnderageModeState = tvUnderageModeState;
    this.userFeedBackText = userFeedBackText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are not applied, and whoever adds the root later
    // must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, because inflating attached would return
    // the parent instead of the layout root that bind must receive.
    View root = inflater.inflate(R.layout.ui_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The block ends either in the return inside it or, via break, in the throw after it; no path
    // leaves with a partly filled binding.
    missingId: {
      // Assigning id before every findViewById is what lets the code after the block name the
      // failing view.
      id = R.id.about_red_dot;
      RedDotView aboutRedDot = rootView.findViewById(id);
      if (aboutRedDot == null) {
        break missingId;
      }

      id = R.id.about_torvedor_text;
      TextView aboutTorvedorText = rootView.findViewById(id);
      if (aboutTorvedorText == null) {
        break missingId;
      }

      id = R.id.basic_debug_info;
      TextView basicDebugInfo = rootView.findViewById(id);
      if (basicDebugInfo == null) {
        break missingId;
      }

      id = R.id.common_arrow_right;
      ImageView commonArrowRight = rootView.findViewById(id);
      if (commonArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_underage_arrow;
      ImageView ivUnderageArrow = rootView.findViewById(id);
      if (ivUnderageArrow == null) {
        break missingId;
      }

      id = R.id.layout_about;
      RelativeLayout layoutAbout = rootView.findViewById(id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_account_manager;
      RelativeLayout layoutAccountManager = rootView.findViewById(id);
      if (layoutAccountManager == null) {
        break missingId;
      }

      id = R.id.layout_account_safety;
      RelativeLayout layoutAccountSafety = rootView.findViewById(id);
      if (layoutAccountSafety == null) {
        break missingId;
      }

      id = R.id.layout_blacklist;
      RelativeLayout layoutBlacklist = rootView.findViewById(id);
      if (layoutBlacklist == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      RelativeLayout layoutClearCache = rootView.findViewById(id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // findViewById's generic return is checked on assignment, so a non-LinearLayout view with
      // this ID throws ClassCastException, not the missing-view exception.
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_functions;
      RelativeLayout layoutFunctions = rootView.findViewById(id);
      if (layoutFunctions == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      RelativeLayout layoutPrivacy = rootView.findViewById(id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_remind;
      RelativeLayout layoutRemind = rootView.findViewById(id);
      if (layoutRemind == null) {
        break missingId;
      }

      id = R.id.layout_share;
      RelativeLayout layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_underage;
      RelativeLayout layoutUnderage = rootView.findViewById(id);
      if (layoutUnderage == null) {
        break missingId;
      }

      id = R.id.layout_user_feedback;
      RelativeLayout layoutUserFeedback = rootView.findViewById(id);
      if (layoutUserFeedback == null) {
        break missingId;
      }

      id = R.id.setting_avatar;
      CircleWebImageProxyView settingAvatar = rootView.findViewById(id);
      if (settingAvatar == null) {
        break missingId;
      }

      // Order of checks: if both sign_out and user_feed_back_text are absent, only sign_out
      // appears in the error.
      id = R.id.sign_out;
      Button signOut = rootView.findViewById(id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.tv_underage_mode_state;
      TextView tvUnderageModeState = rootView.findViewById(id);
      if (tvUnderageModeState == null) {
        break missingId;
      }

      id = R.id.user_feed_back_text;
      TextView userFeedBackText = rootView.findViewById(id);
      if (userFeedBackText == null) {
        break missingId;
      }

      // The argument order mirrors the constructor. With eleven RelativeLayout and four TextView
      // parameters, a transposition compiles silently and binds the wrong view to a field.
      return new UiSettingBinding((LinearLayout) rootView, aboutRedDot, aboutTorvedorText,
          basicDebugInfo, commonArrowRight, ivUnderageArrow, layoutAbout, layoutAccountManager,
          layoutAccountSafety, layoutBlacklist, layoutClearCache, layoutContent, layoutFunctions,
          layoutPrivacy, layoutRemind, layoutShare, layoutUnderage, layoutUserFeedback,
          settingAvatar, signOut, tvUnderageModeState, userFeedBackText);
    }
    // Converts the numeric ID to a name, such as one ending in :id/user_feed_back_text, which is
    // easier to trace than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so a binding whose @NonNull fields could hold null is never
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
