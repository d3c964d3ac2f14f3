/*
 * Binds the fragment_search_room layout to typed fields. inflate builds the layout and passes its
 * root to bind, which looks up five child views by id and stores them with the root. An instance
 * exists only when every lookup succeeded, so its fields are never null. A missing view ends bind
 * with a NullPointerException naming that view's resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class FragmentSearchRoomBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final LinearLayout searchFlowerLayout;
    public final RecyclerView searchFlowerRecyclerView;
    public final WrapHeightGridView searchLabelContent;
    public final LinearLayout searchNewestLayout;
    public final RecyclerView searchNewestRecyclerView;

    private FragmentSearchRoomBinding(NestedScrollView rootView, LinearLayout searchFlowerLayout, RecyclerView searchFlowerRecyclerView, WrapHeightGridView searchLabelContent, LinearLayout searchNewestLayout, RecyclerView searchNewestRecyclerView) {
        this.rootView = rootView;
        this.searchFlowerLayout = searchFlowerLayout;
        this.searchFlowerRecyclerView = searchFlowerRecyclerView;
        this.searchLabelContent = searchLabelContent;
        this.searchNewestLayout = searchNewestLayout;
        this.searchNewestRecyclerView = searchNewestRecyclerView;
    }

    /**
     * Looks up the views one at a time in a fixed order and updates id before each lookup. When a
     * nested check fails and control drops out of the ifs, id therefore names the first view that
     * was not found.
     */
    public static FragmentSearchRoomBinding bind(View view) {
        String resourceName;
        missingView: {
            // id of the view currently looked up, reported if it is missing
            int id = R.id.search_flower_layout;
            LinearLayout searchFlowerLayout = view.findViewById(R.id.search_flower_layout);
            if (searchFlowerLayout != null) {
                id = R.id.search_flower_recycler_view;
                RecyclerView searchFlowerRecyclerView = view.findViewById(R.id.search_flower_recycler_view);
                if (searchFlowerRecyclerView != null) {
                    id = R.id.search_label_content;
                    WrapHeightGridView searchLabelContent = view.findViewById(R.id.search_label_content);
                    if (searchLabelContent != null) {
                        id = R.id.search_newest_layout;
                        LinearLayout searchNewestLayout = view.findViewById(R.id.search_newest_layout);
                        if (searchNewestLayout != null) {
                            id = R.id.search_newest_recycler_view;
                            RecyclerView searchNewestRecyclerView = view.findViewById(R.id.search_newest_recycler_view);
                            if (searchNewestRecyclerView != null) {
                                // The cast throws ClassCastException unless view is itself a
                                // NestedScrollView, so bind must be given the layout's root rather
                                // than one of its children.
                                return new FragmentSearchRoomBinding((NestedScrollView)view, searchFlowerLayout, searchFlowerRecyclerView, searchLabelContent, searchNewestLayout, searchNewestRecyclerView);
                            }
                            // Only a missing search_newest_recycler_view leaves the block this
                            // way. The code after the block then reports that same id, which id
                            // already held.
                            break missingView;
                        }
                    }
                }
            }

            // Example: search_flower_layout is found but search_flower_recycler_view is not. id
            // already holds the recycler view's id, so the message ends with its full resource
            // name, such as <package>:id/search_flower_recycler_view.
            resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        resourceName = view.getResources().getResourceName(R.id.search_newest_recycler_view);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentSearchRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentSearchRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, so bind receives the
        // layout's own root rather than parent. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_search_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
