/*
 * Binds the daily_sign_share layout, whose root is a ConstraintLayout, to typed references for its
 * nine children, including a custom sign-in days view, a web image view and a RecyclerView. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks the children up one
 * by one and throws NullPointerException naming the first missing ID. All fields are final and are
 * filled only after every lookup succeeds, so a returned binding holds no null view. Callers reach
 * the root through getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.ui.SignInDaysWrapperView;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class DailySignShareBinding implements ViewBinding {
    /**
     * Root passed to bind. getRoot returns this same object.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout clCardContainer;

    public final ConstraintLayout clShareBottomContainer;

    /**
     * Typed as SignInDaysWrapperView, so the element with this ID must be that class or a
     * subclass. Otherwise the assignment in bind fails with ClassCastException rather than the
     * missing-view error.
     */
    public final SignInDaysWrapperView clSignInContainer;

    public final WebImageProxyView dailySignCard;

    public final ImageView dailySignCardClose;

    /**
     * Typed as plain View, so a view of any type with this ID satisfies the lookup, and only its
     * presence is checked.
     */
    public final View leftDividerView;

    public final RecyclerView recyclerviewShare;

    /**
     * Also a plain View, so bind only checks that some view with this ID exists.
     */
    public final View rightDividerView;

    public final AppCompatTextView tvShareTip;

    private DailySignShareBinding(ConstraintLayout rootView, ConstraintLayout clCardContainer,
            ConstraintLayout clShareBottomContainer, SignInDaysWrapperView clSignInContainer,
            WebImageProxyView dailySignCard, ImageView dailySignCardClose, View leftDividerView,
            RecyclerView recyclerviewShare, View rightDividerView, AppCompatTextView tvShareTip) {
        this.rootView = rootView;
        this.clCardContainer = clCardContainer;
        this.clShareBottomContainer = clShareBottomContainer;
        this.clSignInContainer = clSignInContainer;
        this.dailySignCard = dailySignCard;
        this.dailySignCardClose = dailySignCardClose;
        this.leftDividerView = leftDividerView;
        this.recyclerviewShare = recyclerviewShare;
        this.rightDividerView = rightDividerView;
        this.tvShareTip = tvShareTip;
    }

    public static DailySignShareBinding bind(View rootView) {
        // The views are checked in this fixed order, and id tracks the current ID. If several views
        // are missing, the error names the first one in this order.
        int id = R.id.clCardContainer;
        ConstraintLayout clCardContainer = rootView.findViewById(R.id.clCardContainer);
        if (clCardContainer != null) {
            id = R.id.clShareBottomContainer;
            ConstraintLayout clShareBottomContainer = rootView.findViewById(R.id.clShareBottomContainer);
            if (clShareBottomContainer != null) {
                id = R.id.clSignInContainer;
                SignInDaysWrapperView clSignInContainer = rootView.findViewById(R.id.clSignInContainer);
                if (clSignInContainer != null) {
                    id = R.id.daily_sign_card;
                    WebImageProxyView dailySignCard = rootView.findViewById(R.id.daily_sign_card);
                    if (dailySignCard != null) {
                        id = R.id.daily_sign_card_close;
                        ImageView dailySignCardClose = rootView.findViewById(R.id.daily_sign_card_close);
                        if (dailySignCardClose != null) {
                            id = R.id.leftDividerView;
                            View leftDividerView = rootView.findViewById(R.id.leftDividerView);
                            if (leftDividerView != null) {
                                id = R.id.recyclerview_share;
                                RecyclerView recyclerviewShare = rootView.findViewById(R.id.recyclerview_share);
                                if (recyclerviewShare != null) {
                                    id = R.id.rightDividerView;
                                    View rightDividerView = rootView.findViewById(R.id.rightDividerView);
                                    if (rightDividerView != null) {
                                        id = R.id.tvShareTip;
                                        AppCompatTextView tvShareTip = rootView.findViewById(R.id.tvShareTip);
                                        if (tvShareTip != null) {
                                            // Reached only when all nine lookups succeeded. The
                                            // cast throws ClassCastException unless the passed
                                            // root is a ConstraintLayout.
                                            return new DailySignShareBinding((ConstraintLayout) rootView, clCardContainer, clShareBottomContainer, clSignInContainer, dailySignCard, dailySignCardClose, leftDividerView, recyclerviewShare, rightDividerView, tvShareTip);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID held in id into its full resource name, so the
        // message names the view instead of showing a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DailySignShareBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so the two-argument overload never dereferences viewGroup
        // on this path.
        return inflate(inflater, null, false);
    }

    public static DailySignShareBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while leaving attachToRoot false lets the root get layout params
        // matching that parent type. The view is added only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.daily_sign_share, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the inflated root whether or not it was attached, so attaching does not
        // change which views are found.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
