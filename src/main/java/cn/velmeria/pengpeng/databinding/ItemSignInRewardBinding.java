/*
 * Binds an inflated item_sign_in_reward layout to typed fields: two progress segments, a reward
 * grid, a sign-in label and a signed marker. inflate creates the view tree and calls bind. bind
 * looks up the five ids in a fixed order and either builds the binding or throws for the first
 * missing one. All fields are final and assigned once in the private constructor, so a binding
 * always refers to the same tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import androidx.viewbinding.ViewBinding;

public final class ItemSignInRewardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View progressDown;

  public final View progressUp;

  public final WrapHeightGridView rewardList;

  public final TextView signInText;

  public final ImageView signedMark;

  private ItemSignInRewardBinding(LinearLayout rootView, View progressDown, View progressUp,
      WrapHeightGridView rewardList, TextView signInText, ImageView signedMark) {
    this.rootView = rootView;
    this.progressDown = progressDown;
    this.progressUp = progressUp;
    this.rewardList = rewardList;
    this.signInText = signInText;
    this.signedMark = signedMark;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not applied and the item is left
   * unattached.
   */
  public static ItemSignInRewardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSignInRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns the item root for bind. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_sign_in_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSignInRewardBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, and id is reassigned before each one. For example, if
      // sign_in_text is missing, the progress and reward_list lookups pass, id becomes
      // R.id.sign_in_text, and signed_mark is never checked.
      id = R.id.progress_down;
      // The progress segments are typed as plain View, so any view class under these ids is
      // accepted without a cast failure.
      View progressDown = rootView.findViewById(id);
      if (progressDown == null) {
        break missingId;
      }

      id = R.id.progress_up;
      View progressUp = rootView.findViewById(id);
      if (progressUp == null) {
        break missingId;
      }

      id = R.id.reward_list;
      // A view under reward_list that is not a WrapHeightGridView fails here with
      // ClassCastException, not with the missing-view message.
      WrapHeightGridView rewardList = rootView.findViewById(id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.sign_in_text;
      TextView signInText = rootView.findViewById(id);
      if (signInText == null) {
        break missingId;
      }

      id = R.id.signed_mark;
      ImageView signedMark = rootView.findViewById(id);
      if (signedMark == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new ItemSignInRewardBinding((LinearLayout) rootView, progressDown, progressUp,
          rewardList, signInText, signedMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
