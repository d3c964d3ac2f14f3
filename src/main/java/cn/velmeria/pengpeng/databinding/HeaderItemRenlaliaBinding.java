/*
 * Declares typed handles to the views of the header_item_renlalia layout, plus static factories
 * that inflate that layout or bind a view already inflated from it. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * give the layout id to ViewDataBinding's inflateInternal or bind and cast the result to this
 * type. Callers reach the thirteen view fields only after one of these factories returns, because
 * only the protected constructor sets them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * Binding base for the header_item_renlalia layout. The Impl subclass fills every field from the
 * layout's view slots. The fields are final, so they are fixed once the constructor runs.
 */
public abstract class HeaderItemRenlaliaBinding extends ViewDataBinding {
  @NonNull
  public final CircleWebImageProxyView header;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView ivCharm;

  @NonNull
  public final ImageView ivGrade;

  @NonNull
  public final WebImageProxyView ivNoble;

  @NonNull
  public final ImageView ivUnit;

  @NonNull
  public final ImageView ivWealth;

  @NonNull
  public final LinearLayout llDataSet;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvPlace;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observer slots from it.
   * Each view argument is stored as given, with no null check here.
   */
  protected HeaderItemRenlaliaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleWebImageProxyView header, ImageView headerBg, ImageView ivCharm, ImageView ivGrade,
      WebImageProxyView ivNoble, ImageView ivUnit, ImageView ivWealth, LinearLayout llDataSet,
      TextView tvAge, TextView tvCount, TextView tvName, TextView tvNoData, TextView tvPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.headerBg = headerBg;
    this.ivCharm = ivCharm;
    this.ivGrade = ivGrade;
    this.ivNoble = ivNoble;
    this.ivUnit = ivUnit;
    this.ivWealth = ivWealth;
    this.llDataSet = llDataSet;
    this.tvAge = tvAge;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
    this.tvPlace = tvPlace;
  }

  /**
   * With attachToRoot true, the inflated view is added to root, so root must then be non-null.
   * With false, root only supplies layout parameters.
   */
  @NonNull
  public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component. Whether the view fits is decided by the cast in the two-argument
   * overload below.
   */
  @NonNull
  public static HeaderItemRenlaliaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null. Both deprecated inflate overloads end in inflateInternal with the
   * header_item_renlalia layout id.
   */
  @NonNull
  @Deprecated
  public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderItemRenlaliaBinding>inflateInternal(inflater, cn.velmeria.pengpeng.R.layout.header_item_renlalia, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with no parent and no attachment.
   */
  @NonNull
  @Deprecated
  public static HeaderItemRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderItemRenlaliaBinding>inflateInternal(inflater, cn.velmeria.pengpeng.R.layout.header_item_renlalia, null, false, component);
  }

  @NonNull
  @Deprecated
  public static HeaderItemRenlaliaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of header_item_renlalia. Otherwise the cast or the binding lookup
    // fails.
    return (HeaderItemRenlaliaBinding)bind(component, view, cn.velmeria.pengpeng.R.layout.header_item_renlalia);
  }
}
