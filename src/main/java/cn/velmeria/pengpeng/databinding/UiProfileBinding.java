/*
 * Binds the views of the ui_profile layout into one object of final fields, so callers reach each
 * view without doing their own lookups. Both inflate overloads build the layout and hand its root
 * to bind. bind does every view lookup, and it can also be called on a root that was inflated
 * elsewhere. bind checks each required id in a fixed order and stops at the first one that is
 * absent. Four included sub-layouts are wrapped in their own binding objects instead of being
 * stored as plain views. The root view serves both as getRoot() and as the swipeRefreshLayout
 * field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.collapsing.YWAppBarLayout;
import cn.velmeria.lmkit.widget.collapsing.YWCollapsingToolbarLayout;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import home.floatingaction.moment.MomentFloatingActionView;

import widget.VPSwipeRefreshLayout;

/**
 * Instances cannot change: the private constructor assigns every field once, and only bind calls
 * that constructor.
 */
public final class UiProfileBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot(). It refers to the same object as
     * swipeRefreshLayout.
     */
    private final VPSwipeRefreshLayout rootView;

    public final YWAppBarLayout appBarLayout;

    public final ImageView btnMomentMsg;

    public final YWCollapsingToolbarLayout collapsingToolbarLayout;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Holds a binding for an included sub-layout rather than a raw view, so that layout's own
     * views are reached through this object. The same holds for layoutBottomActionBar,
     * layoutMineTitleBar, layoutOrnamentFly and layoutOtherTitleBar.
     */
    public final HomeHeaderTabLayoutBinding includeTabLayout;

    public final ConstraintLayout layoutBlackList;

    public final LayoutUserBottomActionBarBinding layoutBottomActionBar;

    public final LayoutMineTitleBarBinding layoutMineTitleBar;

    public final ConstraintLayout layoutMomentMsg;

    public final LayoutProfileOrnamentFlyBinding layoutOrnamentFly;

    public final LayoutOtherTitleBarBinding layoutOtherTitleBar;

    public final MomentFloatingActionView momentFloatingActionView;

    public final View momentMsgBadge;

    public final SVGAImageView svgaMomentMsg;

    public final VPSwipeRefreshLayout swipeRefreshLayout;

    public final ConstraintLayout tabPagerContainer;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    /**
     * Private, so every instance comes from bind, which has already rejected null for each view
     * argument.
     */
    private UiProfileBinding(VPSwipeRefreshLayout rootView,
            YWAppBarLayout appBarLayout, ImageView btnMomentMsg,
            YWCollapsingToolbarLayout collapsingToolbarLayout,
            CoordinatorLayout coordinatorLayout,
            HomeHeaderTabLayoutBinding includeTabLayout,
            ConstraintLayout layoutBlackList,
            LayoutUserBottomActionBarBinding layoutBottomActionBar,
            LayoutMineTitleBarBinding layoutMineTitleBar,
            ConstraintLayout layoutMomentMsg,
            LayoutProfileOrnamentFlyBinding layoutOrnamentFly,
            LayoutOtherTitleBarBinding layoutOtherTitleBar,
            MomentFloatingActionView momentFloatingActionView,
            View momentMsgBadge, SVGAImageView svgaMomentMsg,
            VPSwipeRefreshLayout swipeRefreshLayout,
            ConstraintLayout tabPagerContainer, Toolbar toolbar,
            ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnMomentMsg = btnMomentMsg;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.includeTabLayout = includeTabLayout;
        this.layoutBlackList = layoutBlackList;
        this.layoutBottomActionBar = layoutBottomActionBar;
        this.layoutMineTitleBar = layoutMineTitleBar;
        this.layoutMomentMsg = layoutMomentMsg;
        this.layoutOrnamentFly = layoutOrnamentFly;
        this.layoutOtherTitleBar = layoutOtherTitleBar;
        this.momentFloatingActionView = momentFloatingActionView;
        this.momentMsgBadge = momentMsgBadge;
        this.svgaMomentMsg = svgaMomentMsg;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabPagerContainer = tabPagerContainer;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Narrows the return type of the ViewBinding method, so callers get a VPSwipeRefreshLayout
     * without a cast.
     */
    @Override
    public VPSwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from a container and is
     * not added to any view.
     */
    public static UiProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static UiProfileBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than
        // parent. Passing parent still lets the root's layout params be built for that container.
        View root = inflater.inflate(R.layout.ui_profile, parent, false);
        if (attachToParent) {
            // Adding the view after inflation places it in parent, as attaching during inflation
            // would, while root stays the view handed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of a ui_profile layout and must itself be a VPSwipeRefreshLayout.
     * Otherwise the cast below throws ClassCastException, or a missing id ends in the
     * NullPointerException at the end.
     */
    public static UiProfileBinding bind(View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // id is set before each lookup so that it still names the absent view after a break.
            // For example, if appBarLayout is found but btnMomentMsg is not, the error reports
            // R.id.btnMomentMsg.
            id = R.id.appBarLayout;
            // findViewById searches rootView and all its descendants. Assigning the result to a
            // typed local casts it, so a view of another class under this id throws
            // ClassCastException.
            YWAppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnMomentMsg;
            ImageView btnMomentMsg = rootView.findViewById(id);
            if (btnMomentMsg == null) {
                break missingId;
            }

            id = R.id.collapsingToolbarLayout;
            YWCollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            // The included layout's root is looked up as a plain View, because it is only passed
            // on to the nested binding.
            id = R.id.includeTabLayout;
            View includeTabLayout = rootView.findViewById(id);
            if (includeTabLayout == null) {
                break missingId;
            }
            // Built only after the null check, so the nested bind always receives a found view.
            HomeHeaderTabLayoutBinding binding_includeTabLayout = HomeHeaderTabLayoutBinding.bind(includeTabLayout);

            id = R.id.layoutBlackList;
            ConstraintLayout layoutBlackList = rootView.findViewById(id);
            if (layoutBlackList == null) {
                break missingId;
            }

            id = R.id.layoutBottomActionBar;
            View layoutBottomActionBar = rootView.findViewById(id);
            if (layoutBottomActionBar == null) {
                break missingId;
            }
            LayoutUserBottomActionBarBinding binding_layoutBottomActionBar = LayoutUserBottomActionBarBinding.bind(layoutBottomActionBar);

            id = R.id.layoutMineTitleBar;
            View layoutMineTitleBar = rootView.findViewById(id);
            if (layoutMineTitleBar == null) {
                break missingId;
            }
            LayoutMineTitleBarBinding binding_layoutMineTitleBar = LayoutMineTitleBarBinding.bind(layoutMineTitleBar);

            id = R.id.layoutMomentMsg;
            ConstraintLayout layoutMomentMsg = rootView.findViewById(id);
            if (layoutMomentMsg == null) {
                break missingId;
            }

            id = R.id.layoutOrnamentFly;
            View layoutOrnamentFly = rootView.findViewById(id);
            if (layoutOrnamentFly == null) {
                break missingId;
            }
            LayoutProfileOrnamentFlyBinding binding_layoutOrnamentFly = LayoutProfileOrnamentFlyBinding.bind(layoutOrnamentFly);

            id = R.id.layoutOtherTitleBar;
            View layoutOtherTitleBar = rootView.findViewById(id);
            if (layoutOtherTitleBar == null) {
                break missingId;
            }
            LayoutOtherTitleBarBinding binding_layoutOtherTitleBar = LayoutOtherTitleBarBinding.bind(layoutOtherTitleBar);

            id = R.id.momentFloatingActionView;
            MomentFloatingActionView momentFloatingActionView = rootView.findViewById(id);
            if (momentFloatingActionView == null) {
                break missingId;
            }

            id = R.id.momentMsgBadge;
            View momentMsgBadge = rootView.findViewById(id);
            if (momentMsgBadge == null) {
                break missingId;
            }

            id = R.id.svgaMomentMsg;
            SVGAImageView svgaMomentMsg = rootView.findViewById(id);
            if (svgaMomentMsg == null) {
                break missingId;
            }

            // Taken from the root instead of by id, so no null check is needed: rootView has
            // already been dereferenced by the lookups above.
            VPSwipeRefreshLayout swipeRefreshLayout = (VPSwipeRefreshLayout) rootView;

            id = R.id.tabPagerContainer;
            ConstraintLayout tabPagerContainer = rootView.findViewById(id);
            if (tabPagerContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as swipeRefreshLayout, so
            // getRoot() and that field return the same object.
            return new UiProfileBinding((VPSwipeRefreshLayout) rootView, appBarLayout, btnMomentMsg,
                    collapsingToolbarLayout, coordinatorLayout, binding_includeTabLayout,
                    layoutBlackList, binding_layoutBottomActionBar, binding_layoutMineTitleBar,
                    layoutMomentMsg, binding_layoutOrnamentFly, binding_layoutOtherTitleBar,
                    momentFloatingActionView, momentMsgBadge, svgaMomentMsg, swipeRefreshLayout,
                    tabPagerContainer, toolbar, viewPager);
        }
        // Reached only through a break, with id holding the first required view that was not
        // found. getResourceName turns it into a full name of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown with the view's resource name, so the failure says which
        // view is missing rather than failing later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
