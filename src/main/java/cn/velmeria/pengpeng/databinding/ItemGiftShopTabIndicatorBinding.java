/*
 * Gives typed access to the views of the item_gift_shop_tab_indicator layout: a RelativeLayout
 * root holding an icon, a name label, a selection view and a LinearLayout. Both inflate overloads
 * build the view tree and pass its root to bind, which can also be called on its own with a view
 * that already holds this layout. bind looks up the four children in a fixed order and throws on
 * the first one it cannot find, so every constructed binding has all its fields set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemGiftShopTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclingImageView giftShopIcon;

  @NonNull
  public final TextView giftShopName;

  @NonNull
  public final View giftShopSelected;

  @NonNull
  public final LinearLayout giftShopTabLayout;

  private ItemGiftShopTabIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclingImageView giftShopIcon, @NonNull TextView giftShopName,
      @NonNull View giftShopSelected, @NonNull LinearLayout giftShopTabLayout) {
    this.rootView = rootView;
    this.giftShopIcon = giftShopIcon;
    this.giftShopName = giftShopName;
    this.giftShopSelected = giftShopSelected;
    this.giftShopTabLayout = giftShopTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftShopTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftShopTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can give the root layout params
    // suited to that parent, while attaching is left to the check below. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_gift_shop_tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftShopTabIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.gift_shop_icon;
      RecyclingImageView giftShopIcon = rootView.findViewById(id);
      if (giftShopIcon == null) {
        break missingId;
      }

      id = R.id.gift_shop_name;
      TextView giftShopName = rootView.findViewById(id);
      if (giftShopName == null) {
        break missingId;
      }

      id = R.id.gift_shop_selected;
      View giftShopSelected = rootView.findViewById(id);
      if (giftShopSelected == null) {
        break missingId;
      }

      id = R.id.gift_shop_tab_layout;
      LinearLayout giftShopTabLayout = rootView.findViewById(id);
      if (giftShopTabLayout == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a view whose root is not a RelativeLayout throws
      // ClassCastException even when all four children are found.
      return new ItemGiftShopTabIndicatorBinding((RelativeLayout) rootView, giftShopIcon,
          giftShopName, giftShopSelected, giftShopTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
