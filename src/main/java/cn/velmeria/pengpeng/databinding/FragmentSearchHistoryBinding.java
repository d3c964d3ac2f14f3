/*
 * Binds the fragment_search_history layout, a LinearLayout root with a TextView and a RecyclerView
 * found by id. bind resolves search_history_clear, then search_history_list, and throws with the
 * first missing id's resource name. It fills searchHistoryRoot from the root itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FragmentSearchHistoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView searchHistoryClear;

    @NonNull
    public final RecyclerView searchHistoryList;

    /**
     * The same object as rootView. bind assigns it from the root rather than by a lookup, so it
     * needs no id check.
     */
    @NonNull
    public final LinearLayout searchHistoryRoot;

    private FragmentSearchHistoryBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView searchHistoryClear,
            @NonNull RecyclerView searchHistoryList,
            @NonNull LinearLayout searchHistoryRoot) {
        this.rootView = rootView;
        this.searchHistoryClear = searchHistoryClear;
        this.searchHistoryList = searchHistoryList;
        this.searchHistoryRoot = searchHistoryRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate with no attaching; the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchHistoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here, so the return value is the layout root. Attaching with
        // a null parent would throw in addView below.
        View root = inflater.inflate(R.layout.fragment_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.search_history_clear;
            TextView searchHistoryClear = rootView.findViewById(id);
            // Breaking here leaves id at search_history_clear and skips the list lookup.
            if (searchHistoryClear == null) {
                break missingId;
            }

            id = R.id.search_history_list;
            RecyclerView searchHistoryList = rootView.findViewById(id);
            if (searchHistoryList == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this cast throws ClassCastException before the
            // constructor runs, and no missing-id message is produced.
            LinearLayout searchHistoryRoot = (LinearLayout) rootView;

            return new FragmentSearchHistoryBinding((LinearLayout) rootView, searchHistoryClear,
                    searchHistoryList, searchHistoryRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
