/*
 * Binds the ui_search_result layout: a RelativeLayout root and four typed child views, namely a
 * search header, an empty/error view, a result list and a ScrollView. inflate builds the hierarchy
 * and passes it to bind. bind resolves each child by id in a fixed order and either returns an
 * instance holding all four or throws, naming the first missing id. Callers then use the public
 * fields directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import search.widget.SearchAllLayout;
import search.widget.SearchEmptyAndErrorView;
import search.widget.SearchHeaderView;

public final class UiSearchResultBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SearchEmptyAndErrorView searchEmptyView;

    @NonNull
    public final SearchHeaderView searchHeader;

    @NonNull
    public final SearchAllLayout searchResultList;

    @NonNull
    public final ScrollView searchResultRoot;

    private UiSearchResultBinding(@NonNull RelativeLayout rootView,
            @NonNull SearchEmptyAndErrorView searchEmptyView, @NonNull SearchHeaderView searchHeader,
            @NonNull SearchAllLayout searchResultList, @NonNull ScrollView searchResultRoot) {
        this.rootView = rootView;
        this.searchEmptyView = searchEmptyView;
        this.searchHeader = searchHeader;
        this.searchResultList = searchResultList;
        this.searchResultRoot = searchResultRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach the view; addView does when asked, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSearchResultBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // The lookup order decides the error: search_empty_view, search_header,
        // search_result_list, then search_result_root. For example, if only the last two are
        // missing, the message names search_result_list.
        missingId: {
            id = R.id.search_empty_view;
            SearchEmptyAndErrorView searchEmptyView = rootView.findViewById(id);
            if (searchEmptyView == null) {
                break missingId;
            }

            id = R.id.search_header;
            SearchHeaderView searchHeader = rootView.findViewById(id);
            if (searchHeader == null) {
                break missingId;
            }

            id = R.id.search_result_list;
            SearchAllLayout searchResultList = rootView.findViewById(id);
            if (searchResultList == null) {
                break missingId;
            }

            id = R.id.search_result_root;
            ScrollView searchResultRoot = rootView.findViewById(id);
            if (searchResultRoot == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; a root of another type throws
            // ClassCastException, even after all four lookups have succeeded.
            return new UiSearchResultBinding((RelativeLayout) rootView, searchEmptyView, searchHeader,
                    searchResultList, searchResultRoot);
        }
        // Resolves the id left by the break into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
