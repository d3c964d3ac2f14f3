/*
 * Binds the fragment_search_group layout, a LinearLayout root with one GridView at
 * search_label_content. inflate builds the tree, and bind returns the binding or throws
 * NullPointerException naming that id.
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

public final class FragmentSearchGroupBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Has the same id and type as the GridView in FragmentSearchMomentBinding; each binding looks
     * it up only within its own root.
     */
    @NonNull
    public final GridView searchLabelContent;

    private FragmentSearchGroupBinding(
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
    public static FragmentSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached, parentless inflation; the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchGroupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is false here regardless. The manual addView below attaches when asked
        // and throws if parent is null.
        View root = inflater.inflate(R.layout.fragment_search_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.search_label_content;
            GridView searchLabelContent = rootView.findViewById(id);
            // With a single lookup, the message below can only name search_label_content.
            if (searchLabelContent == null) {
                break missingId;
            }

            return new FragmentSearchGroupBinding((LinearLayout) rootView, searchLabelContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
