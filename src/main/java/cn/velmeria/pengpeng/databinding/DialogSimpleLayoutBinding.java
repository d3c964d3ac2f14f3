/*
 * Binds the dialog_simple_layout resource through Android data binding. Every static bind and
 * inflate overload ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with that
 * layout id and a binding component: either DataBindingUtil's default or one the caller passes.
 * The final fields expose the layout's views. A CommonDialogViewModel is attached through the
 * abstract setViewmodel, which a concrete subclass implements.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import common.dialog.CommonDialogViewModel;

public abstract class DialogSimpleLayoutBinding extends ViewDataBinding {

    public final AppCompatCheckBox check;

    public final AppCompatTextView neg;

    public final ConstraintLayout options;

    public final AppCompatTextView pos;

    public final CardView simple;

    public final Space space;

    public final LinearLayout subcontent;

    public final AppCompatTextView title;

    /**
     * Backing field read by getViewmodel; it stays null until something assigns it, which this
     * class never does itself.
     */
    protected CommonDialogViewModel mViewmodel;

    /**
     * The three leading arguments go to ViewDataBinding unchanged; the views are stored as given
     * with no null check, so the public fields expose exactly what the caller passed.
     */
    protected DialogSimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox check, AppCompatTextView neg, ConstraintLayout options,
            AppCompatTextView pos, CardView simple, Space space, LinearLayout subcontent,
            AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.neg = neg;
        this.options = options;
        this.pos = pos;
        this.simple = simple;
        this.space = space;
        this.subcontent = subcontent;
        this.title = title;
    }

    public static DialogSimpleLayoutBinding bind(View view) {
        // Same as the two-argument overload, with DataBindingUtil's default component filled in.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSimpleLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewmodel(CommonDialogViewModel viewmodel);

    public CommonDialogViewModel getViewmodel() {
        return mViewmodel;
    }

    @Deprecated
    public static DialogSimpleLayoutBinding bind(View view, Object component) {
        // Passes the layout id so data binding can produce the binding for this layout; the
        // component argument comes first here, unlike in this method's own signature.
        return (DialogSimpleLayoutBinding)ViewDataBinding.bind(component, view, R.layout.dialog_simple_layout);
    }

    @Deprecated
    public static DialogSimpleLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogSimpleLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_simple_layout, root, attachToRoot, component);
    }

    public static DialogSimpleLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root view is detached and gets no
        // parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSimpleLayoutBinding inflate(LayoutInflater inflater,
            Object component) {
        return (DialogSimpleLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_simple_layout, null, false, component);
    }
}
