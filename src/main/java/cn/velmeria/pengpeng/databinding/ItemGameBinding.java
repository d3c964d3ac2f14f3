/*
 * Declares the typed view fields for the item_game layout on top of the data binding runtime,
 * leaving change tracking to a subclass. Every factory funnels into ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.item_game, and the result is cast to this type.
 * The overloads without a component argument supply DataBindingUtil.getDefaultComponent(). The
 * fields are set once in the constructor and never reassigned here.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import home.widget.RenlaliaRankFlipper;

import moment.widget.MomentDiscoverViewerLayout;

public abstract class ItemGameBinding extends ViewDataBinding {
    public final RenlaliaRankFlipper flipperGameTextMore;
    public final LinearLayout llDetailBg;
    public final MomentDiscoverViewerLayout rankView;
    public final TextView tvDetailText;
    public final TextView tvName;

    /**
     * localFieldCount is passed to the base class as the number of observable fields it must
     * track; the view arguments are stored as given, without checks.
     */
    protected ItemGameBinding(Object bindingComponent, View view, int localFieldCount, RenlaliaRankFlipper flipperGameTextMore, LinearLayout llDetailBg, MomentDiscoverViewerLayout rankView, TextView tvDetailText, TextView tvName) {
        super(bindingComponent, view, localFieldCount);
        this.flipperGameTextMore = flipperGameTextMore;
        this.llDetailBg = llDetailBg;
        this.rankView = rankView;
        this.tvDetailText = tvDetailText;
        this.tvName = tvName;
    }

    public static ItemGameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameBinding bind(View view, Object bindingComponent) {
        return (ItemGameBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_game);
    }

    @Deprecated
    public static ItemGameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ItemGameBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_game, viewGroup, attachToParent, bindingComponent);
    }

    public static ItemGameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // With no parent, inflateInternal receives a null root and attachment off, so the returned
        // binding's root is left detached for the caller to place.
        return (ItemGameBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_game, null, false, bindingComponent);
    }
}
