/*
 * Wraps the item_single_match_message_tips layout, providing a SingleMatchMessageTipsView and a
 * date TextView under a LinearLayout root. inflate turns the layout into views and hands the root
 * to bind. bind resolves item_tips_view, then text_date, and throws naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchMessageTipsView;

import cn.velmeria.pengpeng.R;

public final class ItemSingleMatchMessageTipsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SingleMatchMessageTipsView itemTipsView;

  public final TextView textDate;

  private ItemSingleMatchMessageTipsBinding(LinearLayout rootView,
      SingleMatchMessageTipsView itemTipsView, TextView textDate) {
    this.rootView = rootView;
    this.itemTipsView = itemTipsView;
    this.textDate = textDate;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSingleMatchMessageTipsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchMessageTipsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving the parent while not attaching lets the root receive layout params that match the
    // parent's type.
    View root = inflater.inflate(R.layout.item_single_match_message_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchMessageTipsBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      SingleMatchMessageTipsView itemTipsView = rootView.findViewById(R.id.item_tips_view);
      if (itemTipsView == null) {
        id = R.id.item_tips_view;
        break missingId;
      }
      // text_date is the same id the gift item binding uses, but the lookup searches only this
      // root and its descendants, so rows do not interfere.
      TextView textDate = rootView.findViewById(R.id.text_date);
      if (textDate == null) {
        id = R.id.text_date;
        break missingId;
      }
      return new ItemSingleMatchMessageTipsBinding((LinearLayout) rootView, itemTipsView, textDate);
    }
    // Resolves the numeric id to its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
