/*
 * Binds the fragment_search_moment layout, a LinearLayout root with a single GridView. bind finds
 * search_label_content inside the root and either returns the binding or throws
 * NullPointerException carrying that id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FragmentSearchMomentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Shares its id and type with FragmentSearchGroupBinding's field, but the lookup is scoped to
     * this layout's root.
     */
    @NonNull
    public final GridView searchLabelContent;

    private FragmentSearchMomentBinding(
            @NonNull LinearLayout rootView,
            @NonNull GridView searchLabelContent) {
        this.rootView = rootView;
        this.searchLabelContent = searchLabelContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchMomentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchMomentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params; the manual addView below attaches when
        // requested.
        View root = inflater.inflate(R.layout.fragment_search_moment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchMomentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.search_label_content;
            GridView searchLabelContent = rootView.findViewById(id);
            if (searchLabelContent == null) {
                break missingId;
            }

            return new FragmentSearchMomentBinding((LinearLayout) rootView, searchLabelContent);
        }
        // Resolves the numeric id to its resource name for the message. This is reached only when
        // the GridView lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
