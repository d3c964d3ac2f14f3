/*
 * Turns the item_sign_in_reward_gift layout into a typed holder. inflate builds the view tree and
 * hands its root to bind. bind looks up the reward_item image view and wraps it and the root in an
 * instance. Callers that already have an inflated view can call bind directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemSignInRewardGiftBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclingImageView rewardItem;

  private ItemSignInRewardGiftBinding(LinearLayout rootView, RecyclingImageView rewardItem) {
    this.rootView = rootView;
    this.rewardItem = rewardItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSignInRewardGiftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSignInRewardGiftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens below, so bind always receives the
    // inflated row itself rather than the parent, which the inflater would return when attaching.
    View root = inflater.inflate(R.layout.item_sign_in_reward_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSignInRewardGiftBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      RecyclingImageView rewardItem = rootView.findViewById(R.id.reward_item);
      if (rewardItem == null) {
        id = R.id.reward_item;
        break missingId;
      }
      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemSignInRewardGiftBinding((LinearLayout) rootView, rewardItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
