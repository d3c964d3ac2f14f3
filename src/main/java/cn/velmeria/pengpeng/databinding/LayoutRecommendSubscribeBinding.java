/*
 * Binds the recommend subscribe layout to a LinearLayout root and four children: two TextViews, a
 * RecyclerView and an ImageView. Callers either inflate through one of the overloads, which
 * inflate unattached, add the root to parent on request and then call bind, or call bind on a root
 * they inflated themselves. bind returns a fully populated object or throws naming the first id
 * not found, so every public field is set whenever an instance exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRecommendSubscribeBinding implements ViewBinding {
  /**
   * Set from the cast in bind; exposed only through getRoot, which keeps the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView momentSubscribeEmptyBtn;

  @NonNull
  public final RecyclerView momentSubscribeEmptyRecommendUser;

  @NonNull
  public final TextView momentSubscribeRecommendRefresh;

  @NonNull
  public final ImageView topEmptyTips;

  private LayoutRecommendSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView momentSubscribeEmptyBtn,
      @NonNull RecyclerView momentSubscribeEmptyRecommendUser,
      @NonNull TextView momentSubscribeRecommendRefresh, @NonNull ImageView topEmptyTips) {
    this.rootView = rootView;
    this.momentSubscribeEmptyBtn = momentSubscribeEmptyBtn;
    this.momentSubscribeEmptyRecommendUser = momentSubscribeEmptyRecommendUser;
    this.momentSubscribeRecommendRefresh = momentSubscribeRecommendRefresh;
    this.topEmptyTips = topEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated LinearLayout instead of parent, which bind needs as its
    // starting point.
    View root = inflater.inflate(R.layout.layout_recommend_subscribe, parent, false);
    // Adding happens before bind, so if an id is missing the root stays in parent although the
    // call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendSubscribeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Each id is stored before its lookup so the throw after the block can name it; ids are
      // tried in the order of the fields.
      id = R.id.moment_subscribe_empty_btn;
      TextView momentSubscribeEmptyBtn = rootView.findViewById(id);
      if (momentSubscribeEmptyBtn == null) {
        break missingId;
      }

      id = R.id.moment_subscribe_empty_recommend_user;
      RecyclerView momentSubscribeEmptyRecommendUser = rootView.findViewById(id);
      if (momentSubscribeEmptyRecommendUser == null) {
        break missingId;
      }

      id = R.id.moment_subscribe_recommend_refresh;
      TextView momentSubscribeRecommendRefresh = rootView.findViewById(id);
      if (momentSubscribeRecommendRefresh == null) {
        break missingId;
      }

      id = R.id.top_empty_tips;
      ImageView topEmptyTips = rootView.findViewById(id);
      if (topEmptyTips == null) {
        break missingId;
      }

      // All four children were found by this point; the cast to LinearLayout is the last check and
      // throws ClassCastException on another root type.
      return new LayoutRecommendSubscribeBinding((LinearLayout) rootView, momentSubscribeEmptyBtn,
          momentSubscribeEmptyRecommendUser, momentSubscribeRecommendRefresh, topEmptyTips);
    }
    // Converts the failing numeric id to its resource name so the message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
