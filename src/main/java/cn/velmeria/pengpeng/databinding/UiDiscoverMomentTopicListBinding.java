/*
 * Binds the ui_discover_moment_topic_list layout, a RelativeLayout root with two LinearLayouts and
 * a PtrWithListView, into one typed object. inflate creates the tree and hands the root to bind.
 * bind resolves the three ids in the order search layout, list, root view, and throws
 * NullPointerException naming the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiDiscoverMomentTopicListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final LinearLayout layoutSearchTopicNew;

    public final PtrWithListView topicListNew;

    /**
     * A child found by id topic_root_view_new, separate from the RelativeLayout that getRoot
     * returns.
     */
    public final LinearLayout topicRootViewNew;

    private UiDiscoverMomentTopicListBinding(RelativeLayout rootView, LinearLayout layoutSearchTopicNew,
            PtrWithListView topicListNew, LinearLayout topicRootViewNew) {
        this.rootView = rootView;
        this.layoutSearchTopicNew = layoutSearchTopicNew;
        this.topicListNew = topicListNew;
        this.topicRootViewNew = topicRootViewNew;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiDiscoverMomentTopicListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDiscoverMomentTopicListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent contributes layout parameters only; the root is attached through addView when
        // asked. A null parent combined with attachToParent true throws NullPointerException at
        // that call.
        View root = inflater.inflate(R.layout.ui_discover_moment_topic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiDiscoverMomentTopicListBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        // Take a tree that has topic_list_new but lacks layout_search_topic_new. The first check
        // breaks at once and the message names layout_search_topic_new, while topic_list_new is
        // never looked up.
        missingId: {
            id = R.id.layout_search_topic_new;
            LinearLayout layoutSearchTopicNew = rootView.findViewById(id);
            if (layoutSearchTopicNew == null) {
                break missingId;
            }

            id = R.id.topic_list_new;
            PtrWithListView topicListNew = rootView.findViewById(id);
            if (topicListNew == null) {
                break missingId;
            }

            id = R.id.topic_root_view_new;
            LinearLayout topicRootViewNew = rootView.findViewById(id);
            if (topicRootViewNew == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all three lookups pass, so a root of another
            // type fails here with ClassCastException, not with the missing-view message.
            return new UiDiscoverMomentTopicListBinding((RelativeLayout) rootView,
                    layoutSearchTopicNew, topicListNew, topicRootViewNew);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
