/*
 * Binds the ui_search_result_list layout: a root LinearLayout with a FrameLayout container, a
 * search header, a title TextView and the title's LinearLayout. Both inflate overloads end in
 * bind, which checks the four ids in order and either builds the binding or throws with the name
 * of the first missing id. The fields then give direct access to the views without further
 * lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import search.widget.SearchHeaderView;

public final class UiSearchResultListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final SearchHeaderView searchHeader;

    @NonNull
    public final TextView searchTypeTitle;

    @NonNull
    public final LinearLayout searchTypeTitleRoot;

    private UiSearchResultListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull SearchHeaderView searchHeader, @NonNull TextView searchTypeTitle,
            @NonNull LinearLayout searchTypeTitleRoot) {
        this.rootView = rootView;
        this.container = container;
        this.searchHeader = searchHeader;
        this.searchTypeTitle = searchTypeTitle;
        this.searchTypeTitleRoot = searchTypeTitleRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent, the root gets no parent layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSearchResultListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets a non-null parent supply layout params without attaching the
        // view. addView then attaches it only when attachToParent is true, which needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.ui_search_result_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSearchResultListBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // A break leaves id at the lookup that failed. For example, a layout lacking
        // search_type_title but having search_type_title_root reports search_type_title, because
        // lookups stop at the first miss.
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

            id = R.id.search_type_title;
            TextView searchTypeTitle = rootView.findViewById(id);
            if (searchTypeTitle == null) {
                break missingId;
            }

            id = R.id.search_type_title_root;
            LinearLayout searchTypeTitleRoot = rootView.findViewById(id);
            if (searchTypeTitleRoot == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException for any other root type.
            return new UiSearchResultListBinding((LinearLayout) rootView, container, searchHeader, searchTypeTitle,
                    searchTypeTitleRoot);
        }
        // Reached only by a break; the message carries the full resource name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
