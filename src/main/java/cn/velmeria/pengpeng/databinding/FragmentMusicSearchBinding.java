/*
 * Binds the fragment_music_search layout to three typed child views plus the ConstraintLayout
 * root. inflate builds the tree and passes the root to bind. bind checks each child in turn and
 * builds the instance through the private constructor only if all are present; otherwise it throws
 * NullPointerException with the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import search.widget.SearchEmptyAndErrorView;

import widget.VPSwipeRefreshLayout;

public final class FragmentMusicSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView musicRecyclerView;

    @NonNull
    public final SearchEmptyAndErrorView searchEmptyView;

    @NonNull
    public final VPSwipeRefreshLayout swipeRefreshLayout;

    private FragmentMusicSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView musicRecyclerView,
            @NonNull SearchEmptyAndErrorView searchEmptyView,
            @NonNull VPSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.musicRecyclerView = musicRecyclerView;
        this.searchEmptyView = searchEmptyView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params are generated for the root at inflation; the caller
        // attaches it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusicSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_music_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusicSearchBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // Order decides the report: if musicRecyclerView is missing, the search view and refresh
        // layout are never looked up.
        missingId: {
            id = R.id.musicRecyclerView;
            RecyclerView musicRecyclerView = rootView.findViewById(id);
            if (musicRecyclerView == null) {
                break missingId;
            }

            // The id is search_empty_view, which is the name a failure message shows, not the
            // field name searchEmptyView.
            id = R.id.search_empty_view;
            SearchEmptyAndErrorView searchEmptyView = rootView.findViewById(id);
            if (searchEmptyView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            // The found view must be a VPSwipeRefreshLayout or a subclass; otherwise the typed
            // assignment throws ClassCastException.
            VPSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout is reported only
            // when all three children exist.
            return new FragmentMusicSearchBinding((ConstraintLayout) rootView, musicRecyclerView,
                    searchEmptyView, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
