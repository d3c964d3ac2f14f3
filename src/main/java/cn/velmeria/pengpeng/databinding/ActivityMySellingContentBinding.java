/*
 * Declares the data binding type for the activity_my_selling_content layout: fourteen view fields
 * plus a protected SellViewModel slot. Inflating and binding are delegated to ViewDataBinding,
 * which picks the concrete class for the layout and returns it cast to this abstract type. The
 * non-deprecated factories fill in DataBindingUtil's default component and forward to the
 * deprecated overloads that take the component explicitly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import trading.SellViewModel;

public abstract class ActivityMySellingContentBinding extends ViewDataBinding {
  public final AppCompatImageView add;

  public final AppCompatImageView del;

  public final AppCompatTextView label1;

  public final AppCompatTextView label3;

  public final TextView label4;

  public final AppCompatImageView minus;

  public final AppCompatImageView plus;

  public final AppCompatEditText price;

  public final CircleWebImageProxyView productAvatar;

  public final AppCompatTextView productName;

  public final View span;

  public final AppCompatButton submit;

  public final AppCompatEditText value;

  public final ProgressBar waitingProgressbar;

  /**
   * This field has no initializer, so getViewmodel returns null until something assigns it. It is
   * protected so a subclass can set it.
   */
  protected SellViewModel mViewmodel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The views are stored in the order
   * given, so callers must pass them in the declared sequence.
   */
  protected ActivityMySellingContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView add, AppCompatImageView del, AppCompatTextView label1, AppCompatTextView label3,
      TextView label4, AppCompatImageView minus, AppCompatImageView plus, AppCompatEditText price,
      CircleWebImageProxyView productAvatar, AppCompatTextView productName, View span,
      AppCompatButton submit, AppCompatEditText value, ProgressBar waitingProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.del = del;
    this.label1 = label1;
    this.label3 = label3;
    this.label4 = label4;
    this.minus = minus;
    this.plus = plus;
    this.price = price;
    this.productAvatar = productAvatar;
    this.productName = productName;
    this.span = span;
    this.submit = submit;
    this.value = value;
    this.waitingProgressbar = waitingProgressbar;
  }

  /**
   * This is abstract, so the concrete subclass for the layout supplies what setting the view model
   * does.
   */
  public abstract void setViewmodel(SellViewModel viewmodel);

  public SellViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivityMySellingContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is the one last passed to DataBindingUtil.setDefaultComponent, or null
    // if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMySellingContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMySellingContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a plain ViewDataBinding. The cast assumes the binding created for
    // this layout id extends this class; otherwise a ClassCastException follows.
    return (ActivityMySellingContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_selling_content, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityMySellingContentBinding inflate(LayoutInflater inflater,
      Object component) {
    // This passes a null root and false, so the new view is attached nowhere. The caller must add
    // getRoot to a parent.
    return (ActivityMySellingContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_selling_content, null, false, component);
  }

  public static ActivityMySellingContentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMySellingContentBinding bind(View view,
      Object component) {
    // This binds an already inflated view instead of inflating a new one. The layout id tells
    // ViewDataBinding which binding class to create for it.
    return (ActivityMySellingContentBinding) ViewDataBinding.bind(component, view, R.layout.activity_my_selling_content);
  }
}
