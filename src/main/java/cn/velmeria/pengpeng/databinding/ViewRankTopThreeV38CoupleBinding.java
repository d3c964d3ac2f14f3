/*
 * Holds typed references to the views of the top-three ranking layout and offers ways to build or
 * attach a binding for it. Each rank has its own slot of views: a linear, relative and frame
 * container, two circular avatar images, two round views, a coin-number text and two name texts,
 * plus one background frame shared by all three ranks. The static inflate methods run the
 * data-binding inflater for R.layout.view_rank_top_three_v38_couple. bind wraps a view that has
 * already been inflated. The concrete subclass supplies the rebinding behaviour and passes every
 * view up through the protected constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public abstract class ViewRankTopThreeV38CoupleBinding extends ViewDataBinding {

    /**
     * Each view field is final and set only by the constructor, so callers can read it directly
     * without a null check once a binding exists.
     */
    @NonNull
    public final FrameLayout flRankFirst;
    @NonNull
    public final FrameLayout flRankSecond;
    @NonNull
    public final FrameLayout flRankThird;
    @NonNull
    public final FrameLayout frameLayoutRedBg;
    /**
     * Each rank has two avatar images, a plain one and one suffixed 2; the First, Second and Third
     * prefixes choose the slot.
     */
    @NonNull
    public final CircleWebImageProxyView headRankFirst;
    @NonNull
    public final CircleWebImageProxyView headRankFirst2;
    @NonNull
    public final CircleWebImageProxyView headRankSecond;
    @NonNull
    public final CircleWebImageProxyView headRankSecond2;
    @NonNull
    public final CircleWebImageProxyView headRankThird;
    @NonNull
    public final CircleWebImageProxyView headRankThird2;
    /**
     * The round views pair with the avatar of the same name and suffix; they are typed as plain
     * View, so only View methods are available on them.
     */
    @NonNull
    public final View headRoundRankFirst;
    @NonNull
    public final View headRoundRankFirst2;
    @NonNull
    public final View headRoundRankSecond;
    @NonNull
    public final View headRoundRankSecond2;
    @NonNull
    public final View headRoundRankThird;
    @NonNull
    public final View headRoundRankThird2;
    @NonNull
    public final LinearLayout llRankFirst;
    @NonNull
    public final LinearLayout llRankSecond;
    @NonNull
    public final LinearLayout llRankThird;
    @NonNull
    public final RelativeLayout rlRankFirst;
    @NonNull
    public final RelativeLayout rlRankSecond;
    @NonNull
    public final RelativeLayout rlRankThird;
    /**
     * The texts keep the spelling tvRankFist for the first slot, so code that looks up the first
     * rank must use that spelling.
     */
    @NonNull
    public final TextView tvRankFistCoinNum;
    @NonNull
    public final TextView tvRankFistName;
    @NonNull
    public final TextView tvRankFistName1;
    @NonNull
    public final TextView tvRankSecondCoinNum;
    @NonNull
    public final TextView tvRankSecondName;
    @NonNull
    public final TextView tvRankSecondName1;
    @NonNull
    public final TextView tvRankThirdCoinNum;
    @NonNull
    public final TextView tvRankThirdName;
    @NonNull
    public final TextView tvRankThirdName1;

    /**
     * Subclasses pass the shared binding state (component, root and the count of observed local
     * fields) followed by each view in the same order as the fields; passing two views of the same
     * type in swapped positions compiles but wires them to the wrong fields.
     */
    protected ViewRankTopThreeV38CoupleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flRankFirst, FrameLayout flRankSecond, FrameLayout flRankThird
        , FrameLayout frameLayoutRedBg, CircleWebImageProxyView headRankFirst
        , CircleWebImageProxyView headRankFirst2, CircleWebImageProxyView headRankSecond
        , CircleWebImageProxyView headRankSecond2, CircleWebImageProxyView headRankThird
        , CircleWebImageProxyView headRankThird2, View headRoundRankFirst
        , View headRoundRankFirst2, View headRoundRankSecond
        , View headRoundRankSecond2, View headRoundRankThird
        , View headRoundRankThird2, LinearLayout llRankFirst
        , LinearLayout llRankSecond, LinearLayout llRankThird
        , RelativeLayout rlRankFirst, RelativeLayout rlRankSecond
        , RelativeLayout rlRankThird, TextView tvRankFistCoinNum
        , TextView tvRankFistName, TextView tvRankFistName1
        , TextView tvRankSecondCoinNum, TextView tvRankSecondName
        , TextView tvRankSecondName1, TextView tvRankThirdCoinNum
        , TextView tvRankThirdName, TextView tvRankThirdName1) {
        // The base constructor must run first so the binding is tied to its root before any view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.flRankFirst = flRankFirst;
        this.flRankSecond = flRankSecond;
        this.flRankThird = flRankThird;
        this.frameLayoutRedBg = frameLayoutRedBg;
        this.headRankFirst = headRankFirst;
        this.headRankFirst2 = headRankFirst2;
        this.headRankSecond = headRankSecond;
        this.headRankSecond2 = headRankSecond2;
        this.headRankThird = headRankThird;
        this.headRankThird2 = headRankThird2;
        this.headRoundRankFirst = headRoundRankFirst;
        this.headRoundRankFirst2 = headRoundRankFirst2;
        this.headRoundRankSecond = headRoundRankSecond;
        this.headRoundRankSecond2 = headRoundRankSecond2;
        this.headRoundRankThird = headRoundRankThird;
        this.headRoundRankThird2 = headRoundRankThird2;
        this.llRankFirst = llRankFirst;
        this.llRankSecond = llRankSecond;
        this.llRankThird = llRankThird;
        this.rlRankFirst = rlRankFirst;
        this.rlRankSecond = rlRankSecond;
        this.rlRankThird = rlRankThird;
        this.tvRankFistCoinNum = tvRankFistCoinNum;
        this.tvRankFistName = tvRankFistName;
        this.tvRankFistName1 = tvRankFistName1;
        this.tvRankSecondCoinNum = tvRankSecondCoinNum;
        this.tvRankSecondName = tvRankSecondName;
        this.tvRankSecondName1 = tvRankSecondName1;
        this.tvRankThirdCoinNum = tvRankThirdCoinNum;
        this.tvRankThirdName = tvRankThirdName;
        this.tvRankThirdName1 = tvRankThirdName1;
    }

    /**
     * Uses the default binding component; if attachToRoot is true, the inflated layout is added to
     * root, otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast succeeds because inflateInternal builds the binding class registered for this
     * layout id, which is this type or its subclass.
     */
    @Deprecated
    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewRankTopThreeV38CoupleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_rank_top_three_v38_couple, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is detached and has no parent layout
     * parameters until the caller adds it.
     */
    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewRankTopThreeV38CoupleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false for attachment, which is the detached form of the
        // four-argument overload.
        return (ViewRankTopThreeV38CoupleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_rank_top_three_v38_couple, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout rather than inflating a new one; view should
     * be the root of that layout.
     */
    public static ViewRankTopThreeV38CoupleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRankTopThreeV38CoupleBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding.bind with this layout id, which either reuses a binding
        // already attached to the view or creates one, then narrows the result to this type.
        return (ViewRankTopThreeV38CoupleBinding)bind(component, view, R.layout.view_rank_top_three_v38_couple);
    }
}
