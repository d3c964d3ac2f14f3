/*
 * Holds typed references to eleven child views of the bottom_tab layout plus its RelativeLayout
 * root: the tab icon, text and badge, the Lottie and SVGA animation views, a split line, an anchor
 * view, and a connect area with its own icon and text. A caller gets an instance from either
 * inflate overload or from bind on an existing view. bind checks each id in a fixed order, stops
 * at the first absent one and throws with that id's resource name. Every public field is final and
 * assigned once in the private constructor, so a returned binding never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

import common.widget.RedCompoundView;

public final class BottomTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final AppCompatImageView ivTabBarConnectScan;

  @NonNull
  public final AppCompatImageView ivTabBarIcon;

  @NonNull
  public final RelativeLayout rlTabBar;

  @NonNull
  public final RelativeLayout rlTabBarConnect;

  @NonNull
  public final View splitLine;

  @NonNull
  public final RedCompoundView tabBarBadge;

  @NonNull
  public final LottieAnimationView tabBarLottieView;

  @NonNull
  public final SVGAImageView tabBarSVGAView;

  @NonNull
  public final TextView tvTabBarConnectText;

  @NonNull
  public final TextView tvTabBarText;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private BottomTabBinding(@NonNull RelativeLayout rootView, @NonNull View anchorView,
      @NonNull AppCompatImageView ivTabBarConnectScan, @NonNull AppCompatImageView ivTabBarIcon,
      @NonNull RelativeLayout rlTabBar, @NonNull RelativeLayout rlTabBarConnect,
      @NonNull View splitLine, @NonNull RedCompoundView tabBarBadge,
      @NonNull LottieAnimationView tabBarLottieView, @NonNull SVGAImageView tabBarSVGAView,
      @NonNull TextView tvTabBarConnectText, @NonNull TextView tvTabBarText) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.ivTabBarConnectScan = ivTabBarConnectScan;
    this.ivTabBarIcon = ivTabBarIcon;
    this.rlTabBar = rlTabBar;
    this.rlTabBarConnect = rlTabBarConnect;
    this.splitLine = splitLine;
    this.tabBarBadge = tabBarBadge;
    this.tabBarLottieView = tabBarLottieView;
    this.tabBarSVGAView = tabBarSVGAView;
    this.tvTabBarConnectText = tvTabBarConnectText;
    this.tvTabBarText = tvTabBarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root is inflated without container layout params
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching and then adds the root by hand, so bind
    // always receives the layout's own root rather than the parent; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the missing view, skipping
    // construction and falling through to the throw below.
    missingId: {
      id = R.id.anchorView;
      View anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.ivTabBarConnectScan;
      AppCompatImageView ivTabBarConnectScan = rootView.findViewById(id);
      if (ivTabBarConnectScan == null) {
        break missingId;
      }

      id = R.id.ivTabBarIcon;
      AppCompatImageView ivTabBarIcon = rootView.findViewById(id);
      if (ivTabBarIcon == null) {
        break missingId;
      }

      id = R.id.rlTabBar;
      RelativeLayout rlTabBar = rootView.findViewById(id);
      if (rlTabBar == null) {
        break missingId;
      }

      id = R.id.rlTabBarConnect;
      RelativeLayout rlTabBarConnect = rootView.findViewById(id);
      if (rlTabBarConnect == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tabBarBadge;
      RedCompoundView tabBarBadge = rootView.findViewById(id);
      if (tabBarBadge == null) {
        break missingId;
      }

      id = R.id.tabBarLottieView;
      LottieAnimationView tabBarLottieView = rootView.findViewById(id);
      if (tabBarLottieView == null) {
        break missingId;
      }

      id = R.id.tabBarSVGAView;
      SVGAImageView tabBarSVGAView = rootView.findViewById(id);
      if (tabBarSVGAView == null) {
        break missingId;
      }

      id = R.id.tvTabBarConnectText;
      TextView tvTabBarConnectText = rootView.findViewById(id);
      if (tvTabBarConnectText == null) {
        break missingId;
      }

      id = R.id.tvTabBarText;
      TextView tvTabBarText = rootView.findViewById(id);
      if (tvTabBarText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; if the layout's top view is not a RelativeLayout
      // this throws ClassCastException instead of the missing-view error.
      return new BottomTabBinding((RelativeLayout) rootView, anchorView, ivTabBarConnectScan,
          ivTabBarIcon, rlTabBar, rlTabBarConnect, splitLine, tabBarBadge, tabBarLottieView,
          tabBarSVGAView, tvTabBarConnectText, tvTabBarText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; e.g.
    // if tabBarBadge is absent, the six earlier lookups succeeded, the later four never run, and
    // the message names tabBarBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
