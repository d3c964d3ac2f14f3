/*
 * Wraps the layout_mine_header layout: a FrameLayout root plus ten child views, namely three
 * RedDotViews, three AppCompatImageViews, three AppCompatTextViews and one Space. inflate creates
 * the root, optionally adds it to parent, and hands it to bind; bind looks up every child by id in
 * a fixed order and builds the binding only once all ten are found, so each public field is
 * non-null on any returned binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class LayoutMineHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RedDotView gainCoinRedDotView;

  public final AppCompatImageView ivEdit;

  public final AppCompatImageView ivMineHeaderBack;

  public final AppCompatImageView ivMore;

  public final RedDotView mineHeaderMoreRedDotView;

  public final RedDotView ornamentRedDotView;

  public final Space redDotAnchorView;

  public final AppCompatTextView tvBuyCoins;

  public final AppCompatTextView tvGainCoin;

  public final AppCompatTextView tvOrnament;

  private LayoutMineHeaderBinding(FrameLayout rootView,
      RedDotView gainCoinRedDotView, AppCompatImageView ivEdit,
      AppCompatImageView ivMineHeaderBack, AppCompatImageView ivMore,
      RedDotView mineHeaderMoreRedDotView, RedDotView ornamentRedDotView,
      Space redDotAnchorView, AppCompatTextView tvBuyCoins,
      AppCompatTextView tvGainCoin, AppCompatTextView tvOrnament) {
    this.rootView = rootView;
    this.gainCoinRedDotView = gainCoinRedDotView;
    this.ivEdit = ivEdit;
    this.ivMineHeaderBack = ivMineHeaderBack;
    this.ivMore = ivMore;
    this.mineHeaderMoreRedDotView = mineHeaderMoreRedDotView;
    this.ornamentRedDotView = ornamentRedDotView;
    this.redDotAnchorView = redDotAnchorView;
    this.tvBuyCoins = tvBuyCoins;
    this.tvGainCoin = tvGainCoin;
    this.tvOrnament = tvOrnament;
  }

  /**
   * Returns the FrameLayout type so callers can use the root without casting.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutMineHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMineHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; attachToParent decides
    // separately whether addView runs.
    View root = inflater.inflate(R.layout.layout_mine_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMineHeaderBinding bind(View rootView) {
    // id always holds the most recent lookup's id, so when a break fires it names exactly the view
    // that was missing.
    int id;
    // Lookups run in alphabetical field order; for example, if ivMore and tvOrnament are both
    // absent, the search stops at ivMore, the views found before it are discarded, and the
    // exception names ivMore.
    missingId: {
      id = R.id.gainCoinRedDotView;
      RedDotView gainCoinRedDotView = rootView.findViewById(id);
      if (gainCoinRedDotView == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivMineHeaderBack;
      AppCompatImageView ivMineHeaderBack = rootView.findViewById(id);
      if (ivMineHeaderBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.mineHeaderMoreRedDotView;
      RedDotView mineHeaderMoreRedDotView = rootView.findViewById(id);
      if (mineHeaderMoreRedDotView == null) {
        break missingId;
      }

      id = R.id.ornamentRedDotView;
      RedDotView ornamentRedDotView = rootView.findViewById(id);
      if (ornamentRedDotView == null) {
        break missingId;
      }

      id = R.id.redDotAnchorView;
      // A view of another type under this id throws ClassCastException at this assignment.
      Space redDotAnchorView = rootView.findViewById(id);
      if (redDotAnchorView == null) {
        break missingId;
      }

      id = R.id.tvBuyCoins;
      AppCompatTextView tvBuyCoins = rootView.findViewById(id);
      if (tvBuyCoins == null) {
        break missingId;
      }

      id = R.id.tvGainCoin;
      AppCompatTextView tvGainCoin = rootView.findViewById(id);
      if (tvGainCoin == null) {
        break missingId;
      }

      id = R.id.tvOrnament;
      AppCompatTextView tvOrnament = rootView.findViewById(id);
      if (tvOrnament == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FrameLayout, matching getRoot's return type; any
      // other root throws ClassCastException.
      return new LayoutMineHeaderBinding((FrameLayout) rootView, gainCoinRedDotView, ivEdit,
          ivMineHeaderBack, ivMore, mineHeaderMoreRedDotView, ornamentRedDotView, redDotAnchorView,
          tvBuyCoins, tvGainCoin, tvOrnament);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partially bound
    // header.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
