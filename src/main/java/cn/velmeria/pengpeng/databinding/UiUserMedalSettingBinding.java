/*
 * Binds the ui_user_medal_setting layout, a LinearLayout root with eight named descendants: two
 * images, three RelativeLayouts, a WrapHeightGridView and two text views. Both inflate overloads
 * end in bind, and bind also serves trees inflated elsewhere. bind finds the views one by one in
 * the order the fields are declared and stops at the first absent one. Only when all eight exist
 * does it build an instance, so callers can use any field without null checks.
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

import common.widget.WrapHeightGridView;

/**
 * Holds the root and eight child references, all final and set once in the private constructor.
 */
public final class UiUserMedalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout medalRuleGridviewLayout;

  @NonNull
  public final RelativeLayout medalRuleRelativeLayout;

  @NonNull
  public final WrapHeightGridView medalSettingGridview;

  @NonNull
  public final RelativeLayout userMedalRule;

  @NonNull
  public final TextView userMedalRuleText;

  @NonNull
  public final TextView userMedalRuleTip;

  @NonNull
  public final ImageView userMedalSettingCheckbox;

  /**
   * The parameter order matches the order of the fields above and of the lookups in bind.
   */
  private UiUserMedalSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RelativeLayout medalRuleGridviewLayout,
      @NonNull RelativeLayout medalRuleRelativeLayout,
      @NonNull WrapHeightGridView medalSettingGridview, @NonNull RelativeLayout userMedalRule,
      @NonNull TextView userMedalRuleText, @NonNull TextView userMedalRuleTip,
      @NonNull ImageView userMedalSettingCheckbox) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.medalRuleGridviewLayout = medalRuleGridviewLayout;
    this.medalRuleRelativeLayout = medalRuleRelativeLayout;
    this.medalSettingGridview = medalSettingGridview;
    this.userMedalRule = userMedalRule;
    this.userMedalRuleText = userMedalRuleText;
    this.userMedalRuleTip = userMedalRuleTip;
    this.userMedalSettingCheckbox = userMedalSettingCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUserMedalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUserMedalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for the root's layout params. Attachment, if requested, is done
    // by addView, so bind gets the root rather than parent.
    View root = inflater.inflate(R.layout.ui_user_medal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUserMedalSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each lookup writes id first, so when a check fails id already names that view. For example,
    // with arrow_icon present and medal_rule_gridview_layout absent, the break leaves id at
    // R.id.medal_rule_gridview_layout and the message names it, even if later views are missing
    // too.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.medal_rule_gridview_layout;
      RelativeLayout medalRuleGridviewLayout = rootView.findViewById(id);
      if (medalRuleGridviewLayout == null) {
        break missingId;
      }

      // findViewById returns the first view with this ID in a depth-first search that starts at
      // the root, so if the layout repeats an ID, the earliest match is bound.
      id = R.id.medal_rule_RelativeLayout;
      RelativeLayout medalRuleRelativeLayout = rootView.findViewById(id);
      if (medalRuleRelativeLayout == null) {
        break missingId;
      }

      id = R.id.medal_setting_gridview;
      WrapHeightGridView medalSettingGridview = rootView.findViewById(id);
      if (medalSettingGridview == null) {
        break missingId;
      }

      id = R.id.user_medal_rule;
      RelativeLayout userMedalRule = rootView.findViewById(id);
      if (userMedalRule == null) {
        break missingId;
      }

      id = R.id.user_medal_rule_text;
      TextView userMedalRuleText = rootView.findViewById(id);
      if (userMedalRuleText == null) {
        break missingId;
      }

      id = R.id.user_medal_rule_tip;
      TextView userMedalRuleTip = rootView.findViewById(id);
      if (userMedalRuleTip == null) {
        break missingId;
      }

      id = R.id.user_medal_setting_checkbox;
      ImageView userMedalSettingCheckbox = rootView.findViewById(id);
      if (userMedalSettingCheckbox == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new UiUserMedalSettingBinding((LinearLayout) rootView, arrowIcon,
          medalRuleGridviewLayout, medalRuleRelativeLayout, medalSettingGridview, userMedalRule,
          userMedalRuleText, userMedalRuleTip, userMedalSettingCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
