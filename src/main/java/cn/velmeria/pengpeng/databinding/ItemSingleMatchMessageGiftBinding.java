/*
 * Wraps the item_single_match_message_gift layout, exposing a gift content text, a gift icon and a
 * date text under a LinearLayout root. inflate produces the tree, and bind resolves the three
 * children in that order. bind stops at the first missing child and throws with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemSingleMatchMessageGiftBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView giftContent;

  public final RecyclingImageView giftIcon;

  public final TextView textDate;

  private ItemSingleMatchMessageGiftBinding(LinearLayout rootView, TextView giftContent,
      RecyclingImageView giftIcon, TextView textDate) {
    this.rootView = rootView;
    this.giftContent = giftContent;
    this.giftIcon = giftIcon;
    this.textDate = textDate;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes from the XML are not turned into layout
   * params, so the caller must supply them when adding the row.
   */
  public static ItemSingleMatchMessageGiftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSingleMatchMessageGiftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_single_match_message_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSingleMatchMessageGiftBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    // Each failed lookup stores its id and leaves the block, so reaching the code after the block
    // means some child was absent; only then is id read.
    missingId: {
      TextView giftContent = rootView.findViewById(R.id.gift_content);
      if (giftContent == null) {
        id = R.id.gift_content;
        break missingId;
      }
      RecyclingImageView giftIcon = rootView.findViewById(R.id.gift_icon);
      if (giftIcon == null) {
        id = R.id.gift_icon;
        break missingId;
      }
      TextView textDate = rootView.findViewById(R.id.text_date);
      if (textDate == null) {
        id = R.id.text_date;
        break missingId;
      }
      // All three children are non-null here, and the root must be a LinearLayout or the cast
      // throws.
      return new ItemSingleMatchMessageGiftBinding((LinearLayout) rootView, giftContent, giftIcon,
          textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
