/*
 * Declares the abstract data-binding type for the item_couple_rank layout, exposing eleven child
 * views: two FrameLayouts, two avatar views, two plain Views, a LinearLayout and four TextViews.
 * Callers pick an inflate or bind overload. The ones without a component argument fill in
 * DataBindingUtil's default component and forward. The forwarded calls reach ViewDataBinding,
 * which inflates or maps the tree and builds the concrete subclass whose constructor feeds this
 * one. Fields are set once in the constructor and never reassigned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public abstract class ItemCoupleRankBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRankFirst;

  @NonNull
  public final FrameLayout flRankSecond;

  @NonNull
  public final CircleWebImageProxyView head1;

  @NonNull
  public final CircleWebImageProxyView head2;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View headRoundRankFirst;

  @NonNull
  public final View headRoundRankFirst2;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvAccompanyValue;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  /**
   * Views are assigned in parameter order; a subclass passing them in a different order would
   * store the wrong view under a field of the same type.
   */
  protected ItemCoupleRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRankFirst, FrameLayout flRankSecond, CircleWebImageProxyView head1,
      CircleWebImageProxyView head2, View headRoundRankFirst, View headRoundRankFirst2,
      LinearLayout llItem, TextView tvAccompanyValue, TextView tvCount, TextView tvName1,
      TextView tvName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRankFirst = flRankFirst;
    this.flRankSecond = flRankSecond;
    this.head1 = head1;
    this.head2 = head2;
    this.headRoundRankFirst = headRoundRankFirst;
    this.headRoundRankFirst2 = headRoundRankFirst2;
    this.llItem = llItem;
    this.tvAccompanyValue = tvAccompanyValue;
    this.tvCount = tvCount;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
  }

  @NonNull
  public static ItemCoupleRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCoupleRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component comes from DataBindingUtil and is null when none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCoupleRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_couple_rank and, when attachToParent is true, adds it
    // to parent.
    return ViewDataBinding.<ItemCoupleRankBinding>inflateInternal(inflater, R.layout.item_couple_rank, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemCoupleRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCoupleRankBinding>inflateInternal(inflater, R.layout.item_couple_rank, null, false, component);
  }

  @NonNull
  public static ItemCoupleRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCoupleRankBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view; the cast assumes it came from item_couple_rank.
    return (ItemCoupleRankBinding)bind(component, view, R.layout.item_couple_rank);
  }
}
