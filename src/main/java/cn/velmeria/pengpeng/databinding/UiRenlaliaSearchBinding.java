/*
 * Binds the ui_renlalia_search layout, a RelativeLayout root. Besides plain child views it wraps
 * the included search_empty view in a nested PtrWithListEmptyBinding, so one call to bind yields
 * both bindings. As in the other bindings, inflate only creates and optionally attaches the tree
 * and leaves all lookups to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.databinding.PtrWithListEmptyBinding;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import renlalia.widget.SearchClearableEditText;

public final class UiRenlaliaSearchBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final SearchClearableEditText etSearchNew;
    public final PtrWithListView listRenlalia;
    /**
     * A nested binding, not a view; it is built from the view found under search_empty.
     */
    public final PtrWithListEmptyBinding searchEmpty;
    public final GridView searchFriendLabelGridview;
    public final RelativeLayout searchFriendWithLabel;
    /**
     * Typed as plain View, so any view class carrying this ID satisfies bind.
     */
    public final View searchRenlaliaHiddenView;
    public final LinearLayout renlaliaRootViewNew;

    private UiRenlaliaSearchBinding(RelativeLayout rootView, SearchClearableEditText etSearchNew, PtrWithListView listRenlalia, PtrWithListEmptyBinding searchEmpty, GridView searchFriendLabelGridview, RelativeLayout searchFriendWithLabel, View searchRenlaliaHiddenView, LinearLayout renlaliaRootViewNew) {
        this.rootView = rootView;
        this.etSearchNew = etSearchNew;
        this.listRenlalia = listRenlalia;
        this.searchEmpty = searchEmpty;
        this.searchFriendLabelGridview = searchFriendLabelGridview;
        this.searchFriendWithLabel = searchFriendWithLabel;
        this.searchRenlaliaHiddenView = searchRenlaliaHiddenView;
        this.renlaliaRootViewNew = renlaliaRootViewNew;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false; the optional addView below does the attaching and needs a
        // non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiRenlaliaSearchBinding bind(View view) {
        // Declared up front because it is assigned inside the combined condition further down.
        View searchEmptyView;
        int id = R.id.et_search_new;
        SearchClearableEditText etSearchNew = view.findViewById(R.id.et_search_new);
        if (etSearchNew != null) {
            id = R.id.list_renlalia;
            PtrWithListView listRenlalia = view.findViewById(R.id.list_renlalia);
            // Short-circuiting shapes the error message: if listRenlalia is null, the assignment
            // of search_empty to id is skipped and the exception names list_renlalia; only when
            // the list exists is id moved to search_empty before that lookup.
            if (listRenlalia != null && (searchEmptyView = view.findViewById((id = R.id.search_empty))) != null) {
                // Runs before the remaining lookups, so any exception it raises comes ahead of a
                // report about a later missing view.
                PtrWithListEmptyBinding searchEmpty = PtrWithListEmptyBinding.bind(searchEmptyView);
                id = R.id.search_friend_label_gridview;
                GridView searchFriendLabelGridview = view.findViewById(R.id.search_friend_label_gridview);
                if (searchFriendLabelGridview != null) {
                    id = R.id.search_friend_with_label;
                    RelativeLayout searchFriendWithLabel = view.findViewById(R.id.search_friend_with_label);
                    if (searchFriendWithLabel != null) {
                        id = R.id.search_renlalia_hidden_view;
                        View hiddenView = view.findViewById(R.id.search_renlalia_hidden_view);
                        if (hiddenView != null) {
                            id = R.id.renlalia_root_view_new;
                            LinearLayout renlaliaRootViewNew = view.findViewById(R.id.renlalia_root_view_new);
                            if (renlaliaRootViewNew != null) {
                                // Unchecked cast: a root that is not a RelativeLayout throws
                                // ClassCastException.
                                return new UiRenlaliaSearchBinding((RelativeLayout) view, etSearchNew, listRenlalia, searchEmpty, searchFriendLabelGridview, searchFriendWithLabel, hiddenView, renlaliaRootViewNew);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
