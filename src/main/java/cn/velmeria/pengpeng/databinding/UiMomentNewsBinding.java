/*
 * Binds the moment news layout, a RelativeLayout root holding an empty-state TextView and a
 * ListView. bind checks empty before list, so when both are absent the error names R.id.empty.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiMomentNewsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Stored separately from list. This class keeps only the reference; it does not decide when
     * this view is shown instead of the list.
     */
    @NonNull
    public final TextView empty;

    @NonNull
    public final ListView list;

    private UiMomentNewsBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
            @NonNull ListView list) {
        this.rootView = rootView;
        this.empty = empty;
        this.list = list;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so addView below controls attachment. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_moment_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentNewsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty;
            TextView empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException after both lookups have passed.
            return new UiMomentNewsBinding((RelativeLayout) rootView, empty, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
