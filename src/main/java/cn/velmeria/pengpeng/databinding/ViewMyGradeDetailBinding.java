/*
 * Holds one typed, final reference to each required view of the view_my_grade_detail layout, whose
 * top view is a LinearLayout. Callers either call inflate, which builds the view tree and may add
 * it to a parent, or call bind on a tree that already exists; both paths end in bind. bind fetches
 * the thirty-one views by id in a fixed order and builds the binding only if every one is found.
 * Otherwise it throws, naming the first id that was absent. The fields are final, so a binding
 * never changes which views it refers to.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ViewMyGradeDetailBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed only through getRoot. bind casts the view
   * it receives to LinearLayout, so a layout whose top view has another type fails there with
   * ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * Every public view field is set only by the private constructor, which bind calls after all
   * lookups succeed, so none of them is null on an instance that bind returned.
   */
  public final Button buttonBuyMoreCoins;

  /**
   * The views form three parallel sets with the prefixes charm, online and wealth. Each set has a
   * grade icon, icons for the current and next level, a progress bar and five text views.
   */
  public final RecyclingImageView iconCharmGrade;

  public final RecyclingImageView iconCharmGradeCurrentLevel;

  public final RecyclingImageView iconCharmGradeNextLevel;

  public final RecyclingImageView iconOnlineGrade;

  public final RecyclingImageView iconOnlineGradeCurrentLevel;

  public final RecyclingImageView iconOnlineGradeNextLevel;

  public final RecyclingImageView iconWealthGrade;

  public final RecyclingImageView iconWealthGradeCurrentLevel;

  public final RecyclingImageView iconWealthGradeNextLevel;

  /**
   * Only the charm and online sets have a layout*GradeInfo container; there is no wealth
   * counterpart in this binding.
   */
  public final LinearLayout layoutCharmGradeInfo;

  public final LinearLayout layoutOnlineGradeInfo;

  /**
   * myGradHelp is a plain ImageView, not a RecyclingImageView like the grade icons, and bind
   * declares its lookup with that type.
   */
  public final ImageView myGradHelp;

  public final ProgressBar progressCharm;

  public final ProgressBar progressOnline;

  public final ProgressBar progressWealth;

  /**
   * There are five TextViews per set, listed charm, then online, then wealth, in the same order as
   * the lookups in bind and the constructor's parameters.
   */
  public final TextView textCharmCurrentLevel;

  public final TextView textCharmGradeLevel;

  public final TextView textCharmGradeTitle;

  public final TextView textCharmNextLevel;

  public final TextView textCharmNextLevelTips;

  public final TextView textOnlineCurrentLevel;

  public final TextView textOnlineGradeLevel;

  public final TextView textOnlineGradeTitle;

  public final TextView textOnlineNextLevel;

  public final TextView textOnlineNextLevelTips;

  public final TextView textWealthCurrentLevel;

  public final TextView textWealthGradeLevel;

  public final TextView textWealthGradeTitle;

  public final TextView textWealthNextLevel;

  public final TextView textWealthNextLevelTips;

  /**
   * Only bind calls this, and it stores the references without checking them. Many parameters
   * share a type, so swapping two TextView arguments at the call in bind would still compile and
   * wire the wrong view to a field. Keep that argument order identical to this parameter list.
   */
  private ViewMyGradeDetailBinding(LinearLayout rootView, Button buttonBuyMoreCoins,
      RecyclingImageView iconCharmGrade,
      RecyclingImageView iconCharmGradeCurrentLevel,
      RecyclingImageView iconCharmGradeNextLevel,
      RecyclingImageView iconOnlineGrade,
      RecyclingImageView iconOnlineGradeCurrentLevel,
      RecyclingImageView iconOnlineGradeNextLevel,
      RecyclingImageView iconWealthGrade,
      RecyclingImageView iconWealthGradeCurrentLevel,
      RecyclingImageView iconWealthGradeNextLevel,
      LinearLayout layoutCharmGradeInfo, LinearLayout layoutOnlineGradeInfo,
      ImageView myGradHelp, ProgressBar progressCharm,
      ProgressBar progressOnline, ProgressBar progressWealth,
      TextView textCharmCurrentLevel, TextView textCharmGradeLevel,
      TextView textCharmGradeTitle, TextView textCharmNextLevel,
      TextView textCharmNextLevelTips, TextView textOnlineCurrentLevel,
      TextView textOnlineGradeLevel, TextView textOnlineGradeTitle,
      TextView textOnlineNextLevel, TextView textOnlineNextLevelTips,
      TextView textWealthCurrentLevel, TextView textWealthGradeLevel,
      TextView textWealthGradeTitle, TextView textWealthNextLevel,
      TextView textWealthNextLevelTips) {
    this.rootView = rootView;
    this.buttonBuyMoreCoins = buttonBuyMoreCoins;
    this.iconCharmGrade = iconCharmGrade;
    this.iconCharmGradeCurrentLevel = iconCharmGradeCurrentLevel;
    this.iconCharmGradeNextLevel = iconCharmGradeNextLevel;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconOnlineGradeCurrentLevel = iconOnlineGradeCurrentLevel;
    this.iconOnlineGradeNextLevel = iconOnlineGradeNextLevel;
    this.iconWealthGrade = iconWealthGrade;
    this.iconWealthGradeCurrentLevel = iconWealthGradeCurrentLevel;
    this.iconWealthGradeNextLevel = iconWealthGradeNextLevel;
    this.layoutCharmGradeInfo = layoutCharmGradeInfo;
    this.layoutOnlineGradeInfo = layoutOnlineGradeInfo;
    this.myGradHelp = myGradHelp;
    this.progressCharm = progressCharm;
    this.progressOnline = progressOnline;
    this.progressWealth = progressWealth;
    this.textCharmCurrentLevel = textCharmCurrentLevel;
    this.textCharmGradeLevel = textCharmGradeLevel;
    this.textCharmGradeTitle = textCharmGradeTitle;
    this.textCharmNextLevel = textCharmNextLevel;
    this.textCharmNextLevelTips = textCharmNextLevelTips;
    this.textOnlineCurrentLevel = textOnlineCurrentLevel;
    this.textOnlineGradeLevel = textOnlineGradeLevel;
    this.textOnlineGradeTitle = textOnlineGradeTitle;
    this.textOnlineNextLevel = textOnlineNextLevel;
    this.textOnlineNextLevelTips = textOnlineNextLevelTips;
    this.textWealthCurrentLevel = textWealthCurrentLevel;
    this.textWealthGradeLevel = textWealthGradeLevel;
    this.textWealthGradeTitle = textWealthGradeTitle;
    this.textWealthNextLevel = textWealthNextLevel;
    this.textWealthNextLevelTips = textWealthNextLevelTips;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build the root's layout params from and
   * the root stays unattached. The caller must add it to a container.
   */
  public static ViewMyGradeDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Whatever the flag, the layout is inflated unattached and added by hand afterwards. With
   * attachToParent true, a null parent makes parent.addView throw NullPointerException.
   */
  public static ViewMyGradeDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it.
    // The inflater still returns the layout's own top view rather than the parent, and bind needs
    // that view as its root.
    View root = inflater.inflate(R.layout.view_my_grade_detail, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing view, the
      // inflated tree stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Every failed lookup breaks to one shared
   * error path, so reaching the return means all lookups found a view of the declared type.
   */
  public static ViewMyGradeDetailBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the failed lookup's id and skips the return.
    // Example: if progress_charm is absent, the thirteen earlier lookups pass, id is
    // R.id.progress_charm at the break, and the views after it are never searched.
    missingId: {
      id = R.id.button_buy_more_coins;
      Button buttonBuyMoreCoins = rootView.findViewById(id);
      if (buttonBuyMoreCoins == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade;
      RecyclingImageView iconCharmGrade = rootView.findViewById(id);
      if (iconCharmGrade == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade_current_level;
      RecyclingImageView iconCharmGradeCurrentLevel = rootView.findViewById(id);
      if (iconCharmGradeCurrentLevel == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade_next_level;
      RecyclingImageView iconCharmGradeNextLevel = rootView.findViewById(id);
      if (iconCharmGradeNextLevel == null) {
        break missingId;
      }

      id = R.id.icon_online_grade;
      RecyclingImageView iconOnlineGrade = rootView.findViewById(id);
      if (iconOnlineGrade == null) {
        break missingId;
      }

      id = R.id.icon_online_grade_current_level;
      RecyclingImageView iconOnlineGradeCurrentLevel = rootView.findViewById(id);
      if (iconOnlineGradeCurrentLevel == null) {
        break missingId;
      }

      id = R.id.icon_online_grade_next_level;
      RecyclingImageView iconOnlineGradeNextLevel = rootView.findViewById(id);
      if (iconOnlineGradeNextLevel == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade;
      RecyclingImageView iconWealthGrade = rootView.findViewById(id);
      if (iconWealthGrade == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade_current_level;
      RecyclingImageView iconWealthGradeCurrentLevel = rootView.findViewById(id);
      if (iconWealthGradeCurrentLevel == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade_next_level;
      RecyclingImageView iconWealthGradeNextLevel = rootView.findViewById(id);
      if (iconWealthGradeNextLevel == null) {
        break missingId;
      }

      id = R.id.layout_charm_grade_info;
      LinearLayout layoutCharmGradeInfo = rootView.findViewById(id);
      if (layoutCharmGradeInfo == null) {
        break missingId;
      }

      id = R.id.layout_online_grade_info;
      LinearLayout layoutOnlineGradeInfo = rootView.findViewById(id);
      if (layoutOnlineGradeInfo == null) {
        break missingId;
      }

      id = R.id.my_grad_help;
      ImageView myGradHelp = rootView.findViewById(id);
      if (myGradHelp == null) {
        break missingId;
      }

      id = R.id.progress_charm;
      ProgressBar progressCharm = rootView.findViewById(id);
      if (progressCharm == null) {
        break missingId;
      }

      id = R.id.progress_online;
      ProgressBar progressOnline = rootView.findViewById(id);
      if (progressOnline == null) {
        break missingId;
      }

      id = R.id.progress_wealth;
      ProgressBar progressWealth = rootView.findViewById(id);
      if (progressWealth == null) {
        break missingId;
      }

      id = R.id.text_charm_current_level;
      TextView textCharmCurrentLevel = rootView.findViewById(id);
      if (textCharmCurrentLevel == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_level;
      TextView textCharmGradeLevel = rootView.findViewById(id);
      if (textCharmGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_title;
      TextView textCharmGradeTitle = rootView.findViewById(id);
      if (textCharmGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_charm_next_level;
      TextView textCharmNextLevel = rootView.findViewById(id);
      if (textCharmNextLevel == null) {
        break missingId;
      }

      id = R.id.text_charm_next_level_tips;
      TextView textCharmNextLevelTips = rootView.findViewById(id);
      if (textCharmNextLevelTips == null) {
        break missingId;
      }

      id = R.id.text_online_current_level;
      TextView textOnlineCurrentLevel = rootView.findViewById(id);
      if (textOnlineCurrentLevel == null) {
        break missingId;
      }

      id = R.id.text_online_grade_level;
      TextView textOnlineGradeLevel = rootView.findViewById(id);
      if (textOnlineGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_online_grade_title;
      TextView textOnlineGradeTitle = rootView.findViewById(id);
      if (textOnlineGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_online_next_level;
      TextView textOnlineNextLevel = rootView.findViewById(id);
      if (textOnlineNextLevel == null) {
        break missingId;
      }

      id = R.id.text_online_next_level_tips;
      TextView textOnlineNextLevelTips = rootView.findViewById(id);
      if (textOnlineNextLevelTips == null) {
        break missingId;
      }

      id = R.id.text_wealth_current_level;
      TextView textWealthCurrentLevel = rootView.findViewById(id);
      if (textWealthCurrentLevel == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_level;
      TextView textWealthGradeLevel = rootView.findViewById(id);
      if (textWealthGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_title;
      TextView textWealthGradeTitle = rootView.findViewById(id);
      if (textWealthGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_wealth_next_level;
      TextView textWealthNextLevel = rootView.findViewById(id);
      if (textWealthNextLevel == null) {
        break missingId;
      }

      id = R.id.text_wealth_next_level_tips;
      TextView textWealthNextLevelTips = rootView.findViewById(id);
      if (textWealthNextLevelTips == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout. Any other type throws
      // ClassCastException here, even though every lookup passed.
      return new ViewMyGradeDetailBinding((LinearLayout) rootView, buttonBuyMoreCoins,
          iconCharmGrade, iconCharmGradeCurrentLevel, iconCharmGradeNextLevel, iconOnlineGrade,
          iconOnlineGradeCurrentLevel, iconOnlineGradeNextLevel, iconWealthGrade,
          iconWealthGradeCurrentLevel, iconWealthGradeNextLevel, layoutCharmGradeInfo,
          layoutOnlineGradeInfo, myGradHelp, progressCharm, progressOnline, progressWealth,
          textCharmCurrentLevel, textCharmGradeLevel, textCharmGradeTitle, textCharmNextLevel,
          textCharmNextLevelTips, textOnlineCurrentLevel, textOnlineGradeLevel, textOnlineGradeTitle,
          textOnlineNextLevel, textOnlineNextLevelTips, textWealthCurrentLevel, textWealthGradeLevel,
          textWealthGradeTitle, textWealthNextLevel, textWealthNextLevelTips);
    }
    // This is reached only through a break, so id is always the view that was not found.
    // getResourceName returns the package:type/entry form, so the message ends with a name such as
    // one ending in id/progress_charm.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
