/*
 * Binds the recommend room layout: a LinearLayout root with two TextViews, a RecyclerView and an
 * ImageView. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, then pass it to bind, which resolves the four ids in order and throws on the first
 * absent one. Its fields, ids and checks match LayoutRecommendSubscribeBinding; only the inflated
 * layout resource and the returned class differ.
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

public final class LayoutRecommendRoomBinding implements ViewBinding {
  /**
   * Holds the LinearLayout cast in bind; getRoot returns it with that narrower type.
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

  private LayoutRecommendRoomBinding(@NonNull LinearLayout rootView,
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
  public static LayoutRecommendRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout params are not built from a container;
    // the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false even when attaching, so root is the LinearLayout itself and can be
    // handed directly to bind.
    View root = inflater.inflate(R.layout.layout_recommend_room, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendRoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both the refresh
      // text and the tips image absent, the error names moment_subscribe_recommend_refresh.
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

      // The LinearLayout cast happens only after all four lookups pass; a root of another type
      // throws ClassCastException here.
      return new LayoutRecommendRoomBinding((LinearLayout) rootView, momentSubscribeEmptyBtn,
          momentSubscribeEmptyRecommendUser, momentSubscribeRecommendRefresh, topEmptyTips);
    }
    // getResourceName gives the full resource name of the id left in id, used only to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
