/*
 * Wraps the banner row's view tree in one object with typed references to its three viewer
 * layouts, two images and root, so callers skip repeated findViewById calls. Either inflate
 * overload builds the tree from item_lover_rank_banner and passes it to bind. bind looks up each
 * required child and creates the instance. bind also accepts a tree inflated elsewhere, and a
 * missing child aborts it with a NullPointerException naming the first absent ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.widget.DiscoverLoversViewerLayout;

public final class ItemLoverRankBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLoversRank;

  @NonNull
  public final ImageView imageLoversRankArrow;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutLoversRank;

  @NonNull
  public final DiscoverLoversViewerLayout loversRankViewerOne;

  @NonNull
  public final DiscoverLoversViewerLayout loversRankViewerThree;

  @NonNull
  public final DiscoverLoversViewerLayout loversRankViewerTwo;

  private ItemLoverRankBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageLoversRank, @NonNull ImageView imageLoversRankArrow,
      @NonNull RelativeLayout layoutLoversRank,
      @NonNull DiscoverLoversViewerLayout loversRankViewerOne,
      @NonNull DiscoverLoversViewerLayout loversRankViewerThree,
      @NonNull DiscoverLoversViewerLayout loversRankViewerTwo) {
    this.rootView = rootView;
    this.imageLoversRank = imageLoversRank;
    this.imageLoversRankArrow = imageLoversRankArrow;
    this.layoutLoversRank = layoutLoversRank;
    this.loversRankViewerOne = loversRankViewerOne;
    this.loversRankViewerThree = loversRankViewerThree;
    this.loversRankViewerTwo = loversRankViewerTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoverRankBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoverRankBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below so that root is the layout's own top view, not the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.item_lover_rank_banner, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoverRankBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // error below names the first missing view in check order. For example, a tree lacking only
    // image_lovers_rank_arrow reports that ID, since image_lovers_rank passed.
    missingId: {
      id = R.id.image_lovers_rank;
      ImageView imageLoversRank = rootView.findViewById(id);
      if (imageLoversRank == null) {
        break missingId;
      }

      id = R.id.image_lovers_rank_arrow;
      ImageView imageLoversRankArrow = rootView.findViewById(id);
      if (imageLoversRankArrow == null) {
        break missingId;
      }

      RelativeLayout layoutLoversRank = (RelativeLayout) rootView;

      id = R.id.lovers_rank_viewer_one;
      DiscoverLoversViewerLayout loversRankViewerOne = rootView.findViewById(id);
      if (loversRankViewerOne == null) {
        break missingId;
      }

      id = R.id.lovers_rank_viewer_three;
      DiscoverLoversViewerLayout loversRankViewerThree = rootView.findViewById(id);
      if (loversRankViewerThree == null) {
        break missingId;
      }

      id = R.id.lovers_rank_viewer_two;
      DiscoverLoversViewerLayout loversRankViewerTwo = rootView.findViewById(id);
      if (loversRankViewerTwo == null) {
        break missingId;
      }

      // The casts throw ClassCastException if rootView is not a RelativeLayout.
      return new ItemLoverRankBannerBinding((RelativeLayout) rootView, imageLoversRank,
          imageLoversRankArrow, layoutLoversRank, loversRankViewerOne, loversRankViewerThree,
          loversRankViewerTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
