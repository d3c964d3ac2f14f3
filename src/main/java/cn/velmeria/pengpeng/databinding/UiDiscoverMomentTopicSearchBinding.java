/*
 * Binds the ui_discover_moment_topic_search layout, a RelativeLayout root with six required
 * children, into one typed object. The children include a SearchClearableEditText, a
 * PtrWithListView, a TextView and a FrameLayout header. inflate builds the tree and passes its
 * root to bind, which resolves the six ids in field order and builds the binding only when all are
 * found. layout_search_topic_new and topic_root_view_new are the same R.id values the topic list
 * binding uses, but each bind searches only the tree it is given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import renlalia.widget.SearchClearableEditText;

public final class UiDiscoverMomentTopicSearchBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final LinearLayout layoutSearchTopicNew;

    public final LinearLayout topicRootViewNew;

    /**
     * findViewById's generic result is assigned to this type without a visible cast. A view
     * carrying this id but of another class therefore throws ClassCastException inside bind, not
     * the missing-view exception.
     */
    public final SearchClearableEditText topicSearchEditText;

    public final PtrWithListView topicSearchListNew;

    public final TextView topicSearchNew;

    /**
     * The header is looked up last, so a tree missing only the header still runs the other five
     * lookups before failing.
     */
    public final FrameLayout v5CommonHeader;

    private UiDiscoverMomentTopicSearchBinding(RelativeLayout rootView,
            LinearLayout layoutSearchTopicNew, LinearLayout topicRootViewNew,
            SearchClearableEditText topicSearchEditText, PtrWithListView topicSearchListNew,
            TextView topicSearchNew, FrameLayout v5CommonHeader) {
        this.rootView = rootView;
        this.layoutSearchTopicNew = layoutSearchTopicNew;
        this.topicRootViewNew = topicRootViewNew;
        this.topicSearchEditText = topicSearchEditText;
        this.topicSearchListNew = topicSearchListNew;
        this.topicSearchNew = topicSearchNew;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiDiscoverMomentTopicSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDiscoverMomentTopicSearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Only layout parameters come from the parent here; attachment is a separate addView call.
        // A null parent combined with attachToParent true throws NullPointerException at that
        // call.
        View root = inflater.inflate(R.layout.ui_discover_moment_topic_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiDiscoverMomentTopicSearchBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        // Take a tree missing both topic_search_editText and v5_common_header. The break at the
        // edit text skips every later lookup, so only topic_search_editText is reported.
        missingId: {
            id = R.id.layout_search_topic_new;
            LinearLayout layoutSearchTopicNew = rootView.findViewById(id);
            if (layoutSearchTopicNew == null) {
                break missingId;
            }

            id = R.id.topic_root_view_new;
            LinearLayout topicRootViewNew = rootView.findViewById(id);
            if (topicRootViewNew == null) {
                break missingId;
            }

            id = R.id.topic_search_editText;
            SearchClearableEditText topicSearchEditText = rootView.findViewById(id);
            if (topicSearchEditText == null) {
                break missingId;
            }

            id = R.id.topic_search_list_new;
            PtrWithListView topicSearchListNew = rootView.findViewById(id);
            if (topicSearchListNew == null) {
                break missingId;
            }

            id = R.id.topic_search_new;
            TextView topicSearchNew = rootView.findViewById(id);
            if (topicSearchNew == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            FrameLayout v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            return new UiDiscoverMomentTopicSearchBinding((RelativeLayout) rootView,
                    layoutSearchTopicNew, topicRootViewNew, topicSearchEditText, topicSearchListNew,
                    topicSearchNew, v5CommonHeader);
        }
        // getResourceName converts the failing id to its package:type/name form for the message
        // and throws Resources.NotFoundException if these resources do not know it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
