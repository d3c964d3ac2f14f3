/*
 * Wraps the item_single_match_message_sincere_left layout, exposing its
 * SingleMatchMessageSincereLeftLayout child under a LinearLayout root. It reuses the
 * left_message_layout id that the plain left message binding also looks up, but here it expects
 * the sincere layout class.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchMessageSincereLeftLayout;

import cn.velmeria.pengpeng.R;

public final class ItemSingleMatchMessageSincereLeftBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SingleMatchMessageSincereLeftLayout leftMessageLayout;

  private ItemSingleMatchMessageSincereLeftBinding(LinearLayout rootView,
      SingleMatchMessageSincereLeftLayout leftMessageLayout) {
    this.rootView = rootView;
    this.leftMessageLayout = leftMessageLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root comes back detached and without layout
   * params from a parent.
   */
  public static ItemSingleMatchMessageSincereLeftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchMessageSincereLeftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_single_match_message_sincere_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchMessageSincereLeftBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      // If this id resolves to a view of another class, the assignment throws ClassCastException
      // before the null check runs.
      SingleMatchMessageSincereLeftLayout leftMessageLayout = rootView.findViewById(R.id.left_message_layout);
      if (leftMessageLayout == null) {
        id = R.id.left_message_layout;
        break missingId;
      }
      return new ItemSingleMatchMessageSincereLeftBinding((LinearLayout) rootView, leftMessageLayout);
    }
    // Reached only after a failed lookup, so id is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
