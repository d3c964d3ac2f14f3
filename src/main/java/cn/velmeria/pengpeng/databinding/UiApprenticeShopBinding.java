/*
 * Binds the ConstraintLayout of R.layout.ui_apprentice_shop, exposing a YWRecyclerView and a
 * nested CommonHeaderBinding built from a header view. Both inflate overloads feed bind, which
 * looks both up in order and throws a NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiApprenticeShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YWRecyclerView shopList;

  /**
   * Holds a CommonHeaderBinding rather than a View; bind builds it from the view found under
   * v5_common_header.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiApprenticeShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull YWRecyclerView shopList, @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.shopList = shopList;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiApprenticeShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiApprenticeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_apprentice_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiApprenticeShopBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.shopList;
      YWRecyclerView shopList = rootView.findViewById(id);
      if (shopList == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Looked up as a plain View, since only its presence is checked here before it is handed on.
      View v5CommonHeader = rootView.findViewById(id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // Any exception thrown inside CommonHeaderBinding.bind is not caught here and leaves this
      // method directly, bypassing the missingId message.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiApprenticeShopBinding((ConstraintLayout) rootView, shopList,
          binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
