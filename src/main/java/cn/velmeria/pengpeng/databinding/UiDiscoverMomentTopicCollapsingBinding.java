/*
 * Binds the ui_discover_moment_topic_collapsing layout to one object holding seventeen views,
 * whose root is a SmartRefreshLayout. inflate builds the tree and passes its root to bind. bind
 * resolves sixteen ids one by one in a fixed order and stops at the first that is absent. It takes
 * the remaining field, discoverMomentTopicRefresh, straight from the root instead of looking it
 * up. A returned instance therefore has no null field, and discoverMomentTopicRefresh and getRoot
 * return the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class UiDiscoverMomentTopicCollapsingBinding implements ViewBinding {
    /**
     * The same object as discoverMomentTopicRefresh, because bind assigns both from the one root
     * it receives.
     */
    private final SmartRefreshLayout rootView;

    public final TextView discoverMomentTopicActivityDetail;

    public final TextView discoverMomentTopicActivityJoin;

    public final TextView discoverMomentTopicActivityMoment;

    public final AppBarLayout discoverMomentTopicAppBar;

    public final RecyclingImageView discoverMomentTopicBlurAvatar;

    public final TextView discoverMomentTopicDescription;

    /**
     * Typed only as View, so callers who need a narrower widget type must cast it themselves.
     */
    public final View discoverMomentTopicEmptyView;

    public final LinearLayout discoverMomentTopicJoinTip;

    public final TextView discoverMomentTopicLabelTip;

    /**
     * Not found by id: bind sets it to the root itself, so it can never be reported missing. Its
     * type check is the cast of the root.
     */
    public final SmartRefreshLayout discoverMomentTopicRefresh;

    public final YwTabLayout discoverMomentTopicTablayout;

    public final TextView discoverMomentTopicTextTitle;

    public final Toolbar discoverMomentTopicToolbar;

    public final ImageButton discoverMomentTopicToolbarIcon;

    public final TextView discoverMomentTopicToolbarTitle;

    public final ViewPager discoverMomentTopicViewPager;

    public final TextView topicResultEmptyView;

    /**
     * Private; the arguments arrive already checked for null by bind, in the same order as the
     * fields.
     */
    private UiDiscoverMomentTopicCollapsingBinding(SmartRefreshLayout rootView,
            TextView discoverMomentTopicActivityDetail, TextView discoverMomentTopicActivityJoin,
            TextView discoverMomentTopicActivityMoment, AppBarLayout discoverMomentTopicAppBar,
            RecyclingImageView discoverMomentTopicBlurAvatar, TextView discoverMomentTopicDescription,
            View discoverMomentTopicEmptyView, LinearLayout discoverMomentTopicJoinTip,
            TextView discoverMomentTopicLabelTip, SmartRefreshLayout discoverMomentTopicRefresh,
            YwTabLayout discoverMomentTopicTablayout, TextView discoverMomentTopicTextTitle,
            Toolbar discoverMomentTopicToolbar, ImageButton discoverMomentTopicToolbarIcon,
            TextView discoverMomentTopicToolbarTitle, ViewPager discoverMomentTopicViewPager,
            TextView topicResultEmptyView) {
        this.rootView = rootView;
        this.discoverMomentTopicActivityDetail = discoverMomentTopicActivityDetail;
        this.discoverMomentTopicActivityJoin = discoverMomentTopicActivityJoin;
        this.discoverMomentTopicActivityMoment = discoverMomentTopicActivityMoment;
        this.discoverMomentTopicAppBar = discoverMomentTopicAppBar;
        this.discoverMomentTopicBlurAvatar = discoverMomentTopicBlurAvatar;
        this.discoverMomentTopicDescription = discoverMomentTopicDescription;
        this.discoverMomentTopicEmptyView = discoverMomentTopicEmptyView;
        this.discoverMomentTopicJoinTip = discoverMomentTopicJoinTip;
        this.discoverMomentTopicLabelTip = discoverMomentTopicLabelTip;
        this.discoverMomentTopicRefresh = discoverMomentTopicRefresh;
        this.discoverMomentTopicTablayout = discoverMomentTopicTablayout;
        this.discoverMomentTopicTextTitle = discoverMomentTopicTextTitle;
        this.discoverMomentTopicToolbar = discoverMomentTopicToolbar;
        this.discoverMomentTopicToolbarIcon = discoverMomentTopicToolbarIcon;
        this.discoverMomentTopicToolbarTitle = discoverMomentTopicToolbarTitle;
        this.discoverMomentTopicViewPager = discoverMomentTopicViewPager;
        this.topicResultEmptyView = topicResultEmptyView;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static UiDiscoverMomentTopicCollapsingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDiscoverMomentTopicCollapsingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false is always handed to the inflater, so the parent serves only for layout parameters.
        // Attachment happens through addView, and a null parent with attachToParent true throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.ui_discover_moment_topic_collapsing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiDiscoverMomentTopicCollapsingBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        // Take a tree where the first nine ids resolve but discover_moment_topic_tablayout does
        // not. The break leaves id at the tablayout id, and the message names it. The five ids
        // after it are never looked up, and nothing is constructed.
        missingId: {
            id = R.id.discover_moment_topic_activity_detail;
            TextView discoverMomentTopicActivityDetail = rootView.findViewById(id);
            if (discoverMomentTopicActivityDetail == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_activity_join;
            TextView discoverMomentTopicActivityJoin = rootView.findViewById(id);
            if (discoverMomentTopicActivityJoin == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_activity_moment;
            TextView discoverMomentTopicActivityMoment = rootView.findViewById(id);
            if (discoverMomentTopicActivityMoment == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_app_bar;
            AppBarLayout discoverMomentTopicAppBar = rootView.findViewById(id);
            if (discoverMomentTopicAppBar == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_blur_avatar;
            RecyclingImageView discoverMomentTopicBlurAvatar = rootView.findViewById(id);
            if (discoverMomentTopicBlurAvatar == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_description;
            TextView discoverMomentTopicDescription = rootView.findViewById(id);
            if (discoverMomentTopicDescription == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_empty_view;
            View discoverMomentTopicEmptyView = rootView.findViewById(id);
            if (discoverMomentTopicEmptyView == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_join_tip;
            LinearLayout discoverMomentTopicJoinTip = rootView.findViewById(id);
            if (discoverMomentTopicJoinTip == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_label_tip;
            TextView discoverMomentTopicLabelTip = rootView.findViewById(id);
            if (discoverMomentTopicLabelTip == null) {
                break missingId;
            }

            // Taken from the root with a cast rather than findViewById, in the middle of the
            // lookups. A root that is not a SmartRefreshLayout throws ClassCastException here,
            // after nine lookups have succeeded and before the remaining seven run. id still holds
            // the label tip id at this point, but it is read only after a later break, which
            // always reassigns it first.
            SmartRefreshLayout discoverMomentTopicRefresh = (SmartRefreshLayout) rootView;

            id = R.id.discover_moment_topic_tablayout;
            YwTabLayout discoverMomentTopicTablayout = rootView.findViewById(id);
            if (discoverMomentTopicTablayout == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_text_title;
            TextView discoverMomentTopicTextTitle = rootView.findViewById(id);
            if (discoverMomentTopicTextTitle == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_toolbar;
            Toolbar discoverMomentTopicToolbar = rootView.findViewById(id);
            if (discoverMomentTopicToolbar == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_toolbar_icon;
            ImageButton discoverMomentTopicToolbarIcon = rootView.findViewById(id);
            if (discoverMomentTopicToolbarIcon == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_toolbar_title;
            TextView discoverMomentTopicToolbarTitle = rootView.findViewById(id);
            if (discoverMomentTopicToolbarTitle == null) {
                break missingId;
            }

            id = R.id.discover_moment_topic_view_pager;
            ViewPager discoverMomentTopicViewPager = rootView.findViewById(id);
            if (discoverMomentTopicViewPager == null) {
                break missingId;
            }

            // topic_result_empty_view is a TextView distinct from discover_moment_topic_empty_view
            // looked up earlier, and both must be present for bind to succeed.
            id = R.id.topic_result_empty_view;
            TextView topicResultEmptyView = rootView.findViewById(id);
            if (topicResultEmptyView == null) {
                break missingId;
            }

            // The root is cast again here, and this cannot fail because the earlier cast already
            // proved its type. The root appears twice among the arguments, once as the root and
            // once as the refresh layout.
            return new UiDiscoverMomentTopicCollapsingBinding((SmartRefreshLayout) rootView,
                    discoverMomentTopicActivityDetail, discoverMomentTopicActivityJoin,
                    discoverMomentTopicActivityMoment, discoverMomentTopicAppBar,
                    discoverMomentTopicBlurAvatar, discoverMomentTopicDescription,
                    discoverMomentTopicEmptyView, discoverMomentTopicJoinTip,
                    discoverMomentTopicLabelTip, discoverMomentTopicRefresh,
                    discoverMomentTopicTablayout, discoverMomentTopicTextTitle,
                    discoverMomentTopicToolbar, discoverMomentTopicToolbarIcon,
                    discoverMomentTopicToolbarTitle, discoverMomentTopicViewPager,
                    topicResultEmptyView);
        }
        // getResourceName gives the package:type/name form of the failing id for the message. It
        // throws Resources.NotFoundException instead if the id is not known to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
