/*
 * Gives typed access to sixteen children of the RelativeLayout-rooted
 * R.layout.layout_ornament_framgnet. They include text and image views, nested containers, a
 * RecyclerView and two custom view layers. inflate creates the tree detached and can add it to a
 * parent. bind then looks up every child by ID and stops at the first one absent, so a constructed
 * binding never holds a null reference.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import anim.mounts.MountsAnimViewLayer;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentFlyView;

public final class LayoutOrnamentFramgnetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclingImageView ivBuyTypeIcon;

  @NonNull
  public final LinearLayout layoutOrnamentBottom;

  @NonNull
  public final LinearLayout layoutOrnamentVipBottom;

  @NonNull
  public final RelativeLayout layoutUsercard;

  @NonNull
  public final LinearLayout llBuyType;

  @NonNull
  public final LinearLayout llSendGift;

  @NonNull
  public final MountsAnimViewLayer mountsAnimViewLayer;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  @NonNull
  public final RecyclerView ornamentFragmentRl;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuyType;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSendGift;

  @NonNull
  public final TextView tvVipUse;

  /**
   * Typed only as View, so callers get base View methods from it; the lookup at R.id.view accepts
   * any view class.
   */
  @NonNull
  public final View view;

  /**
   * Arguments follow the same alphabetical-by-field order that bind uses. Several share a type
   * (five TextViews, four LinearLayouts), so swapping two at a call site still compiles but puts
   * views in the wrong fields.
   */
  private LayoutOrnamentFramgnetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclingImageView ivBuyTypeIcon, @NonNull LinearLayout layoutOrnamentBottom,
      @NonNull LinearLayout layoutOrnamentVipBottom, @NonNull RelativeLayout layoutUsercard,
      @NonNull LinearLayout llBuyType, @NonNull LinearLayout llSendGift,
      @NonNull MountsAnimViewLayer mountsAnimViewLayer, @NonNull OrnamentFlyView ornamentFlyView,
      @NonNull RecyclerView ornamentFragmentRl, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvBuy, @NonNull TextView tvBuyType, @NonNull TextView tvDuration,
      @NonNull TextView tvSendGift, @NonNull TextView tvVipUse, @NonNull View view) {
    this.rootView = rootView;
    this.ivBuyTypeIcon = ivBuyTypeIcon;
    this.layoutOrnamentBottom = layoutOrnamentBottom;
    this.layoutOrnamentVipBottom = layoutOrnamentVipBottom;
    this.layoutUsercard = layoutUsercard;
    this.llBuyType = llBuyType;
    this.llSendGift = llSendGift;
    this.mountsAnimViewLayer = mountsAnimViewLayer;
    this.ornamentFlyView = ornamentFlyView;
    this.ornamentFragmentRl = ornamentFragmentRl;
    this.rlHeader = rlHeader;
    this.tvBuy = tvBuy;
    this.tvBuyType = tvBuyType;
    this.tvDuration = tvDuration;
    this.tvSendGift = tvSendGift;
    this.tvVipUse = tvVipUse;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrnamentFramgnetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrnamentFramgnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout params; the returned view is the layout's
    // RelativeLayout, which bind casts.
    View root = inflater.inflate(R.layout.layout_ornament_framgnet, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, after inflation has
    // already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrnamentFramgnetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    // findViewById searches the whole subtree, so each child is found from the root however deeply
    // it sits inside the containers.
    missingId: {
      id = R.id.iv_buy_type_icon;
      RecyclingImageView ivBuyTypeIcon = rootView.findViewById(id);
      if (ivBuyTypeIcon == null) {
        break missingId;
      }

      id = R.id.layout_ornament_bottom;
      LinearLayout layoutOrnamentBottom = rootView.findViewById(id);
      if (layoutOrnamentBottom == null) {
        break missingId;
      }

      id = R.id.layout_ornament_vip_bottom;
      LinearLayout layoutOrnamentVipBottom = rootView.findViewById(id);
      if (layoutOrnamentVipBottom == null) {
        break missingId;
      }

      id = R.id.layout_usercard;
      RelativeLayout layoutUsercard = rootView.findViewById(id);
      if (layoutUsercard == null) {
        break missingId;
      }

      id = R.id.ll_buy_type;
      LinearLayout llBuyType = rootView.findViewById(id);
      if (llBuyType == null) {
        break missingId;
      }

      id = R.id.ll_send_gift;
      LinearLayout llSendGift = rootView.findViewById(id);
      if (llSendGift == null) {
        break missingId;
      }

      // Unlike its neighbours, this ID is camelCase, so an error for it reads mountsAnimViewLayer
      // in the resource name.
      id = R.id.mountsAnimViewLayer;
      MountsAnimViewLayer mountsAnimViewLayer = rootView.findViewById(id);
      if (mountsAnimViewLayer == null) {
        break missingId;
      }

      id = R.id.ornament_fly_view;
      OrnamentFlyView ornamentFlyView = rootView.findViewById(id);
      if (ornamentFlyView == null) {
        break missingId;
      }

      id = R.id.ornament_fragment_rl;
      RecyclerView ornamentFragmentRl = rootView.findViewById(id);
      if (ornamentFragmentRl == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      // For example, if only tv_buy and view were absent, the checks stop here at the eleventh
      // lookup, and the message names tv_buy alone.
      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_type;
      TextView tvBuyType = rootView.findViewById(id);
      if (tvBuyType == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_send_gift;
      TextView tvSendGift = rootView.findViewById(id);
      if (tvSendGift == null) {
        break missingId;
      }

      id = R.id.tv_vip_use;
      TextView tvVipUse = rootView.findViewById(id);
      if (tvVipUse == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null; the cast then requires the root to
      // be a RelativeLayout, and any other type throws ClassCastException.
      return new LayoutOrnamentFramgnetBinding((RelativeLayout) rootView, ivBuyTypeIcon,
          layoutOrnamentBottom, layoutOrnamentVipBottom, layoutUsercard, llBuyType, llSendGift,
          mountsAnimViewLayer, ornamentFlyView, ornamentFragmentRl, rlHeader, tvBuy, tvBuyType,
          tvDuration, tvSendGift, tvVipUse, view);
    }
    // id still holds the ID whose lookup failed, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
