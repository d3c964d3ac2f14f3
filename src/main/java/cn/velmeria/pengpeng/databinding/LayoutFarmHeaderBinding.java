/*
 * Builds the farm header by looking up its views by id and holding them in typed final fields, so
 * callers read each view through a field instead of searching the view tree again. The inflate
 * methods create the view tree from the layout resource and then pass the root to bind. Bind looks
 * up each child in a fixed order and builds the object only if every child is present. Otherwise
 * it throws with the name of the first id that was not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import home.widget.JumpTextView;

import image.view.WebImageProxyView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * bind's null checks are what make every field below non-null.
 */
public final class LayoutFarmHeaderBinding implements ViewBinding {
  /**
   * The same object that was handed to bind, narrowed to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared type must match the class of the view with that id in the layout,
   * because findViewById's generic result is cast on assignment; a mismatch fails inside bind with
   * a ClassCastException, not later.
   */
  @NonNull
  public final WebImageProxyView avatar;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final ImageView coinAmountBg;

  @NonNull
  public final TextView coinAmountText;

  @NonNull
  public final ImageView coupon;

  @NonNull
  public final ImageView couponAmountBg;

  @NonNull
  public final TextView couponAmountText;

  @NonNull
  public final AppCompatTextView couponPrompt;

  @NonNull
  public final ImageView exitBtn;

  @NonNull
  public final TextView expText;

  @NonNull
  public final ProgressBar farmLevelProgress;

  @NonNull
  public final AppCompatImageView farmOwnerBgImage;

  @NonNull
  public final TextView gainCoinText;

  @NonNull
  public final TextView gainCouponText;

  @NonNull
  public final TextView gainExpText;

  @NonNull
  public final TextView gainStarText;

  @NonNull
  public final TextView levelText;

  /**
   * Kept as a field even though a Space draws nothing, so the layout cannot lose this id without
   * bind failing.
   */
  @NonNull
  public final Space levelTextSpace;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView othersFarm;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView starAmountBg;

  @NonNull
  public final TextView starText;

  @NonNull
  public final JumpTextView tvLevelUp;

