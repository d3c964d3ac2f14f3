/*
 * Holds typed references to the views of the item_trading_info layout and its two bindable
 * variables: a TransItem entity and a TradingDetailsViewModel. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The object they
 * return is the concrete subclass, which implements the abstract setters and refreshes the views.
 * Callers inflate or bind first, then set the entity and viewmodel; until then both getters return
 * null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import trading.TradingDetailsViewModel;
import trading.model.TransItem;

public abstract class ItemTradingInfoBinding extends ViewDataBinding {

    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final AppCompatTextView buy;

    @NonNull
    public final AppCompatTextView nickname;

    @NonNull
    public final WebImageProxyView productAvatar;

    @NonNull
    public final AppCompatTextView productName;

    @NonNull
    public final AppCompatTextView productPrice;

    /**
     * span0 to span3 carry ids but no binding expression writes to them; they are exposed only so
     * callers can reach them directly.
     */
    @NonNull
    public final View span0;

    @NonNull
    public final View span1;

    @NonNull
    public final View span2;

    @NonNull
    public final View span3;

    /**
     * Backing field for the entity, written through setEntity so the subclass can mark it dirty
     * and schedule a rebind; assigning it directly would leave the views stale.
     */
    @Bindable
    protected TransItem mEntity;

    @Bindable
    protected TradingDetailsViewModel mViewmodel;

    /**
     * The subclass resolves and casts the views from its mapped bindings array before passing them
     * in; _localFieldCount is the number of observable slots the parent reserves, and it is zero
     * for this layout's implementation.
     */
    protected ItemTradingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleWebImageProxyView avatar, AppCompatTextView buy, AppCompatTextView nickname,
        WebImageProxyView productAvatar, AppCompatTextView productName,
        AppCompatTextView productPrice, View span0, View span1, View span2, View span3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.buy = buy;
        this.nickname = nickname;
        this.productAvatar = productAvatar;
        this.productName = productName;
        this.productPrice = productPrice;
        this.span0 = span0;
        this.span1 = span1;
        this.span2 = span2;
        this.span3 = span3;
    }

    /**
     * Implemented by the subclass, which stores the value, raises its dirty bit and requests a
     * rebind; null is accepted and binds as zero ids, count and price.
     */
    public abstract void setEntity(@Nullable TransItem entity);

    @Nullable
    public TransItem getEntity() {
        return mEntity;
    }

    /**
     * The viewmodel supplies only the click listeners, so replacing it rebuilds those but leaves
     * the entity texts untouched.
     */
    public abstract void setViewmodel(@Nullable TradingDetailsViewModel viewmodel);

    @Nullable
    public TradingDetailsViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Uses the default DataBindingComponent; root supplies layout params, and attachToRoot decides
     * whether the inflated view is added to it.
     */
    @NonNull
    public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no parent layout params at inflation time.
     */
    @NonNull
    public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemTradingInfoBinding>inflateInternal(inflater, R.layout.item_trading_info, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemTradingInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemTradingInfoBinding>inflateInternal(inflater, R.layout.item_trading_info, null, false, component);
    }

    /**
     * Wraps an already inflated item_trading_info root view instead of inflating a new one, using
     * the default component.
     */
    public static ItemTradingInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTradingInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTradingInfoBinding)bind(component, view, R.layout.item_trading_info);
    }
}
