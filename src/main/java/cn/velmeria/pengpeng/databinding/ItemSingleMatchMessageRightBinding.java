/*
 * Wraps the item_single_match_message_right layout. bind resolves a MessageRightLayout and then a
 * state ImageView inside a LinearLayout root, and inflate funnels newly inflated views into bind.
 * The sincere right binding looks up the same two ids but expects a different message layout
 * class.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import message.widget.MessageRightLayout;

public final class ItemSingleMatchMessageRightBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MessageRightLayout rightMessageLayout;

  public final ImageView rightTextState;

  private ItemSingleMatchMessageRightBinding(LinearLayout rootView,
      MessageRightLayout rightMessageLayout, ImageView rightTextState) {
    this.rootView = rootView;
    this.rightMessageLayout = rightMessageLayout;
    this.rightTextState = rightTextState;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSingleMatchMessageRightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchMessageRightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the returned binding wraps the inflated row, not the
    // parent.
    View root = inflater.inflate(R.layout.item_single_match_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchMessageRightBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      MessageRightLayout rightMessageLayout = rootView.findViewById(R.id.right_message_layout);
      if (rightMessageLayout == null) {
        id = R.id.right_message_layout;
        break missingId;
      }
      // Reached only when the message layout was found; if both views are missing, the error names
      // right_message_layout.
      ImageView rightTextState = rootView.findViewById(R.id.right_text_state);
      if (rightTextState == null) {
        id = R.id.right_text_state;
        break missingId;
      }
      // The cast throws ClassCastException if the top element is not a LinearLayout.
      return new ItemSingleMatchMessageRightBinding((LinearLayout) rootView, rightMessageLayout,
          rightTextState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
