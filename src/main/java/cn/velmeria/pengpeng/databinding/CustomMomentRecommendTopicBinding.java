/*
 * Binds the custom_moment_recommend_topic layout, with a LinearLayout root, to a holder of eight
 * child views: two RecyclerViews, two LinearLayout containers and four views kept as plain View.
 * inflate builds the tree and delegates to bind. bind checks the IDs in a fixed order and throws
 * naming the first absent one, so every field of a returned instance is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomMomentRecommendTopicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Kept as plain View, so any widget type with this ID satisfies bind. Callers that need a
     * subtype must cast it themselves.
     */
    @NonNull
    public final View headerDivider;

    /**
     * Because the findViewById result is assigned to a RecyclerView, bind throws
     * ClassCastException if the view with this ID is another widget type. topicList has the same
     * check.
     */
    @NonNull
    public final RecyclerView hotMomentList;

    @NonNull
    public final LinearLayout latestContainer;

    /**
     * Also a plain View, like recordPlayerView and tabView, so bind checks only that the view is
     * present, not its widget type.
     */
    @NonNull
    public final View momentUploadView;

    @NonNull
    public final View recordPlayerView;

    @NonNull
    public final View tabView;

    @NonNull
    public final LinearLayout topicContainer;

    @NonNull
    public final RecyclerView topicList;

    private CustomMomentRecommendTopicBinding(@NonNull LinearLayout rootView,
            @NonNull View headerDivider, @NonNull RecyclerView hotMomentList,
            @NonNull LinearLayout latestContainer, @NonNull View momentUploadView,
            @NonNull View recordPlayerView, @NonNull View tabView,
            @NonNull LinearLayout topicContainer, @NonNull RecyclerView topicList) {
        this.rootView = rootView;
        this.headerDivider = headerDivider;
        this.hotMomentList = hotMomentList;
        this.latestContainer = latestContainer;
        this.momentUploadView = momentUploadView;
        this.recordPlayerView = recordPlayerView;
        this.tabView = tabView;
        this.topicContainer = topicContainer;
        this.topicList = topicList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only. Attaching is done next and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_moment_recommend_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentRecommendTopicBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Lookups follow constructor-argument order. For example, with tab_view and topic_list
            // both absent, the break after tab_view fires first and the message names tab_view.
            View headerDivider = rootView.findViewById(R.id.header_divider);
            if (headerDivider == null) {
                id = R.id.header_divider;
                break missingId;
            }

            RecyclerView hotMomentList = rootView.findViewById(R.id.hot_moment_list);
            if (hotMomentList == null) {
                id = R.id.hot_moment_list;
                break missingId;
            }

            LinearLayout latestContainer = rootView.findViewById(R.id.latest_container);
            if (latestContainer == null) {
                id = R.id.latest_container;
                break missingId;
            }

            View momentUploadView = rootView.findViewById(R.id.moment_upload_view);
            if (momentUploadView == null) {
                id = R.id.moment_upload_view;
                break missingId;
            }

            View recordPlayerView = rootView.findViewById(R.id.record_player_view);
            if (recordPlayerView == null) {
                id = R.id.record_player_view;
                break missingId;
            }

            View tabView = rootView.findViewById(R.id.tab_view);
            if (tabView == null) {
                id = R.id.tab_view;
                break missingId;
            }

            LinearLayout topicContainer = rootView.findViewById(R.id.topic_container);
            if (topicContainer == null) {
                id = R.id.topic_container;
                break missingId;
            }

            RecyclerView topicList = rootView.findViewById(R.id.topic_list);
            if (topicList == null) {
                id = R.id.topic_list;
                break missingId;
            }

            // Reached only once all eight lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new CustomMomentRecommendTopicBinding((LinearLayout) rootView, headerDivider,
                    hotMomentList, latestContainer, momentUploadView, recordPlayerView, tabView,
                    topicContainer, topicList);
        }
        // The break is the only way out of the block besides the return, so id is always set when
        // this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
