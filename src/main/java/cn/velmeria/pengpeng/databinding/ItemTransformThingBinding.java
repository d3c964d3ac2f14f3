/*
 * Holds typed references for item_transform_thing (an icon, a plain line view, and name and num
 * text views) plus bindable TransformMaterial and GiftProductTransformViewModel variables. The
 * abstract setters are implemented by the concrete binding class, which refreshes the views. The
 * static inflate overloads go through ViewDataBinding.inflateInternal with that layout id, and
 * bind wraps an already inflated root. After either, callers set the entity and viewmodel.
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

import farm.magicbox.GiftProductTransformViewModel;
import farm.magicbox.model.TransformMaterial;

import image.view.WebImageProxyView;

public abstract class ItemTransformThingBinding extends ViewDataBinding {

    @NonNull
    public final WebImageProxyView icon;

    /**
     * A plain View rather than a text or image widget; no typed content is bound to it here.
     */
    @NonNull
    public final View line;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView num;

    /**
     * Assign through setEntity rather than directly so the implementation can flag the change and
     * schedule a rebind.
     */
    @Bindable
    protected TransformMaterial mEntity;

    @Bindable
    protected GiftProductTransformViewModel mViewmodel;

    /**
     * The views arrive already resolved by the implementation; _localFieldCount is the number of
     * observable slots the parent reserves for it.
     */
    protected ItemTransformThingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WebImageProxyView icon, View line, AppCompatTextView name, AppCompatTextView num) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.line = line;
        this.name = name;
        this.num = num;
    }

    /**
     * Abstract; the implementation decides which views read the material and stores the value for
     * getEntity.
     */
    public abstract void setEntity(@Nullable TransformMaterial entity);

    @Nullable
    public TransformMaterial getEntity() {
        return mEntity;
    }

    /**
     * Abstract like setEntity; getViewmodel returns null until it has been called.
     */
    public abstract void setViewmodel(@Nullable GiftProductTransformViewModel viewmodel);

    @Nullable
    public GiftProductTransformViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Uses the default DataBindingComponent; root supplies layout params, and attachToRoot decides
     * whether the view is added to it.
     */
    @NonNull
    public static ItemTransformThingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no parent layout params at inflation time.
     */
    @NonNull
    public static ItemTransformThingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTransformThingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemTransformThingBinding>inflateInternal(inflater, R.layout.item_transform_thing, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemTransformThingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemTransformThingBinding>inflateInternal(inflater, R.layout.item_transform_thing, null, false, component);
    }

    /**
     * Binds an already inflated item_transform_thing root view using the default component.
     */
    public static ItemTransformThingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTransformThingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTransformThingBinding)bind(component, view, R.layout.item_transform_thing);
    }
}
