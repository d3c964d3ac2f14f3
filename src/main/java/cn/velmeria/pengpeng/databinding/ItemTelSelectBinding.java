/*
 * Holds typed references to the three views of the item_tel_select layout, an arrow image and two
 * text views, under a RelativeLayout root. Callers get an instance by inflating the layout through
 * inflate or by passing an existing root to bind. Both routes end in bind, which fails fast if any
 * of the three IDs is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTelSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemTelSelectArrow;

  @NonNull
  public final TextView itemTelSelectPrice;

  @NonNull
  public final TextView itemTelSelectTextName;

  private ItemTelSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemTelSelectArrow, @NonNull TextView itemTelSelectPrice,
      @NonNull TextView itemTelSelectTextName) {
    this.rootView = rootView;
    this.itemTelSelectArrow = itemTelSelectArrow;
    this.itemTelSelectPrice = itemTelSelectPrice;
    this.itemTelSelectTextName = itemTelSelectTextName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only supplies layout params. Attaching, when
    // asked, is a plain addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tel_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so a break leaves it on the missing view; with the
    // arrow present but the price absent, item_tel_select_price is reported.
    missingId: {
      id = R.id.item_tel_select_arrow;
      ImageView itemTelSelectArrow = rootView.findViewById(id);
      if (itemTelSelectArrow == null) {
        break missingId;
      }

      id = R.id.item_tel_select_price;
      TextView itemTelSelectPrice = rootView.findViewById(id);
      if (itemTelSelectPrice == null) {
        break missingId;
      }

      id = R.id.item_tel_select_text_name;
      TextView itemTelSelectTextName = rootView.findViewById(id);
      if (itemTelSelectTextName == null) {
        break missingId;
      }

      // rootView has to be a RelativeLayout for this cast to succeed.
      return new ItemTelSelectBinding((RelativeLayout) rootView, itemTelSelectArrow,
          itemTelSelectPrice, itemTelSelectTextName);
    }
    // Builds the exception message from the resource name of the first missing ID, then throws
    // instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
