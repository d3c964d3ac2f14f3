/*
 * Binds header_buy_coins_section, a ConstraintLayout holding a text label and two plain line
 * views, probably placed on either side of it. Inflation always ends in bind, which requires all
 * three ids to be present under the root and throws NullPointerException naming the first missing
 * one. The object keeps only these final references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class HeaderBuyCoinsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final TextView tvBuyCoinsToUpgrade;

  private HeaderBuyCoinsSectionBinding(@NonNull ConstraintLayout rootView, @NonNull View leftLine,
      @NonNull View rightLine, @NonNull TextView tvBuyCoinsToUpgrade) {
    this.rootView = rootView;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.tvBuyCoinsToUpgrade = tvBuyCoinsToUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBuyCoinsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBuyCoinsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.header_buy_coins_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBuyCoinsSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the view that failed; with leftLine
    // present and rightLine absent, the message names rightLine.
    missingId: {
      id = R.id.leftLine;
      View leftLine = rootView.findViewById(id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.rightLine;
      View rightLine = rootView.findViewById(id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.tvBuyCoinsToUpgrade;
      TextView tvBuyCoinsToUpgrade = rootView.findViewById(id);
      if (tvBuyCoinsToUpgrade == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new HeaderBuyCoinsSectionBinding((ConstraintLayout) rootView, leftLine, rightLine,
          tvBuyCoinsToUpgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
