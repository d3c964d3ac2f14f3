/*
 * Declares the view fields for the header_item_couple layout as a data-binding class: two circular
 * web images with borders, name and count labels, and an empty-state label. It is abstract;
 * instances come from the data-binding runtime, which builds them through inflateInternal or bind
 * with this layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the others hand the component straight to the
 * runtime.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * A subclass supplies the binding logic and maps the layout's views into these fields through the
 * protected constructor.
 */
public abstract class HeaderItemCoupleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final CircleWebImageProxyView header;

  @NonNull
  public final CircleWebImageProxyView header2;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final View headerBorder;

  @NonNull
  public final View headerBorder2;

  /**
   * Shown against tvNoData, judging by the names; which one is visible is left to the caller.
   */
  @NonNull
  public final LinearLayout llHaveData;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvNoData;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable local fields the binding
   * tracks.
   */
  protected HeaderItemCoupleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flHeader, CircleWebImageProxyView header, CircleWebImageProxyView header2,
      ImageView headerBg, View headerBorder, View headerBorder2, LinearLayout llHaveData,
      TextView tvCount, TextView tvName, TextView tvName2, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flHeader = flHeader;
    this.header = header;
    this.header2 = header2;
    this.headerBg = headerBg;
    this.headerBorder = headerBorder;
    this.headerBorder2 = headerBorder2;
    this.llHaveData = llHaveData;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderItemCoupleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.header_item_couple and returns the binding the runtime
    // builds for it, cast to this type; root and attachToRoot behave as for LayoutInflater.
    return ViewDataBinding.<HeaderItemCoupleBinding>inflateInternal(inflater, R.layout.header_item_couple, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HeaderItemCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attaching, so the caller adds getRoot() to
    // a hierarchy itself.
    return ViewDataBinding.<HeaderItemCoupleBinding>inflateInternal(inflater, R.layout.header_item_couple, null, false, component);
  }

  @Deprecated
  public static HeaderItemCoupleBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind checks the view against this layout id and creates the matching
    // binding; the cast narrows the result.
    return (HeaderItemCoupleBinding)bind(component, view, R.layout.header_item_couple);
  }
}
