/*
 * Wraps the room rank layout, a ConstraintLayout root with like and wealth rank images and an
 * entry limit text view. inflate creates the view and hands it to bind, which checks that all
 * three children exist before building the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoomRankViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivLikeRank;

  public final AppCompatImageView ivWealthRank;

  public final AppCompatTextView tvEnterLimit;

  private LayoutRoomRankViewBinding(ConstraintLayout rootView,
      AppCompatImageView ivLikeRank, AppCompatImageView ivWealthRank,
      AppCompatTextView tvEnterLimit) {
    this.rootView = rootView;
    this.ivLikeRank = ivLikeRank;
    this.ivWealthRank = ivWealthRank;
    this.tvEnterLimit = tvEnterLimit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutRoomRankViewBinding inflate(LayoutInflater inflater) {
    // Returns a detached view; calling the three-argument form with true and a null parent would
    // instead fail in addView.
    return inflate(inflater, null, false);
  }

  public static LayoutRoomRankViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns this layout's own root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.layout_room_rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRoomRankViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // Lookups run as ivLikeRank, ivWealthRank, tvEnterLimit; the first null one ends the block
      // and its ID goes into the message.
      id = R.id.ivLikeRank;
      AppCompatImageView ivLikeRank = rootView.findViewById(id);
      if (ivLikeRank == null) {
        break missingId;
      }

      id = R.id.ivWealthRank;
      AppCompatImageView ivWealthRank = rootView.findViewById(id);
      if (ivWealthRank == null) {
        break missingId;
      }

      id = R.id.tvEnterLimit;
      AppCompatTextView tvEnterLimit = rootView.findViewById(id);
      if (tvEnterLimit == null) {
        break missingId;
      }

      return new LayoutRoomRankViewBinding((ConstraintLayout) rootView, ivLikeRank, ivWealthRank,
          tvEnterLimit);
    }
    // Only reached by a break, so id is always the ID of a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
