/*
 * Binds the fragment_search_result_list layout, a FrameLayout root holding a PtrWithListView under
 * search_result_list. inflate creates the tree, and bind returns both or throws
 * NullPointerException naming the id when it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class FragmentSearchResultListBinding implements ViewBinding {

    /**
     * Exposed through getRoot(), which overrides with FrameLayout as a covariant return type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PtrWithListView searchResultList;

    private FragmentSearchResultListBinding(
            @NonNull FrameLayout rootView,
            @NonNull PtrWithListView searchResultList) {
        this.rootView = rootView;
        this.searchResultList = searchResultList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchResultListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is always false for the inflater. Attaching is done manually, so the layout root
        // is returned rather than the parent.
        View root = inflater.inflate(R.layout.fragment_search_result_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchResultListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.search_result_list;
            PtrWithListView searchResultList = rootView.findViewById(id);
            // With only one lookup, a failure always reports search_result_list.
            if (searchResultList == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with ClassCastException.
            return new FragmentSearchResultListBinding((FrameLayout) rootView, searchResultList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
