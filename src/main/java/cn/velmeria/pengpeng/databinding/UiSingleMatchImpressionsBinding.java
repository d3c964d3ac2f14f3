/*
 * Wraps the ui_single_match_impressions layout in typed, final references to its views. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up three required
 * children by id and either returns a binding holding all of them or throws for the first one it
 * cannot find. A root that is not a RelativeLayout fails at the cast, even when all three children
 * are found.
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

import common.widget.WrapHeightGridView;

public final class UiSingleMatchImpressionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imperssionExit;

  @NonNull
  public final WrapHeightGridView itemSingleMatchImpressionsGridview;

  @NonNull
  public final TextView singleMatchImpressionsSelected;

  private UiSingleMatchImpressionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imperssionExit,
      @NonNull WrapHeightGridView itemSingleMatchImpressionsGridview,
      @NonNull TextView singleMatchImpressionsSelected) {
    this.rootView = rootView;
    this.imperssionExit = imperssionExit;
    this.itemSingleMatchImpressionsGridview = itemSingleMatchImpressionsGridview;
    this.singleMatchImpressionsSelected = singleMatchImpressionsSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSingleMatchImpressionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSingleMatchImpressionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to shape the root's layout params and is never attached
    // there. The explicit addView below does the attaching, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ui_single_match_impressions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSingleMatchImpressionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the null check, so a break leaves id on the first missing
    // view. For example, with the grid view absent, id ends as
    // item_single_match_impressions_gridview and the image view is never looked up.
    missingId: {
      id = R.id.imperssion_exit;
      RelativeLayout imperssionExit = rootView.findViewById(id);
      if (imperssionExit == null) {
        break missingId;
      }

      id = R.id.item_single_match_impressions_gridview;
      WrapHeightGridView itemSingleMatchImpressionsGridview = rootView.findViewById(id);
      if (itemSingleMatchImpressionsGridview == null) {
        break missingId;
      }

      id = R.id.single_match_impressions_selected;
      TextView singleMatchImpressionsSelected = rootView.findViewById(id);
      if (singleMatchImpressionsSelected == null) {
        break missingId;
      }

      return new UiSingleMatchImpressionsBinding((RelativeLayout) rootView, imperssionExit,
          itemSingleMatchImpressionsGridview, singleMatchImpressionsSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
