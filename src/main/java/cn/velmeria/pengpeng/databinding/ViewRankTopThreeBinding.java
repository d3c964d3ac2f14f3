/*
 * Binds the view_rank_top_three layout, whose root is a RelativeLayout, to three typed RankTopView
 * fields. Callers either inflate the layout, optionally adding it to a parent, or bind a view that
 * already exists. Both routes end in bind, which looks up the three children by ID and throws,
 * naming the first absent ID, if any lookup fails.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RankTopView;

public final class ViewRankTopThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RankTopView rankTopFirst;

  @NonNull
  public final RankTopView rankTopSecond;

  @NonNull
  public final RankTopView rankTopThird;

  private ViewRankTopThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull RankTopView rankTopFirst, @NonNull RankTopView rankTopSecond,
      @NonNull RankTopView rankTopThird) {
    this.rootView = rootView;
    this.rankTopFirst = rankTopFirst;
    this.rankTopSecond = rankTopSecond;
    this.rankTopThird = rankTopThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankTopThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRankTopThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards. The parent is
    // still passed so the root's layout params are built for that parent type.
    View root = inflater.inflate(R.layout.view_rank_top_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankTopThreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank_top_first;
      RankTopView rankTopFirst = rootView.findViewById(id);
      if (rankTopFirst == null) {
        break missingId;
      }

      id = R.id.rank_top_second;
      RankTopView rankTopSecond = rootView.findViewById(id);
      if (rankTopSecond == null) {
        break missingId;
      }

      id = R.id.rank_top_third;
      RankTopView rankTopThird = rootView.findViewById(id);
      if (rankTopThird == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is the layout's RelativeLayout root; any other
      // view type throws ClassCastException here.
      return new ViewRankTopThreeBinding((RelativeLayout) rootView, rankTopFirst, rankTopSecond,
          rankTopThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
