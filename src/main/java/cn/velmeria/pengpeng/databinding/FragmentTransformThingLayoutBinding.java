/*
 * Declares the data binding class for the fragment_transform_thing_layout layout. It holds ten
 * child views plus two bound variables, a SynthesisItem and a GiftProductTransformViewModel. The
 * static bind and inflate methods delegate to ViewDataBinding with this layout's resource id and
 * cast the result to this type. The overloads without a component pass DataBindingUtil's default
 * component. Subclasses set the variables through the abstract setters, and the getters read the
 * protected fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import farm.magicbox.GiftProductTransformViewModel;
import farm.magicbox.model.SynthesisItem;

import image.view.WebImageProxyView;

public abstract class FragmentTransformThingLayoutBinding extends ViewDataBinding {
    public final CardView content;
    public final WebImageProxyView icon;
    public final SVGAImageView indicator;
    /**
     * Backing fields for the layout's variables. getItem and getViewmodel return them as stored,
     * and they stay null until a subclass assigns them.
     */
    protected SynthesisItem mItem;
    protected GiftProductTransformViewModel mViewmodel;
    public final AppCompatTextView label;
    public final AppCompatTextView name;
    public final Space space;
    public final AppCompatTextView submit;
    public final RecyclerView things;
    public final AppCompatTextView tips;
    public final AppCompatTextView value;

    protected FragmentTransformThingLayoutBinding(Object bindingComponent, View root, int localFieldCount, CardView content, WebImageProxyView icon, SVGAImageView indicator, AppCompatTextView label, AppCompatTextView name, Space space, AppCompatTextView submit, RecyclerView things, AppCompatTextView tips, AppCompatTextView value) {
        // The superclass receives the component, the root and localFieldCount. The ten view fields
        // are assigned only here and never change afterwards.
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.icon = icon;
        this.indicator = indicator;
        this.label = label;
        this.name = name;
        this.space = space;
        this.submit = submit;
        this.things = things;
        this.tips = tips;
        this.value = value;
    }

    public static FragmentTransformThingLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTransformThingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public SynthesisItem getItem() {
        return this.mItem;
    }

    public GiftProductTransformViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @Deprecated
    public static FragmentTransformThingLayoutBinding bind(View view, Object bindingComponent) {
        // ViewDataBinding.bind resolves the binding for this layout id, and the result is cast to
        // this type.
        return (FragmentTransformThingLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_transform_thing_layout);
    }

    @Deprecated
    public static FragmentTransformThingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // Unlike the view binding classes above, attachment is left to the library here: parent
        // and attachToParent are passed straight through.
        return (FragmentTransformThingLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_transform_thing_layout, parent, attachToParent, bindingComponent);
    }

    public static FragmentTransformThingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTransformThingLayoutBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Behaves like the four-argument inflate with no parent and no attachment, so the returned
        // root has no layout parent.
        return (FragmentTransformThingLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_transform_thing_layout, (ViewGroup)null, false, bindingComponent);
    }

    public abstract void setItem(SynthesisItem item);

    public abstract void setViewmodel(GiftProductTransformViewModel viewmodel);
}
