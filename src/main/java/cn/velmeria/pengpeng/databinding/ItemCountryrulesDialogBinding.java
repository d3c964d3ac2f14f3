/*
 * Binds the item_countryrules_dialog layout, a RelativeLayout root with one TextView. Inflating
 * goes through bind, which finds that single child or throws a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemCountryrulesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemCountryrulesText;

  private ItemCountryrulesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemCountryrulesText) {
    this.rootView = rootView;
    this.itemCountryrulesText = itemCountryrulesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout width and height attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is split from inflation, so attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.item_countryrules_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryrulesDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // There is only one lookup, so a failure always names item_countryrules_text.
      id = R.id.item_countryrules_text;
      TextView itemCountryrulesText = rootView.findViewById(id);
      if (itemCountryrulesText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemCountryrulesDialogBinding((RelativeLayout) rootView, itemCountryrulesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
