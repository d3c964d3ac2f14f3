/*
 * Binds an inflated item_send_gift_grid layout to typed fields: a ratio-sized background, an icon,
 * name and price texts, and level and tag labels. Both inflate overloads end in bind. bind
 * resolves the six ids in a fixed order and either returns a fully populated binding or throws for
 * the first id that is absent. Fields are final and set once, so a binding must be rebuilt to
 * point at a different view tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSendGiftGridBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RatioRelativeLayout sendGiftBg;

  public final RecyclingImageView sendGiftIcon;

  public final TextView sendGiftName;

  public final TextView sendGiftPrice;

  public final TextView tvLevelName;

  public final TextView tvProductTag;

  private ItemSendGiftGridBinding(LinearLayout rootView, RatioRelativeLayout sendGiftBg,
      RecyclingImageView sendGiftIcon, TextView sendGiftName, TextView sendGiftPrice,
      TextView tvLevelName, TextView tvProductTag) {
    this.rootView = rootView;
    this.sendGiftBg = sendGiftBg;
    this.sendGiftIcon = sendGiftIcon;
    this.sendGiftName = sendGiftName;
    this.sendGiftPrice = sendGiftPrice;
    this.tvLevelName = tvLevelName;
    this.tvProductTag = tvProductTag;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root's layout_ attributes unresolved, which matters when the item
   * sits in a grid that sizes its cells from them.
   */
  public static ItemSendGiftGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSendGiftGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching and returning the parent. The root is attached by
    // hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_send_gift_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSendGiftGridBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom, and each failure breaks out before the next id is assigned. For
      // example, if tvLevelName is missing, the four send_gift_* lookups pass, id becomes
      // R.id.tvLevelName, and the exception names it even if tvProductTag is also missing.
      id = R.id.send_gift_bg;
      RatioRelativeLayout sendGiftBg = rootView.findViewById(id);
      if (sendGiftBg == null) {
        break missingId;
      }

      id = R.id.send_gift_icon;
      // A view with this id that is not a RecyclingImageView fails with ClassCastException at this
      // assignment, not with the missing-view error.
      RecyclingImageView sendGiftIcon = rootView.findViewById(id);
      if (sendGiftIcon == null) {
        break missingId;
      }

      id = R.id.send_gift_name;
      TextView sendGiftName = rootView.findViewById(id);
      if (sendGiftName == null) {
        break missingId;
      }

      id = R.id.send_gift_price;
      TextView sendGiftPrice = rootView.findViewById(id);
      if (sendGiftPrice == null) {
        break missingId;
      }

      id = R.id.tvLevelName;
      TextView tvLevelName = rootView.findViewById(id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvProductTag;
      TextView tvProductTag = rootView.findViewById(id);
      if (tvProductTag == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast.
      return new ItemSendGiftGridBinding((LinearLayout) rootView, sendGiftBg, sendGiftIcon,
          sendGiftName, sendGiftPrice, tvLevelName, tvProductTag);
    }
    // The numeric id is mapped back to its resource name so the message can be read without a
    // lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
