/*
 * Wraps the item_single_match_impressions layout. inflate builds the RelativeLayout tree, and bind
 * fetches a selection ImageView and a TextView, throwing if either id is absent. Lookups run in
 * field order, so the first missing view is the one named in the error.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemSingleMatchImpressionsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView itemSingleMatchImpressionsImgSelected;

  public final TextView itemSingleMatchImpressionsText;

  private ItemSingleMatchImpressionsBinding(RelativeLayout rootView,
      ImageView itemSingleMatchImpressionsImgSelected, TextView itemSingleMatchImpressionsText) {
    this.rootView = rootView;
    this.itemSingleMatchImpressionsImgSelected = itemSingleMatchImpressionsImgSelected;
    this.itemSingleMatchImpressionsText = itemSingleMatchImpressionsText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemSingleMatchImpressionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchImpressionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build layout params for the root
    // from the parent's type; the real attach happens below, and only when requested.
    View root = inflater.inflate(R.layout.item_single_match_impressions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchImpressionsBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      // findViewById also matches rootView itself; if the view found is not an ImageView, the
      // typed assignment throws ClassCastException before the null check.
      ImageView itemSingleMatchImpressionsImgSelected = rootView.findViewById(R.id.item_single_match_impressions_img_selected);
      if (itemSingleMatchImpressionsImgSelected == null) {
        id = R.id.item_single_match_impressions_img_selected;
        break missingId;
      }
      TextView itemSingleMatchImpressionsText = rootView.findViewById(R.id.item_single_match_impressions_text);
      // For example, with both views absent the first check already breaks out, so the message
      // names only the img_selected id.
      if (itemSingleMatchImpressionsText == null) {
        id = R.id.item_single_match_impressions_text;
        break missingId;
      }
      return new ItemSingleMatchImpressionsBinding((RelativeLayout) rootView,
          itemSingleMatchImpressionsImgSelected, itemSingleMatchImpressionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
