/*
 * Binds the item_common_gift_grid layout: a LinearLayout root with a RatioRelativeLayout
 * background, a count TextView and a RecyclingImageView icon. The inflate overloads build the tree
 * and pass it to bind, which looks up the three children in order and returns a binding that holds
 * them as final fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

public final class ItemCommonGiftGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioRelativeLayout giftBg;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final RecyclingImageView giftIcon;

  private ItemCommonGiftGridBinding(@NonNull LinearLayout rootView,
      @NonNull RatioRelativeLayout giftBg, @NonNull TextView giftCount,
      @NonNull RecyclingImageView giftIcon) {
    this.rootView = rootView;
    this.giftBg = giftBg;
    this.giftCount = giftCount;
    this.giftIcon = giftIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonGiftGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; useful when the caller adds the root
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonGiftGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_gift_grid, parent, false);
    if (attachToParent) {
      // parent must be non-null here; it is only dereferenced when attachment is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonGiftGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.gift_bg;
      RatioRelativeLayout giftBg = rootView.findViewById(id);
      if (giftBg == null) {
        break missingId;
      }

      id = R.id.gift_count;
      TextView giftCount = rootView.findViewById(id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      RecyclingImageView giftIcon = rootView.findViewById(id);
      if (giftIcon == null) {
        break missingId;
      }

      // All three lookups succeeded. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ItemCommonGiftGridBinding((LinearLayout) rootView, giftBg, giftCount, giftIcon);
    }
    // Example: if gift_bg exists but gift_count does not, id still equals R.id.gift_count and the
    // message names gift_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
