/*
 * Wraps the item_single_match_message_left layout: a LinearLayout root holding one
 * MessageLeftLayout found by left_message_layout. inflate inflates the tree and optionally
 * attaches it before calling bind, which is also the entry point for a view that is already
 * inflated.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import message.widget.MessageLeftLayout;

public final class ItemSingleMatchMessageLeftBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MessageLeftLayout leftMessageLayout;

  private ItemSingleMatchMessageLeftBinding(LinearLayout rootView,
      MessageLeftLayout leftMessageLayout) {
    this.rootView = rootView;
    this.leftMessageLayout = leftMessageLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSingleMatchMessageLeftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchMessageLeftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_single_match_message_left, parent, false);
    // attachToParent requires a non-null parent; otherwise addView is invoked on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchMessageLeftBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      // A view with this id but of another class makes the typed assignment throw
      // ClassCastException instead of reaching the null check.
      MessageLeftLayout leftMessageLayout = rootView.findViewById(R.id.left_message_layout);
      if (leftMessageLayout == null) {
        id = R.id.left_message_layout;
        break missingId;
      }
      // The root is cast rather than looked up, so the layout's top element must be a
      // LinearLayout.
      return new ItemSingleMatchMessageLeftBinding((LinearLayout) rootView, leftMessageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