  /**
   * Only stores references; it does no checks of its own, so it relies on bind having already
   * rejected any missing view.
   */
  private LayoutFarmHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView avatar, @NonNull ImageView coin, @NonNull ImageView coinAmountBg,
      @NonNull TextView coinAmountText, @NonNull ImageView coupon,
      @NonNull ImageView couponAmountBg, @NonNull TextView couponAmountText,
      @NonNull AppCompatTextView couponPrompt, @NonNull ImageView exitBtn,
      @NonNull TextView expText, @NonNull ProgressBar farmLevelProgress,
      @NonNull AppCompatImageView farmOwnerBgImage, @NonNull TextView gainCoinText,
      @NonNull TextView gainCouponText, @NonNull TextView gainExpText,
      @NonNull TextView gainStarText, @NonNull TextView levelText, @NonNull Space levelTextSpace,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView othersFarm,
      @NonNull ImageView star, @NonNull ImageView starAmountBg, @NonNull TextView starText,
      @NonNull JumpTextView tvLevelUp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.coin = coin;
    this.coinAmountBg = coinAmountBg;
    this.coinAmountText = coinAmountText;
    this.coupon = coupon;
    this.couponAmountBg = couponAmountBg;
    this.couponAmountText = couponAmountText;
    this.couponPrompt = couponPrompt;
    this.exitBtn = exitBtn;
    this.expText = expText;
    this.farmLevelProgress = farmLevelProgress;
    this.farmOwnerBgImage = farmOwnerBgImage;
    this.gainCoinText = gainCoinText;
    this.gainCouponText = gainCouponText;
    this.gainExpText = gainExpText;
    this.gainStarText = gainStarText;
    this.levelText = levelText;
    this.levelTextSpace = levelTextSpace;
    this.name = name;
    this.othersFarm = othersFarm;
    this.star = star;
    this.starAmountBg = starAmountBg;
    this.starText = starText;
    this.tvLevelUp = tvLevelUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false, so the root gets no
   * layout params from a container and must be added by the caller.
   */
  @NonNull
  public static LayoutFarmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built for it; attaching is
    // always false here and is done by hand below, so bind sees the inflated root itself and not
    // the parent.
    View root = inflater.inflate(R.layout.layout_farm_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // The labelled block works as a single exit for failures: each lookup writes its id before
    // searching, so a break leaves id holding exactly the view that was not found.
    missingId: {
      // Lookups run in field order and stop at the first gap, so if both avatar and coin are
      // missing only avatar is reported.
      id = R.id.avatar;
      WebImageProxyView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = rootView.findViewById(id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coinAmountBg;
      ImageView coinAmountBg = rootView.findViewById(id);
      if (coinAmountBg == null) {
        break missingId;
      }

      id = R.id.coinAmountText;
      TextView coinAmountText = rootView.findViewById(id);
      if (coinAmountText == null) {
        break missingId;
      }

      id = R.id.coupon;
      ImageView coupon = rootView.findViewById(id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.couponAmountBg;
      ImageView couponAmountBg = rootView.findViewById(id);
      if (couponAmountBg == null) {
        break missingId;
      }

      id = R.id.couponAmountText;
      TextView couponAmountText = rootView.findViewById(id);
      if (couponAmountText == null) {
        break missingId;
      }

      id = R.id.couponPrompt;
      AppCompatTextView couponPrompt = rootView.findViewById(id);
      if (couponPrompt == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      ImageView exitBtn = rootView.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.expText;
      TextView expText = rootView.findViewById(id);
      if (expText == null) {
        break missingId;
      }

      id = R.id.farmLevelProgress;
      ProgressBar farmLevelProgress = rootView.findViewById(id);
      if (farmLevelProgress == null) {
        break missingId;
      }

      id = R.id.farmOwnerBgImage;
      AppCompatImageView farmOwnerBgImage = rootView.findViewById(id);
      if (farmOwnerBgImage == null) {
        break missingId;
      }

      id = R.id.gainCoinText;
      TextView gainCoinText = rootView.findViewById(id);
      if (gainCoinText == null) {
        break missingId;
      }

      id = R.id.gainCouponText;
      TextView gainCouponText = rootView.findViewById(id);
      if (gainCouponText == null) {
        break missingId;
      }

      id = R.id.gainExpText;
      TextView gainExpText = rootView.findViewById(id);
      if (gainExpText == null) {
        break missingId;
      }

      id = R.id.gainStarText;
      TextView gainStarText = rootView.findViewById(id);
      if (gainStarText == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = rootView.findViewById(id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.levelTextSpace;
      Space levelTextSpace = rootView.findViewById(id);
      if (levelTextSpace == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.othersFarm;
      AppCompatTextView othersFarm = rootView.findViewById(id);
      if (othersFarm == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.starAmountBg;
      ImageView starAmountBg = rootView.findViewById(id);
      if (starAmountBg == null) {
        break missingId;
      }

      id = R.id.starText;
      TextView starText = rootView.findViewById(id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.tvLevelUp;
      JumpTextView tvLevelUp = rootView.findViewById(id);
      if (tvLevelUp == null) {
        break missingId;
      }

      // The cast runs only after all 24 children are found, so a root that is not a
      // ConstraintLayout still fails, but with a ClassCastException rather than the missing-view
      // message.
      return new LayoutFarmHeaderBinding((ConstraintLayout) rootView, avatar, coin, coinAmountBg,
          coinAmountText, coupon, couponAmountBg, couponAmountText, couponPrompt, exitBtn, expText,
          farmLevelProgress, farmOwnerBgImage, gainCoinText, gainCouponText, gainExpText,
          gainStarText, levelText, levelTextSpace, name, othersFarm, star, starAmountBg, starText,
          tvLevelUp);
    }
    // Reached only through a break; turns the numeric id into its full resource name, of the form
    // package:id/avatar, so the message names the view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
