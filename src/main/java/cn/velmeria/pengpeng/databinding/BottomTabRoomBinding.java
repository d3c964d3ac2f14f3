/*
 * Binds the bottom_tab_room layout: the tab icon, text, badge, animation and connect views, plus a
 * room strip with a background image and minimize and close buttons. Both inflate overloads pass
 * the new root to bind, which resolves fifteen child ids in a fixed order and stores the root
 * itself as frameworkTabbar1. The first id it cannot find stops the walk, and the method throws
 * with that id's resource name. Otherwise the private constructor receives all views and stores
 * them in final fields, so the binding is tied to the one view tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

import common.widget.RedCompoundView;

public final class BottomTabRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View anchorView;

  /**
   * Not a child: bind stores the root itself here, so this field and getRoot() refer to the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout frameworkTabbar1;

  @NonNull
  public final RelativeLayout frameworkTabbarRoom;

  @NonNull
  public final RecyclingImageView frameworkTabbarRoomBg;

  @NonNull
  public final AppCompatImageView frameworkTabbarRoomMinimize;

  @NonNull
  public final AppCompatImageView frameworkTabbarRoomMinimizeClose;

  /**
   * Typed as a plain ImageView here, so only ImageView methods are reachable through this field.
   */
  @NonNull
  public final ImageView ivTabBarConnectScan;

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
   * Private, so the only way to get an instance is through bind, after every argument has been
   * checked for null.
   */
  private BottomTabRoomBinding(@NonNull RelativeLayout rootView, @NonNull View anchorView,
      @NonNull RelativeLayout frameworkTabbar1, @NonNull RelativeLayout frameworkTabbarRoom,
      @NonNull RecyclingImageView frameworkTabbarRoomBg,
      @NonNull AppCompatImageView frameworkTabbarRoomMinimize,
      @NonNull AppCompatImageView frameworkTabbarRoomMinimizeClose,
      @NonNull ImageView ivTabBarConnectScan, @NonNull AppCompatImageView ivTabBarIcon,
      @NonNull RelativeLayout rlTabBar, @NonNull RelativeLayout rlTabBarConnect,
      @NonNull View splitLine, @NonNull RedCompoundView tabBarBadge,
      @NonNull LottieAnimationView tabBarLottieView, @NonNull SVGAImageView tabBarSVGAView,
      @NonNull TextView tvTabBarConnectText, @NonNull TextView tvTabBarText) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.frameworkTabbar1 = frameworkTabbar1;
    this.frameworkTabbarRoom = frameworkTabbarRoom;
    this.frameworkTabbarRoomBg = frameworkTabbarRoomBg;
    this.frameworkTabbarRoomMinimize = frameworkTabbarRoomMinimize;
    this.frameworkTabbarRoomMinimizeClose = frameworkTabbarRoomMinimizeClose;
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
  public static BottomTabRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root; attaching is done by
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bottom_tab_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabRoomBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, which
    // skips construction and reaches the throw below.
    missingId: {
      id = R.id.anchorView;
      View anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      // Cast without a lookup, so it cannot take the missing-id path; a root that is not a
      // RelativeLayout throws ClassCastException here, after anchorView is found but before the
      // remaining ids are checked.
      RelativeLayout frameworkTabbar1 = (RelativeLayout) rootView;

      id = R.id.framework_tabbar_room;
      RelativeLayout frameworkTabbarRoom = rootView.findViewById(id);
      if (frameworkTabbarRoom == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_room_bg;
      RecyclingImageView frameworkTabbarRoomBg = rootView.findViewById(id);
      if (frameworkTabbarRoomBg == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_room_minimize;
      AppCompatImageView frameworkTabbarRoomMinimize = rootView.findViewById(id);
      if (frameworkTabbarRoomMinimize == null) {
        break missingId;
      }

      id = R.id.framework_tabbar_room_minimize_close;
      AppCompatImageView frameworkTabbarRoomMinimizeClose = rootView.findViewById(id);
      if (frameworkTabbarRoomMinimizeClose == null) {
        break missingId;
      }

      id = R.id.ivTabBarConnectScan;
      ImageView ivTabBarConnectScan = rootView.findViewById(id);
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

      // The root is passed twice, once as rootView and once as frameworkTabbar1.
      return new BottomTabRoomBinding((RelativeLayout) rootView, anchorView, frameworkTabbar1,
          frameworkTabbarRoom, frameworkTabbarRoomBg, frameworkTabbarRoomMinimize,
          frameworkTabbarRoomMinimizeClose, ivTabBarConnectScan, ivTabBarIcon, rlTabBar,
          rlTabBarConnect, splitLine, tabBarBadge, tabBarLottieView, tabBarSVGAView,
          tvTabBarConnectText, tvTabBarText);
    }
    // E.g. if framework_tabbar_room_bg were absent, anchorView and framework_tabbar_room pass, id
    // is left at framework_tabbar_room_bg and the message names it; later views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
