/*
 * Maps the item_profile_gift layout, a LinearLayout root holding a RecyclingImageView and a count
 * TextView, onto final fields. Either inflate overload creates the tree and passes it to bind.
 * bind finds the two children by id and throws a NullPointerException naming the first one
 * missing. The ids match those used by ItemProfileGiftAltBinding, but the layout resource differs.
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

public final class ItemProfileGiftBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclingImageView iconItemGift;

  public final TextView textItemGiftCount;

  private ItemProfileGiftBinding(LinearLayout rootView, RecyclingImageView iconItemGift,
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
   * Without a parent the root is returned unattached, and its layout_ attributes go unused.
   */
  public static @NonNull ItemProfileGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemProfileGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not delegated to the inflater. The addView below runs on parent, so parent
    // cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemProfileGiftBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // findViewById searches the root and its descendants. The icon is resolved first, so it is
      // the one reported if both ids are absent.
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

      // The LinearLayout cast is the last step, so a root of another type fails only after both
      // children are found.
      return new ItemProfileGiftBinding((LinearLayout) rootView, iconItemGift, textItemGiftCount);
    }
    // Turns the failing id into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
