/*
 * Binds ui_couple_rank, a FrameLayout root holding a RankPageIndicator and a ViewPager, exposed as
 * pagerIndicator and viewpager. Nothing here connects the two; the class only finds and holds
 * them. bind checks the indicator before the pager, and both inflate overloads end in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import home.widget.RankPageIndicator;

public final class UiCoupleRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RankPageIndicator pagerIndicator;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances come only from bind, with both views already non-null.
   */
  private UiCoupleRankBinding(@NonNull FrameLayout rootView,
      @NonNull RankPageIndicator pagerIndicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCoupleRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCoupleRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes this return the FrameLayout root. With attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ui_couple_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCoupleRankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.pager_indicator;
      RankPageIndicator pagerIndicator = rootView.findViewById(id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // Runs only once pager_indicator has been found. If it fails, id now names viewpager, so the
      // message reports the pager rather than the indicator.
      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here.
      return new UiCoupleRankBinding((FrameLayout) rootView, pagerIndicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
