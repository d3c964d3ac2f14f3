/*
 * Declares the data-binding base for the view_room_rank_top_three_v38 layout: 20 public final view
 * handles, grouped into first, second and third rank slots plus a background frame. A generated
 * subclass finds these views in the inflated tree and passes them to the protected constructor,
 * which only stores them. The static inflate and bind methods all go through ViewDataBinding,
 * either with a given binding component or with DataBindingUtil's default one, and cast the result
 * to this type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

/**
 * Abstract because the view lookup and rebinding logic live in the generated subclass chosen for
 * this layout.
 */
public abstract class ViewRoomRankTopThreeV38Binding extends ViewDataBinding {
    public final FrameLayout flHeadFirst;

    public final FrameLayout flHeadSecond;

    public final FrameLayout flHeadThird;

    public final FrameLayout frameLayoutBlueBg;

    public final RecyclingImageView headRankFirst;

    public final RecyclingImageView headRankSecond;

    public final RecyclingImageView headRankThird;

    public final View headRoundRankFirst;

    public final View headRoundRankSecond;

    public final View headRoundRankThird;

    public final LinearLayout llRankFirst;

    public final LinearLayout llRankSecond;

    public final LinearLayout llRankThird;

    public final TextView tvRankFirstPlace;

    public final TextView tvRankFistCoinNum;

    public final TextView tvRankFistName;

    public final TextView tvRankSecondCoinNum;

    public final TextView tvRankSecondName;

    public final TextView tvRankThirdCoinNum;

    public final TextView tvRankThirdName;

    /**
     * _localFieldCount sizes the tracking of observable fields; the subclass shown passes 0.
     * Parameters arrive in the order the subclass casts them from its bindings array, so swapping
     * two of the same type would silently wire the wrong view.
     */
    protected ViewRoomRankTopThreeV38Binding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flHeadFirst,
            FrameLayout flHeadSecond,
            FrameLayout flHeadThird,
            FrameLayout frameLayoutBlueBg,
            RecyclingImageView headRankFirst,
            RecyclingImageView headRankSecond,
            RecyclingImageView headRankThird,
            View headRoundRankFirst,
            View headRoundRankSecond,
            View headRoundRankThird,
            LinearLayout llRankFirst,
            LinearLayout llRankSecond,
            LinearLayout llRankThird,
            TextView tvRankFirstPlace,
            TextView tvRankFistCoinNum,
            TextView tvRankFistName,
            TextView tvRankSecondCoinNum,
            TextView tvRankSecondName,
            TextView tvRankThirdCoinNum,
            TextView tvRankThirdName) {
        // The superclass must be set up first; the assignments below only copy references.
        super(_bindingComponent, _root, _localFieldCount);
        this.flHeadFirst = flHeadFirst;
        this.flHeadSecond = flHeadSecond;
        this.flHeadThird = flHeadThird;
        this.frameLayoutBlueBg = frameLayoutBlueBg;
        this.headRankFirst = headRankFirst;
        this.headRankSecond = headRankSecond;
        this.headRankThird = headRankThird;
        this.headRoundRankFirst = headRoundRankFirst;
        this.headRoundRankSecond = headRoundRankSecond;
        this.headRoundRankThird = headRoundRankThird;
        this.llRankFirst = llRankFirst;
        this.llRankSecond = llRankSecond;
        this.llRankThird = llRankThird;
        this.tvRankFirstPlace = tvRankFirstPlace;
        this.tvRankFistCoinNum = tvRankFistCoinNum;
        this.tvRankFistName = tvRankFistName;
        this.tvRankSecondCoinNum = tvRankSecondCoinNum;
        this.tvRankSecondName = tvRankSecondName;
        this.tvRankThirdCoinNum = tvRankThirdCoinNum;
        this.tvRankThirdName = tvRankThirdName;
    }

    /**
     * Inflates with no parent, using the default component set on DataBindingUtil.
     */
    public static ViewRoomRankTopThreeV38Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRoomRankTopThreeV38Binding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default component, so all parent-aware
        // inflation shares one path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRoomRankTopThreeV38Binding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding generated for its layout ID;
        // the cast assumes that binding extends this class, or it throws ClassCastException.
        return (ViewRoomRankTopThreeV38Binding)ViewDataBinding.inflateInternal(inflater, R.layout.view_room_rank_top_three_v38, root, attachToRoot, component);
    }

    @Deprecated
    public static ViewRoomRankTopThreeV38Binding inflate(LayoutInflater inflater,
            Object component) {
        // Same as the four-argument form with no parent and no attachment.
        return (ViewRoomRankTopThreeV38Binding)ViewDataBinding.inflateInternal(inflater, R.layout.view_room_rank_top_three_v38, null, false, component);
    }

    public static ViewRoomRankTopThreeV38Binding bind(View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRoomRankTopThreeV38Binding bind(View view, Object component) {
        // Maps the given view through the binding generated for this layout ID and casts the
        // result to this type.
        return (ViewRoomRankTopThreeV38Binding)ViewDataBinding.bind(component, view, R.layout.view_room_rank_top_three_v38);
    }
}
