/*
 * Binds an inflated item_shop_home_gold_bean layout to two text fields, a name and a price. The
 * inflate overloads pass the new root to bind. bind checks the name id and then the price id, and
 * throws a NullPointerException with the resource name of the first id that is not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemShopHomeGoldBeanBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView shopHomeGoldBeanName;

  public final TextView shopHomeGoldBeanPrice;

  private ItemShopHomeGoldBeanBinding(RelativeLayout rootView, TextView shopHomeGoldBeanName,
      TextView shopHomeGoldBeanPrice) {
    this.rootView = rootView;
    this.shopHomeGoldBeanName = shopHomeGoldBeanName;
    this.shopHomeGoldBeanPrice = shopHomeGoldBeanPrice;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are discarded and the caller must attach the
   * view.
   */
  public static ItemShopHomeGoldBeanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemShopHomeGoldBeanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the item root rather than the parent. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_home_gold_bean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShopHomeGoldBeanBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches rootView and its children. A failure breaks out with id set to that
      // lookup's id, so a missing name is reported even if the price is also missing.
      id = R.id.shop_home_gold_bean_name;
      TextView shopHomeGoldBeanName = rootView.findViewById(id);
      if (shopHomeGoldBeanName == null) {
        break missingId;
      }

      id = R.id.shop_home_gold_bean_price;
      TextView shopHomeGoldBeanPrice = rootView.findViewById(id);
      if (shopHomeGoldBeanPrice == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemShopHomeGoldBeanBinding((RelativeLayout) rootView, shopHomeGoldBeanName,
          shopHomeGoldBeanPrice);
    }
    // getResourceName converts the integer id into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
