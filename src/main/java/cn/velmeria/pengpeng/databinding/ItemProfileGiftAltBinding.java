/*
 * Binds the item_profile_gift_alt layout, a LinearLayout root with a gift icon and a count text,
 * to final fields. inflate builds the tree and calls bind. bind resolves both children by id and
 * fails with a NullPointerException naming the first absent one. It uses the same id names as
 * ItemProfileGiftBinding, but it binds against a different layout resource.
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
import cn.velmeria.pengpeng.R;

public final class ItemProfileGiftAltBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclingImageView iconItemGift;

  public final TextView textItemGiftCount;

  private ItemProfileGiftAltBinding(LinearLayout rootView, RecyclingImageView iconItemGift,
      TextView textItemGiftCount) {
    this.rootView = rootView;
    this.iconItemGift = iconItemGift;
    this.textItemGiftCount = textItemGiftCount;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Gives an unattached root with no parent, so its layout_ attributes are not turned into layout
   * params.
   */
  public static @NonNull ItemProfileGiftAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemProfileGiftAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The explicit addView below requires it to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_gift_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemProfileGiftAltBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The icon is looked up before the count, so if both are missing the error names
      // icon_item_gift.
      id = R.id.icon_item_gift;
      RecyclingImageView iconItemGift = rootView.findViewById(id);
      if (iconItemGift == null) {
        break missingId;
      }

      id = R.id.text_item_gift_count;
      TextView textItemGiftCount = rootView.findViewById(id);
      if (textItemGiftCount == null) {
        break missingId;
      }

      // Both lookups succeeded, so only the cast to LinearLayout can still fail, with
      // ClassCastException.
      return new ItemProfileGiftAltBinding((LinearLayout) rootView, iconItemGift, textItemGiftCount);
    }
    // id is still the value from the lookup that returned null, so the message identifies the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
