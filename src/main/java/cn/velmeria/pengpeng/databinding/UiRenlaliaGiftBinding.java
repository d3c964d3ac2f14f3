/*
 * Builds a typed holder for the ui_renlalia_gift layout, whose LinearLayout root holds a GridView
 * and a rank section with a RecyclerView. Inflating goes through bind, which checks the three ids
 * in turn and throws before any binding exists if one is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * Holds the gift grid and rank list views of ui_renlalia_gift, all non-null after bind.
 */
public final class UiRenlaliaGiftBinding implements ViewBinding {
  /**
   * The layout root; bind casts the passed view to LinearLayout, so a root of another type throws
   * ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView giftGridView;

  @NonNull
  public final LinearLayout giftRankLayout;

  @NonNull
  public final RecyclerView giftRankList;

  private UiRenlaliaGiftBinding(@NonNull LinearLayout rootView, @NonNull GridView giftGridView,
      @NonNull LinearLayout giftRankLayout, @NonNull RecyclerView giftRankList) {
    this.rootView = rootView;
    this.giftGridView = giftGridView;
    this.giftRankLayout = giftRankLayout;
    this.giftRankList = giftRankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRenlaliaGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRenlaliaGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand only when asked; parent may be null only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.ui_renlalia_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRenlaliaGiftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Each step sets id before its lookup, so breaking out on a null leaves id at the id that
    // failed. For example, id is R.id.gift_rank_list when the grid and rank layout are present but
    // the list is not.
    missingId: {
      id = R.id.gift_grid_view;
      GridView giftGridView = rootView.findViewById(id);
      if (giftGridView == null) {
        break missingId;
      }

      id = R.id.gift_rank_layout;
      LinearLayout giftRankLayout = rootView.findViewById(id);
      if (giftRankLayout == null) {
        break missingId;
      }

      id = R.id.gift_rank_list;
      RecyclerView giftRankList = rootView.findViewById(id);
      if (giftRankList == null) {
        break missingId;
      }

      return new UiRenlaliaGiftBinding((LinearLayout) rootView, giftGridView, giftRankLayout,
          giftRankList);
    }
    // getResourceName gives the id's full package:type/entry name, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
