/*
 * Holds the ConstraintLayout root of buy_coins_banner together with its help button image and its
 * WebImageProxyView banner. Either inflate overload ends in bind, which needs both ids to be
 * present and otherwise throws, naming the first one it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class BuyCoinsBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBuyCoinsGiftHelp;

  @NonNull
  public final WebImageProxyView imgBanner;

  private BuyCoinsBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBuyCoinsGiftHelp, @NonNull WebImageProxyView imgBanner) {
    this.rootView = rootView;
    this.btnBuyCoinsGiftHelp = btnBuyCoinsGiftHelp;
    this.imgBanner = imgBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyCoinsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyCoinsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.buy_coins_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyCoinsBannerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups run help button first, then banner, so when both are absent only btnBuyCoinsGiftHelp
    // is reported.
    missingId: {
      id = R.id.btnBuyCoinsGiftHelp;
      ImageView btnBuyCoinsGiftHelp = rootView.findViewById(id);
      if (btnBuyCoinsGiftHelp == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      WebImageProxyView imgBanner = rootView.findViewById(id);
      if (imgBanner == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new BuyCoinsBannerBinding((ConstraintLayout) rootView, btnBuyCoinsGiftHelp, imgBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
