/*
 * Holds typed references to the ten child views of the my_coins_section layout, plus its
 * ConstraintLayout root. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up each child by ID and calls the private constructor only once every lookup has
 * succeeded, so an instance never has a null field. Callers can also call bind directly on a view
 * tree that was inflated elsewhere.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MyCoinsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFirstBuyCoinsHelp;

  @NonNull
  public final ImageView iconMyCoins;

  @NonNull
  public final WebImageProxyView imgBanner;

  @NonNull
  public final ConstraintLayout layoutBanner;

  @NonNull
  public final ConstraintLayout layoutMyPoints;

  @NonNull
  public final TextView tvExpireCoins;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvMyCoinsTitle;

  @NonNull
  public final TextView tvMyPoints;

  @NonNull
  public final TextView tvPointsShop;

  private MyCoinsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFirstBuyCoinsHelp, @NonNull ImageView iconMyCoins,
      @NonNull WebImageProxyView imgBanner, @NonNull ConstraintLayout layoutBanner,
      @NonNull ConstraintLayout layoutMyPoints, @NonNull TextView tvExpireCoins,
      @NonNull TextView tvMyCoins, @NonNull TextView tvMyCoinsTitle, @NonNull TextView tvMyPoints,
      @NonNull TextView tvPointsShop) {
    this.rootView = rootView;
    this.btnFirstBuyCoinsHelp = btnFirstBuyCoinsHelp;
    this.iconMyCoins = iconMyCoins;
    this.imgBanner = imgBanner;
    this.layoutBanner = layoutBanner;
    this.layoutMyPoints = layoutMyPoints;
    this.tvExpireCoins = tvExpireCoins;
    this.tvMyCoins = tvMyCoins;
    this.tvMyCoinsTitle = tvMyCoinsTitle;
    this.tvMyPoints = tvMyPoints;
    this.tvPointsShop = tvPointsShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCoinsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCoinsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than the
    // parent, while a non-null parent still supplies the root's layout params. Attaching, when
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.my_coins_section, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCoinsSectionBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    // The order of these lookups decides which ID is reported: if both iconMyCoins and tvMyPoints
    // are absent, the message names iconMyCoins because its check comes first.
    missingId: {
      id = R.id.btnFirstBuyCoinsHelp;
      ImageView btnFirstBuyCoinsHelp = rootView.findViewById(id);
      if (btnFirstBuyCoinsHelp == null) {
        break missingId;
      }

      id = R.id.iconMyCoins;
      ImageView iconMyCoins = rootView.findViewById(id);
      if (iconMyCoins == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      // findViewById is generic, so assigning its result to WebImageProxyView casts it. A view of
      // another class under imgBanner throws ClassCastException here instead of being reported as
      // missing.
      WebImageProxyView imgBanner = rootView.findViewById(id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      ConstraintLayout layoutBanner = rootView.findViewById(id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layoutMyPoints;
      ConstraintLayout layoutMyPoints = rootView.findViewById(id);
      if (layoutMyPoints == null) {
        break missingId;
      }

      id = R.id.tvExpireCoins;
      TextView tvExpireCoins = rootView.findViewById(id);
      if (tvExpireCoins == null) {
        break missingId;
      }

      id = R.id.tvMyCoins;
      TextView tvMyCoins = rootView.findViewById(id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.tvMyCoinsTitle;
      TextView tvMyCoinsTitle = rootView.findViewById(id);
      if (tvMyCoinsTitle == null) {
        break missingId;
      }

      id = R.id.tvMyPoints;
      TextView tvMyPoints = rootView.findViewById(id);
      if (tvMyPoints == null) {
        break missingId;
      }

      id = R.id.tvPointsShop;
      TextView tvPointsShop = rootView.findViewById(id);
      if (tvPointsShop == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root class fails this cast with
      // ClassCastException.
      return new MyCoinsSectionBinding((ConstraintLayout) rootView, btnFirstBuyCoinsHelp,
          iconMyCoins, imgBanner, layoutBanner, layoutMyPoints, tvExpireCoins, tvMyCoins,
          tvMyCoinsTitle, tvMyPoints, tvPointsShop);
    }
    // getResourceName returns the package:type/entry form, so a missing tvMyCoins is reported with
    // a name ending in id/tvMyCoins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
