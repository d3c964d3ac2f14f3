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

/**
 * Data binding base for item_game. The views are filled in by the implementation class through
 * ViewDataBinding, not through findViewById.
 */
public abstract class ItemGameBinding extends ViewDataBinding {
    public final RenlaliaRankFlipper flipperGameTextMore;
    public final LinearLayout llDetailBg;
    public final MomentDiscoverViewerLayout rankView;
    public final TextView tvDetailText;
    public final TextView tvName;

    /**
     * localFieldCount is the number of observable fields the binding watches. The implementation
     * passes 0.
     */
    protected ItemGameBinding(Object obj, View view, int localFieldCount, RenlaliaRankFlipper renlaliaRankFlipper, LinearLayout linearLayout, MomentDiscoverViewerLayout momentDiscoverViewerLayout, TextView textView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.flipperGameTextMore = renlaliaRankFlipper;
        this.llDetailBg = linearLayout;
        this.rankView = momentDiscoverViewerLayout;
        this.tvDetailText = textView;
        this.tvName = textView2;
    }

    /**
     * Uses the default component registered through DataBindingUtil.
     */
    public static ItemGameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameBinding bind(View view, Object obj) {
        // Throws ClassCastException if the view was inflated from a layout tied to a different
        // binding class.
        return (ItemGameBinding) ViewDataBinding.bind(obj, view, R.layout.item_game);
    }

    @Deprecated
    public static ItemGameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ItemGameBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_game, viewGroup, attachToParent, obj);
    }

    public static ItemGameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Never attaches, because there is no parent to attach to.
        return (ItemGameBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_game, null, false, obj);
    }
}
