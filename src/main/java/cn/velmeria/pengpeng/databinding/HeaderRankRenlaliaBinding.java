/*
 * Declares the binding type for the header_rank_renlalia layout and the static factories that
 * inflate it or bind an existing view to it. The overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * pass the header_rank_renlalia layout id to ViewDataBinding and cast the result. Only the
 * protected constructor assigns the fields, so they stay fixed for the binding's lifetime.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for header_rank_renlalia. It holds three included HeaderItemRenlaliaBinding instances plus
 * two background containers.
 */
public abstract class HeaderRankRenlaliaBinding extends ViewDataBinding {
  /**
   * Each include field exposes the thirteen views of one header_item_renlalia item through its own
   * binding.
   */
  @NonNull
  public final HeaderItemRenlaliaBinding includeFirst;

  @NonNull
  public final HeaderItemRenlaliaBinding includeSecond;

  @NonNull
  public final HeaderItemRenlaliaBinding includeThird;

  @NonNull
  public final LinearLayout llRankBg;

  @NonNull
  public final RelativeLayout rlRankBg;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observer slots from it. The nested
   * bindings and containers are stored exactly as passed.
   */
  protected HeaderRankRenlaliaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderItemRenlaliaBinding includeFirst, HeaderItemRenlaliaBinding includeSecond,
      HeaderItemRenlaliaBinding includeThird, LinearLayout llRankBg, RelativeLayout rlRankBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeFirst = includeFirst;
    this.includeSecond = includeSecond;
    this.includeThird = includeThird;
    this.llRankBg = llRankBg;
    this.rlRankBg = rlRankBg;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the returned root is not
   * added to it.
   */
  @NonNull
  public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent layout parameters.
   */
  @NonNull
  public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component. Which views are accepted is settled by the cast in the
   * two-argument bind.
   */
  @NonNull
  public static HeaderRankRenlaliaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the Impl that was inflated for header_rank_renlalia. root is needed when attachToRoot
    // is true.
    return ViewDataBinding.<HeaderRankRenlaliaBinding>inflateInternal(inflater, cn.velmeria.pengpeng.R.layout.header_rank_renlalia, root, attachToRoot, component);
  }

  /**
   * Inflates detached. The caller must add the returned root to a container.
   */
  @NonNull
  @Deprecated
  public static HeaderRankRenlaliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderRankRenlaliaBinding>inflateInternal(inflater, cn.velmeria.pengpeng.R.layout.header_rank_renlalia, null, false, component);
  }

  @NonNull
  @Deprecated
  public static HeaderRankRenlaliaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the header_rank_renlalia root. Otherwise the cast fails.
    return (HeaderRankRenlaliaBinding)bind(component, view, cn.velmeria.pengpeng.R.layout.header_rank_renlalia);
  }
}
