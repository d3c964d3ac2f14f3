/*
 * Wraps the item_message_apprentice_step_content layout and exposes its LinearLayout root and two
 * TextViews as final fields. An instance comes either from inflate, which builds the layout and
 * then delegates to bind, or from bind called directly on a view that is already inflated. bind
 * looks up both TextViews and throws if either one is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemMessageApprenticeStepContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemApprenticeContent;

  public final TextView itemApprenticeRewardContent;

  private ItemMessageApprenticeStepContentBinding(LinearLayout rootView,
      TextView itemApprenticeContent, TextView itemApprenticeRewardContent) {
    this.rootView = rootView;
    this.itemApprenticeContent = itemApprenticeContent;
    this.itemApprenticeRewardContent = itemApprenticeRewardContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params and is never attached.
   */
  public static ItemMessageApprenticeStepContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessageApprenticeStepContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params, with attach false, so it returns
    // the layout's own root. Attaching happens in the branch below. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageApprenticeStepContentBinding bind(View rootView) {
    int id;
    // The labeled block is the early exit. Each failed lookup breaks out while id still holds the
    // missing view's ID, so the single error path below can name it.
    missingId: {
      id = R.id.item_apprentice_content;
      TextView itemApprenticeContent = rootView.findViewById(id);
      if (itemApprenticeContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_reward_content;
      TextView itemApprenticeRewardContent = rootView.findViewById(id);
      if (itemApprenticeRewardContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A root of any other class throws
      // ClassCastException here.
      return new ItemMessageApprenticeStepContentBinding((LinearLayout) rootView,
          itemApprenticeContent, itemApprenticeRewardContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
