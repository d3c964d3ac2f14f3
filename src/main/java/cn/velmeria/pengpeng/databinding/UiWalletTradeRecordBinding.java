/*
 * Binds ui_wallet_trade_record, a LinearLayout root holding one ViewPager; bind returns the holder
 * or throws a NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class UiWalletTradeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An androidx ViewPager; bind fails with ClassCastException if the view under this id is of
   * another class.
   */
  @NonNull
  public final ViewPager walletTradeRecordViewPager;

  private UiWalletTradeRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager walletTradeRecordViewPager) {
    this.rootView = rootView;
    this.walletTradeRecordViewPager = walletTradeRecordViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWalletTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiWalletTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_wallet_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiWalletTradeRecordBinding bind(@NonNull View rootView) {
    ViewPager walletTradeRecordViewPager = rootView.findViewById(R.id.wallet_trade_record_view_pager);
    if (walletTradeRecordViewPager == null) {
      // getResourceName turns the numeric id into its package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(R.id.wallet_trade_record_view_pager);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new UiWalletTradeRecordBinding((LinearLayout) rootView, walletTradeRecordViewPager);
  }
}
