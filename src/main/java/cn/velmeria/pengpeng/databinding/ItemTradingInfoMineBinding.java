/*
 * Declares the typed view fields and the bindable TransItem and TradingDetailsMineViewModel
 * variables of the item_trading_info_mine layout. Its implementation binds a product image, name,
 * count and price, a countdown timer and a cancel click listener. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id, returning the
 * concrete subclass. Callers then set the entity and viewmodel to fill the views.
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

import trading.TradingDetailsMineViewModel;
import trading.model.TransItem;

public abstract class ItemTradingInfoMineBinding extends ViewDataBinding {

    /**
     * A circular image view here, unlike the plain WebImageProxyView used for the product image in
     * item_trading_info.
     */
    @NonNull
    public final CircleWebImageProxyView productAvatar;

    @NonNull
    public final AppCompatTextView productName;

    @NonNull
    public final View span0;

    @NonNull
    public final View span1;

    @NonNull
    public final View span2;

    @NonNull
    public final View span3;

    /**
     * Rewritten on every binding pass, including each change of the viewmodel's duration LiveData.
     */
    @NonNull
    public final AppCompatTextView timer;

    /**
     * Set only through setEntity so the change raises a dirty bit and schedules a rebind.
     */
    @Bindable
    protected TransItem mEntity;

    @Bindable
    protected TradingDetailsMineViewModel mViewmodel;

    /**
     * _localFieldCount reserves observer slots; the implementation passes 1, for the viewmodel's
     * duration LiveData.
     */
    protected ItemTradingInfoMineBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CircleWebImageProxyView productAvatar,
        AppCompatTextView productName, View span0, View span1, View span2, View span3,
        AppCompatTextView timer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productAvatar = productAvatar;
        this.productName = productName;
        this.span0 = span0;
        this.span1 = span1;
        this.span2 = span2;
        this.span3 = span3;
        this.timer = timer;
    }

    /**
     * Stores the listing, marks it dirty and schedules a rebind; null binds zero ids, count and
     * price and a null product name.
     */
    public abstract void setEntity(@Nullable TransItem entity);

    @Nullable
    public TransItem getEntity() {
        return mEntity;
    }

    /**
     * A new viewmodel also moves the LiveData observation to its duration on the next pass and
     * rebuilds the cancel listener.
     */
    public abstract void setViewmodel(@Nullable TradingDetailsMineViewModel viewmodel);

    @Nullable
    public TradingDetailsMineViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal returns the concrete implementation registered for this layout id.
        return ViewDataBinding.<ItemTradingInfoMineBinding>inflateInternal(inflater, R.layout.item_trading_info_mine, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemTradingInfoMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemTradingInfoMineBinding>inflateInternal(inflater, R.layout.item_trading_info_mine, null, false, component);
    }

    /**
     * Binds an already inflated item_trading_info_mine root view using the default component.
     */
    public static ItemTradingInfoMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTradingInfoMineBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTradingInfoMineBinding)bind(component, view, R.layout.item_trading_info_mine);
    }
}
