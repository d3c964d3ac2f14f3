/*
 * Binds the profile praise layout, a LinearLayout holding an AppBarLayout, a YwTabLayout paired
 * with a ViewPager, two LinearLayout containers and six TextViews. Each inflate overload reads the
 * layout resource and passes the tree to bind. bind looks up all eleven children by ID and stops
 * at the first missing one to throw with its resource name. Otherwise it hands them to the private
 * constructor. The binding only holds references; it does not link the tab layout to the pager or
 * set any text.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.google.android.material.appbar.AppBarLayout;

public final class LayoutProfilePraiseBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; its children are reached through the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * id=abl_profile_no_roll
   */
  @NonNull
  public final AppBarLayout ablProfileNoRoll;

  @NonNull
  public final LinearLayout layoutPraiseData;

  @NonNull
  public final LinearLayout llZanRank;

  /**
   * id=profile_praise_tablelayout
   */
  @NonNull
  public final YwTabLayout profilePraiseTablelayout;

  /**
   * id=profile_praise_viewpager
   */
  @NonNull
  public final ViewPager profilePraiseViewpager;

  @NonNull
  public final TextView tvAchieveZan;

  @NonNull
  public final TextView tvAchieveZanSum;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTodayTa;

  @NonNull
  public final TextView tvTodayTank;

  @NonNull
  public final TextView tvTodayZan;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private LayoutProfilePraiseBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout ablProfileNoRoll, @NonNull LinearLayout layoutPraiseData,
      @NonNull LinearLayout llZanRank, @NonNull YwTabLayout profilePraiseTablelayout,
      @NonNull ViewPager profilePraiseViewpager, @NonNull TextView tvAchieveZan,
      @NonNull TextView tvAchieveZanSum, @NonNull TextView tvToday, @NonNull TextView tvTodayTa,
      @NonNull TextView tvTodayTank, @NonNull TextView tvTodayZan) {
    this.rootView = rootView;
    this.ablProfileNoRoll = ablProfileNoRoll;
    this.layoutPraiseData = layoutPraiseData;
    this.llZanRank = llZanRank;
    this.profilePraiseTablelayout = profilePraiseTablelayout;
    this.profilePraiseViewpager = profilePraiseViewpager;
    this.tvAchieveZan = tvAchieveZan;
    this.tvAchieveZanSum = tvAchieveZanSum;
    this.tvToday = tvToday;
    this.tvTodayTa = tvTodayTa;
    this.tvTodayTank = tvTodayTank;
    this.tvTodayZan = tvTodayZan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the root's layout params
    // match that parent; the addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_profile_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws with the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutProfilePraiseBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow this order; e.g. if tv_today and tv_today_zan are both missing, the break
      // at tv_today leaves id on it and the message names tv_today.
      id = R.id.abl_profile_no_roll;
      AppBarLayout ablProfileNoRoll = rootView.findViewById(id);
      if (ablProfileNoRoll == null) {
        break missingId;
      }

      id = R.id.layout_praise_data;
      LinearLayout layoutPraiseData = rootView.findViewById(id);
      if (layoutPraiseData == null) {
        break missingId;
      }

      id = R.id.ll_zan_rank;
      LinearLayout llZanRank = rootView.findViewById(id);
      if (llZanRank == null) {
        break missingId;
      }

      id = R.id.profile_praise_tablelayout;
      YwTabLayout profilePraiseTablelayout = rootView.findViewById(id);
      if (profilePraiseTablelayout == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so the pager may sit at any depth,
      // not only as a direct child.
      id = R.id.profile_praise_viewpager;
      ViewPager profilePraiseViewpager = rootView.findViewById(id);
      if (profilePraiseViewpager == null) {
        break missingId;
      }

      id = R.id.tv_achieve_zan;
      TextView tvAchieveZan = rootView.findViewById(id);
      if (tvAchieveZan == null) {
        break missingId;
      }

      id = R.id.tv_achieve_zan_sum;
      TextView tvAchieveZanSum = rootView.findViewById(id);
      if (tvAchieveZanSum == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_today_ta;
      TextView tvTodayTa = rootView.findViewById(id);
      if (tvTodayTa == null) {
        break missingId;
      }

      id = R.id.tv_today_tank;
      TextView tvTodayTank = rootView.findViewById(id);
      if (tvTodayTank == null) {
        break missingId;
      }

      id = R.id.tv_today_zan;
      TextView tvTodayZan = rootView.findViewById(id);
      if (tvTodayZan == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new LayoutProfilePraiseBinding((LinearLayout) rootView, ablProfileNoRoll,
          layoutPraiseData, llZanRank, profilePraiseTablelayout, profilePraiseViewpager,
          tvAchieveZan, tvAchieveZanSum, tvToday, tvTodayTa, tvTodayTank, tvTodayZan);
    }
    // id holds whichever lookup returned null; getResourceName gives its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
