/*
 * Declares the data binding for the dialog_transform_things_layout layout: the seven views are
 * public final fields set once through the constructor, and a bindable
 * GiftProductTransformViewModel is held for a subclass to set. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout. Each
 * uses DataBindingUtil's default component when the caller gives none, and casts the result back
 * to this type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import farm.magicbox.GiftProductTransformViewModel;

import image.view.WebImageProxyView;

/**
 * 变形对话框
 */
public abstract class DialogTransformThingsLayoutBinding extends ViewDataBinding {

    /**
     * 内容
     */
    @NonNull
    public final CardView content;

    /**
     * 变形后礼物图标
     */
    @NonNull
    public final WebImageProxyView icon;

    /**
     * 变形结果描述
     */
    @NonNull
    public final AppCompatTextView name;

    /**
     * 内容占位View
     */
    @NonNull
    public final Space space;

    /**
     * 确认按钮
     */
    @NonNull
    public final AppCompatTextView submit;

    /**
     * 成功或者失败不同提示
     */
    @NonNull
    public final AppCompatTextView title;

    /**
     * 价值信息
     */
    @NonNull
    public final AppCompatTextView value;

    /**
     * Only the subclass's setViewmodel writes this, so getViewmodel returns null until a model is
     * set.
     */
    @Bindable
    protected GiftProductTransformViewModel mViewmodel;

    /**
     * The view arguments are stored in parameter order, so a subclass must pass them in that same
     * order; _localFieldCount tells the base class how many observable slots to track.
     */
    protected DialogTransformThingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView content, WebImageProxyView icon, AppCompatTextView name, Space space, AppCompatTextView submit,
            AppCompatTextView title, AppCompatTextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.icon = icon;
        this.name = name;
        this.space = space;
        this.submit = submit;
        this.title = title;
        this.value = value;
    }

    /**
     * Null is accepted; the implementation stores it, marks the binding dirty and schedules a
     * rebind.
     */
    public abstract void setViewmodel(@Nullable GiftProductTransformViewModel viewmodel);

    @Nullable
    public GiftProductTransformViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static DialogTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Differs from the four-argument overload only in that it fills in the component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // inflateInternal is typed as ViewDataBinding, so the result is narrowed with a cast; with
        // attachToRoot true the new view is also added to root.
        return (DialogTransformThingsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_transform_things_layout, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static DialogTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Passing null and false leaves the new root unattached and without a container's layout
        // params.
        return (DialogTransformThingsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_transform_things_layout, null, false, _bindingComponent);
    }

    public static DialogTransformThingsLayoutBinding bind(@NonNull View view) {
        // Binds to a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTransformThingsLayoutBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (DialogTransformThingsLayoutBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.dialog_transform_things_layout);
    }
}
