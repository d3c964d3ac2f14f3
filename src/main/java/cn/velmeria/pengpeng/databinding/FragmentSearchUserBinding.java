/*
 * Binds the fragment_search_user layout. inflate builds the layout and passes its root to bind,
 * which finds the single GridView child by id and keeps it with the root. If that child is
 * missing, bind throws a NullPointerException naming the missing resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FragmentSearchUserBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final GridView searchLabelContent;

    private FragmentSearchUserBinding(LinearLayout rootView, GridView searchLabelContent) {
        this.rootView = rootView;
        this.searchLabelContent = searchLabelContent;
    }

    public static FragmentSearchUserBinding bind(View view) {
        GridView searchLabelContent = view.findViewById(R.id.search_label_content);
        if (searchLabelContent != null) {
            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentSearchUserBinding((LinearLayout)view, searchLabelContent);
        } else {
            String resourceName = view.getResources().getResourceName(R.id.search_label_content);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static FragmentSearchUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentSearchUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the layout root. addView needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_search_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
