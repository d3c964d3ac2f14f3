/*
 * Wraps the pop_apprentice_gold layout, whose root is a FrameLayout, as one object with a typed
 * field for each required child view: two LinearLayout containers, two ImageViews and four
 * TextViews. Callers either inflate a fresh tree through inflate or hand an existing tree to bind,
 * and both paths end in bind. bind resolves every ID in a fixed order and builds the binding only
 * when all eight are present. The fields are final and set once in the private constructor, so a
 * binding always reflects the tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class PopApprenticeGoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llGoldCoinContainer;

  @NonNull
  public final LinearLayout llShardContainer;

  @NonNull
  public final ImageView popApprenticeGoldClose;

  @NonNull
  public final TextView popApprenticeGoldCoinCount;

  @NonNull
  public final TextView popApprenticeGoldDescribe;

  @NonNull
  public final ImageView popApprenticeGoldLight;

  @NonNull
  public final TextView popApprenticeGoldSure;

  @NonNull
  public final TextView popApprenticeShardCount;

  private PopApprenticeGoldBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llGoldCoinContainer, @NonNull LinearLayout llShardContainer,
      @NonNull ImageView popApprenticeGoldClose, @NonNull TextView popApprenticeGoldCoinCount,
      @NonNull TextView popApprenticeGoldDescribe, @NonNull ImageView popApprenticeGoldLight,
      @NonNull TextView popApprenticeGoldSure, @NonNull TextView popApprenticeShardCount) {
    this.rootView = rootView;
    this.llGoldCoinContainer = llGoldCoinContainer;
    this.llShardContainer = llShardContainer;
    this.popApprenticeGoldClose = popApprenticeGoldClose;
    this.popApprenticeGoldCoinCount = popApprenticeGoldCoinCount;
    this.popApprenticeGoldDescribe = popApprenticeGoldDescribe;
    this.popApprenticeGoldLight = popApprenticeGoldLight;
    this.popApprenticeGoldSure = popApprenticeGoldSure;
    this.popApprenticeShardCount = popApprenticeShardCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopApprenticeGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive the root's layout params from, so
    // the root keeps none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopApprenticeGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater, and the view is added by hand afterwards.
    // This way bind always receives the inflated root, not the parent, which is what inflate
    // returns when it attaches the view itself.
    View root = inflater.inflate(R.layout.pop_apprentice_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopApprenticeGoldBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in this order, and the first missing one exits the block, so the exception
    // names only that ID even if later ones are missing too. For example, if both
    // ll_shard_container and pop_apprentice_gold_sure are absent, the message names
    // ll_shard_container.
    missingId: {
      id = R.id.ll_gold_coin_container;
      LinearLayout llGoldCoinContainer = rootView.findViewById(id);
      if (llGoldCoinContainer == null) {
        break missingId;
      }

      id = R.id.ll_shard_container;
      LinearLayout llShardContainer = rootView.findViewById(id);
      if (llShardContainer == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_close;
      ImageView popApprenticeGoldClose = rootView.findViewById(id);
      if (popApprenticeGoldClose == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_coin_count;
      TextView popApprenticeGoldCoinCount = rootView.findViewById(id);
      if (popApprenticeGoldCoinCount == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_describe;
      TextView popApprenticeGoldDescribe = rootView.findViewById(id);
      if (popApprenticeGoldDescribe == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_light;
      ImageView popApprenticeGoldLight = rootView.findViewById(id);
      if (popApprenticeGoldLight == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_gold_sure;
      TextView popApprenticeGoldSure = rootView.findViewById(id);
      if (popApprenticeGoldSure == null) {
        break missingId;
      }

      id = R.id.pop_apprentice_shard_count;
      TextView popApprenticeShardCount = rootView.findViewById(id);
      if (popApprenticeShardCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      return new PopApprenticeGoldBinding((FrameLayout) rootView, llGoldCoinContainer,
          llShardContainer, popApprenticeGoldClose, popApprenticeGoldCoinCount,
          popApprenticeGoldDescribe, popApprenticeGoldLight, popApprenticeGoldSure,
          popApprenticeShardCount);
    }
    // This point is reached only through a break, so id is the ID that was not found;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
