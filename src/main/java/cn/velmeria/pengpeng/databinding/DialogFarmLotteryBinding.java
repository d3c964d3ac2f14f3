/*
 * Binds the root and twenty-one children of the dialog_farm_lottery layout, among them a
 * farm.lottery LotteryView and three ConstraintLayout Group helpers, to public final fields.
 * Callers reach it through either inflate overload, which inflates the layout and then calls bind,
 * or through bind directly on an existing tree. bind looks up each ID in a fixed order and stops
 * at the first absent one, throwing with that ID's resource name; otherwise it passes all views to
 * the private constructor. The object holds only these references, so any change to which views
 * the dialog shows or hides is made on the bound views themselves.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import farm.lottery.LotteryView;

public final class DialogFarmLotteryBinding implements ViewBinding {
    /**
     * Root of the inflated dialog; getRoot returns it and each public field is found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAccept;

    @NonNull
    public final AppCompatImageView flash;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivHelp;

    @NonNull
    public final ConstraintLayout llTurnFiftyView;

    @NonNull
    public final ConstraintLayout llTurnFiveView;

    @NonNull
    public final ConstraintLayout llTurnOnceView;

    @NonNull
    public final ScrollView lotteryFiveTimeResultScrollView;

    @NonNull
    public final LinearLayout lotteryFiveTimeResultView;

    /**
     * A ConstraintLayout Group sets visibility and elevation on the views it references as a set,
     * so changing one of the three Group fields affects several views at once.
     */
    @NonNull
    public final Group lotteryOperationViewGroup;

    @NonNull
    public final LotteryView lotteryView;

    @NonNull
    public final Group lotteryViewGroup;

    @NonNull
    public final Group resultViewGroup;

    @NonNull
    public final AppCompatImageView tvTitle;

    @NonNull
    public final AppCompatTextView tvTurnFifty;

    @NonNull
    public final AppCompatTextView tvTurnFiftyCost;

    @NonNull
    public final AppCompatTextView tvTurnFiftyOriginalCost;

    @NonNull
    public final AppCompatTextView tvTurnFive;

    @NonNull
    public final AppCompatTextView tvTurnFiveCost;

    @NonNull
    public final AppCompatTextView tvTurnOnce;

    @NonNull
    public final AppCompatTextView tvTurnOnceCost;

    /**
     * Twenty-one view parameters plus the root, assigned one to one. Since each field is final,
     * adding a view to the layout means adding a parameter here, a field, and a matching lookup
     * and argument in bind.
     */
    private DialogFarmLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAccept,
                                     @NonNull AppCompatImageView flash, @NonNull AppCompatImageView ivClose,
                                     @NonNull AppCompatImageView ivHelp,
                                     @NonNull ConstraintLayout llTurnFiftyView,
                                     @NonNull ConstraintLayout llTurnFiveView,
                                     @NonNull ConstraintLayout llTurnOnceView,
                                     @NonNull ScrollView lotteryFiveTimeResultScrollView,
                                     @NonNull LinearLayout lotteryFiveTimeResultView,
                                     @NonNull Group lotteryOperationViewGroup, @NonNull LotteryView lotteryView,
                                     @NonNull Group lotteryViewGroup, @NonNull Group resultViewGroup,
                                     @NonNull AppCompatImageView tvTitle, @NonNull AppCompatTextView tvTurnFifty,
                                     @NonNull AppCompatTextView tvTurnFiftyCost,
                                     @NonNull AppCompatTextView tvTurnFiftyOriginalCost,
                                     @NonNull AppCompatTextView tvTurnFive, @NonNull AppCompatTextView tvTurnFiveCost,
                                     @NonNull AppCompatTextView tvTurnOnce, @NonNull AppCompatTextView tvTurnOnceCost) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.flash = flash;
        this.ivClose = ivClose;
        this.ivHelp = ivHelp;
        this.llTurnFiftyView = llTurnFiftyView;
        this.llTurnFiveView = llTurnFiveView;
        this.llTurnOnceView = llTurnOnceView;
        this.lotteryFiveTimeResultScrollView = lotteryFiveTimeResultScrollView;
        this.lotteryFiveTimeResultView = lotteryFiveTimeResultView;
        this.lotteryOperationViewGroup = lotteryOperationViewGroup;
        this.lotteryView = lotteryView;
        this.lotteryViewGroup = lotteryViewGroup;
        this.resultViewGroup = resultViewGroup;
        this.tvTitle = tvTitle;
        this.tvTurnFifty = tvTurnFifty;
        this.tvTurnFiftyCost = tvTurnFiftyCost;
        this.tvTurnFiftyOriginalCost = tvTurnFiftyOriginalCost;
        this.tvTurnFive = tvTurnFive;
        this.tvTurnFiveCost = tvTurnFiveCost;
        this.tvTurnOnce = tvTurnOnce;
        this.tvTurnOnceCost = tvTurnOnceCost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFarmLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView; the
     * one-argument overload avoids this by passing null and false.
     */
    @NonNull
    public static DialogFarmLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attach is always false here so the inflater returns the dialog's own root; attaching,
        // when asked for, happens through addView just after.
        View root = inflater.inflate(R.layout.dialog_farm_lottery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFarmLotteryBinding bind(@NonNull View rootView) {
        int id;
        // Lookups are ordered as the fields are, and each assigns id first, so a break from any
        // step carries that step's ID to the error path after the block.
        missingId:
        {
            id = R.id.btnAccept;
            AppCompatButton btnAccept = rootView.findViewById(id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.flash;
            AppCompatImageView flash = rootView.findViewById(id);
            if (flash == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivHelp;
            AppCompatImageView ivHelp = rootView.findViewById(id);
            if (ivHelp == null) {
                break missingId;
            }

            // findViewById searches the root and its descendants; if two views share this ID, the
            // first one found in the tree is bound.
            id = R.id.llTurnFiftyView;
            ConstraintLayout llTurnFiftyView = rootView.findViewById(id);
            if (llTurnFiftyView == null) {
                break missingId;
            }

            id = R.id.llTurnFiveView;
            ConstraintLayout llTurnFiveView = rootView.findViewById(id);
            if (llTurnFiveView == null) {
                break missingId;
            }

            id = R.id.llTurnOnceView;
            ConstraintLayout llTurnOnceView = rootView.findViewById(id);
            if (llTurnOnceView == null) {
                break missingId;
            }

            id = R.id.lotteryFiveTimeResultScrollView;
            ScrollView lotteryFiveTimeResultScrollView = rootView.findViewById(id);
            if (lotteryFiveTimeResultScrollView == null) {
                break missingId;
            }

            id = R.id.lotteryFiveTimeResultView;
            LinearLayout lotteryFiveTimeResultView = rootView.findViewById(id);
            if (lotteryFiveTimeResultView == null) {
                break missingId;
            }

            // Group is a helper view with no drawing of its own, but it still needs this ID in the
            // layout or binding fails like any other view.
            id = R.id.lotteryOperationViewGroup;
            Group lotteryOperationViewGroup = rootView.findViewById(id);
            if (lotteryOperationViewGroup == null) {
                break missingId;
            }

            // The LotteryView must be in the layout under this ID and be of that class; a view of
            // another class with this ID fails the generic assignment with ClassCastException.
            id = R.id.lotteryView;
            LotteryView lotteryView = rootView.findViewById(id);
            if (lotteryView == null) {
                break missingId;
            }

            id = R.id.lotteryViewGroup;
            Group lotteryViewGroup = rootView.findViewById(id);
            if (lotteryViewGroup == null) {
                break missingId;
            }

            id = R.id.resultViewGroup;
            Group resultViewGroup = rootView.findViewById(id);
            if (resultViewGroup == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatImageView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTurnFifty;
            AppCompatTextView tvTurnFifty = rootView.findViewById(id);
            if (tvTurnFifty == null) {
                break missingId;
            }

            id = R.id.tvTurnFiftyCost;
            AppCompatTextView tvTurnFiftyCost = rootView.findViewById(id);
            if (tvTurnFiftyCost == null) {
                break missingId;
            }

            id = R.id.tvTurnFiftyOriginalCost;
            AppCompatTextView tvTurnFiftyOriginalCost = rootView.findViewById(id);
            if (tvTurnFiftyOriginalCost == null) {
                break missingId;
            }

            id = R.id.tvTurnFive;
            AppCompatTextView tvTurnFive = rootView.findViewById(id);
            if (tvTurnFive == null) {
                break missingId;
            }

            id = R.id.tvTurnFiveCost;
            AppCompatTextView tvTurnFiveCost = rootView.findViewById(id);
            if (tvTurnFiveCost == null) {
                break missingId;
            }

            id = R.id.tvTurnOnce;
            AppCompatTextView tvTurnOnce = rootView.findViewById(id);
            if (tvTurnOnce == null) {
                break missingId;
            }

            id = R.id.tvTurnOnceCost;
            AppCompatTextView tvTurnOnceCost = rootView.findViewById(id);
            if (tvTurnOnceCost == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeeded; the long argument list must
            // stay in the same order as the constructor parameters, since several share a type and
            // a swap would still compile.
            return new DialogFarmLotteryBinding((ConstraintLayout) rootView, btnAccept, flash, ivClose, ivHelp,
                    llTurnFiftyView, llTurnFiveView, llTurnOnceView, lotteryFiveTimeResultScrollView,
                    lotteryFiveTimeResultView, lotteryOperationViewGroup, lotteryView, lotteryViewGroup, resultViewGroup,
                    tvTitle, tvTurnFifty, tvTurnFiftyCost, tvTurnFiftyOriginalCost, tvTurnFive, tvTurnFiveCost,
                    tvTurnOnce, tvTurnOnceCost);
        }
        // Builds the message from the resource name of the first missing ID, for example the form
        // package:id/name, and throws NullPointerException with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
