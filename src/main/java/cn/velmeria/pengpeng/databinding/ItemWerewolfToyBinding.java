/*
 * Binds the item_werewolf_toy layout, whose LinearLayout root holds a RecyclingImageView and a
 * price text view. The inflate overloads inflate without attaching, optionally add the root to the
 * parent, and hand it to bind; bind resolves both children and builds the binding through the
 * private constructor, so neither field is ever null.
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

public final class ItemWerewolfToyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclingImageView imgToyView;

  @NonNull
  public final TextView textToyPrice;

  private ItemWerewolfToyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView imgToyView, @NonNull TextView textToyPrice) {
    this.rootView = rootView;
    this.imgToyView = imgToyView;
    this.textToyPrice = textToyPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWerewolfToyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWerewolfToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root rather than the
    // parent, which bind needs; parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_werewolf_toy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWerewolfToyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // img_toy_view is checked before text_toy_price, so if both are missing the message names
    // img_toy_view.
    missingId: {
      id = R.id.img_toy_view;
      RecyclingImageView imgToyView = rootView.findViewById(id);
      if (imgToyView == null) {
        break missingId;
      }

      id = R.id.text_toy_price;
      TextView textToyPrice = rootView.findViewById(id);
      if (textToyPrice == null) {
        break missingId;
      }

      return new ItemWerewolfToyBinding((LinearLayout) rootView, imgToyView, textToyPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
