/*
 * Holds the ui_moment_viewer_list layout, rooted at a LinearLayout, with its one list child. The
 * inflate overloads build the tree and pass the root to bind, which finds the child by id and
 * wraps both views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMomentViewerListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PtrWithListView list;

    private UiMomentViewerListBinding(@NonNull LinearLayout rootView, @NonNull PtrWithListView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    public static UiMomentViewerListBinding bind(@NonNull View view) {
        // With a single required child there is no missingId variable, so the failure message can
        // only name R.id.list.
        PtrWithListView list = view.findViewById(R.id.list);
        if (list != null) {
            // The root is cast only after the list is found; a non-LinearLayout root then throws
            // ClassCastException.
            return new UiMomentViewerListBinding((LinearLayout) view, list);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.list)));
    }

    @NonNull
    public static UiMomentViewerListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiMomentViewerListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params but is never attached here. Attaching is done by
        // addView below, which needs a non-null viewGroup when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.ui_moment_viewer_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
