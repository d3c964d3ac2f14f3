/*
 * Wraps the house-barrage item layout, whose root is itself a CpHouseBarrageLayout, and keeps no
 * references to child views. inflate builds the view detached, adds it to the parent only on
 * request, and passes it to bind, which checks it for null and casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import couple.cphouse.house.barrage.CpHouseBarrageLayout;

public final class ItemCpHouseBarrageBinding implements ViewBinding {

  @NonNull
  private final CpHouseBarrageLayout rootView;

  private ItemCpHouseBarrageBinding(@NonNull CpHouseBarrageLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CpHouseBarrageLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCpHouseBarrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCpHouseBarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cp_house_barrage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCpHouseBarrageBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected here with the
    // message rootView. A root of any other type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCpHouseBarrageBinding((CpHouseBarrageLayout) rootView);
  }
}
