/*
 * Binds the item_popularity_or_room_rank_banner layout, whose root is a RelativeLayout, to typed
 * fields. inflate creates the tree and delegates to bind. bind looks up four children by id in a
 * fixed order and treats the root itself as layoutPopularityRank. The first child it cannot find
 * ends binding with a NullPointerException that names that id. On success every field is non-null
 * and fixed for the life of the instance.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.widget.MomentDiscoverViewerLayout;

public final class ItemPopularityOrRoomRankBannerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView imagePopularityRank;

  public final ImageView imageRankArrow;

  /**
   * Refers to the root view itself, not to a separate child, so changes made through it affect
   * what getRoot returns.
   */
  public final RelativeLayout layoutPopularityRank;

  public final MomentDiscoverViewerLayout rankViewer;

  public final TextView textTitleRank;

  private ItemPopularityOrRoomRankBannerBinding(RelativeLayout rootView,
      ImageView imagePopularityRank, ImageView imageRankArrow,
      RelativeLayout layoutPopularityRank, MomentDiscoverViewerLayout rankViewer,
      TextView textTitleRank) {
    this.rootView = rootView;
    this.imagePopularityRank = imagePopularityRank;
    this.imageRankArrow = imageRankArrow;
    this.layoutPopularityRank = layoutPopularityRank;
    this.rankViewer = rankViewer;
    this.textTitleRank = textTitleRank;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot to a container itself.
   */
  public static @NonNull ItemPopularityOrRoomRankBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemPopularityOrRoomRankBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. The explicit addView below does the
    // attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_popularity_or_room_rank_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemPopularityOrRoomRankBannerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first match.
      id = R.id.image_popularity_rank;
      ImageView imagePopularityRank = rootView.findViewById(id);
      if (imagePopularityRank == null) {
        break missingId;
      }

      id = R.id.image_rank_arrow;
      ImageView imageRankArrow = rootView.findViewById(id);
      if (imageRankArrow == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after image_popularity_rank and image_rank_arrow have both been
      // found.
      RelativeLayout layoutPopularityRank = (RelativeLayout) rootView;

      id = R.id.rank_viewer;
      MomentDiscoverViewerLayout rankViewer = rootView.findViewById(id);
      if (rankViewer == null) {
        break missingId;
      }

      id = R.id.text_title_rank;
      TextView textTitleRank = rootView.findViewById(id);
      if (textTitleRank == null) {
        break missingId;
      }

      // rootView and layoutPopularityRank end up as the same object in the new binding.
      return new ItemPopularityOrRoomRankBannerBinding((RelativeLayout) rootView,
          imagePopularityRank, imageRankArrow, layoutPopularityRank, rankViewer, textTitleRank);
    }
    // Only the first id that failed is named. For example, if image_rank_arrow and text_title_rank
    // are both missing, the message names image_rank_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
