/*
 * Wraps the item_single_match_message_sincere_right layout: a LinearLayout root, a
 * SingleMatchMessageSincereRightLayout and a state ImageView. inflate builds the tree, and bind
 * checks both children in order. bind fails on the first missing child with a NullPointerException
 * naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchMessageSincereRightLayout;

import cn.velmeria.pengpeng.R;

public final class ItemSingleMatchMessageSincereRightBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SingleMatchMessageSincereRightLayout rightMessageLayout;

  public final ImageView rightTextState;

  private ItemSingleMatchMessageSincereRightBinding(LinearLayout rootView,
      SingleMatchMessageSincereRightLayout rightMessageLayout, ImageView rightTextState) {
    this.rootView = rootView;
    this.rightMessageLayout = rightMessageLayout;
    this.rightTextState = rightTextState;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSingleMatchMessageSincereRightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchMessageSincereRightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the row is added to parent
    // afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_single_match_message_sincere_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchMessageSincereRightBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    // The labeled block lets every failed check share one error path: each check stores its id and
    // breaks, and only a full set of views reaches the return.
    missingId: {
      SingleMatchMessageSincereRightLayout rightMessageLayout = rootView.findViewById(R.id.right_message_layout);
      if (rightMessageLayout == null) {
        id = R.id.right_message_layout;
        break missingId;
      }
      ImageView rightTextState = rootView.findViewById(R.id.right_text_state);
      if (rightTextState == null) {
        id = R.id.right_text_state;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemSingleMatchMessageSincereRightBinding((LinearLayout) rootView, rightMessageLayout,
          rightTextState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
