/*
 * Binds the ui_search layout and holds its root LinearLayout, a FrameLayout container and a
 * SearchHeaderView. inflate creates the hierarchy and hands it to bind, which finds both children
 * by id and fails with the resource name of the first id that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import search.widget.SearchHeaderView;

public final class UiSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final SearchHeaderView searchHeader;

    private UiSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull SearchHeaderView searchHeader) {
        this.rootView = rootView;
        this.container = container;
        this.searchHeader = searchHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only provides layout params. addView below attaches
        // the view, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSearchBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // Lookups run container first, then search_header. A break leaves id at the lookup that
        // failed, so if both views are missing the message names container.
        missingId: {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.search_header;
            SearchHeaderView searchHeader = rootView.findViewById(id);
            if (searchHeader == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new UiSearchBinding((LinearLayout) rootView, container, searchHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
