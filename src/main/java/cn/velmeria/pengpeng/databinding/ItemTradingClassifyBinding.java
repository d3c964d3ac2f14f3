/*
 * Declares the data-binding contract for the item_trading_classify layout: three bound views, a
 * bindable TransClassifies entity and static factories. ItemTradingClassifyBindingImpl implements
 * the abstract setEntity and turns the entity into text and an image. getEntity just returns the
 * last value stored. Every inflate and bind overload routes through ViewDataBinding with this
 * layout ID, and uses DataBindingUtil's default component when none is passed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import trading.model.TransClassifies;

public abstract class ItemTradingClassifyBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final WebImageProxyView icon;

  @NonNull
  public final AppCompatTextView name;

  @Bindable
  protected TransClassifies mEntity;

  /**
   * The implementation passes 0 for _localFieldCount, matching its onFieldChange, which ignores
   * every field.
   */
  protected ItemTradingClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView content, WebImageProxyView icon, AppCompatTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.icon = icon;
    this.name = name;
  }

  public abstract void setEntity(@Nullable TransClassifies entity);

  @Nullable
  public TransClassifies getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one; the four-argument form
    // does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout ID and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemTradingClassifyBinding>inflateInternal(inflater, R.layout.item_trading_classify, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemTradingClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no root and no attach, so the view gets no parent layout
    // params.
    return ViewDataBinding.<ItemTradingClassifyBinding>inflateInternal(inflater, R.layout.item_trading_classify, null, false, component);
  }

  public static ItemTradingClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTradingClassifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the layout-ID lookup is cast to this abstract type, so the view must come from
    // item_trading_classify.
    return (ItemTradingClassifyBinding)bind(component, view, R.layout.item_trading_classify);
  }
}
