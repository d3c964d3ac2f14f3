/*
 * Inflates the entertainment_ui layout, or wraps a view already inflated from it, and keeps typed
 * references to its grid and its root RelativeLayout. Both inflate overloads end in bind, which
 * looks up the grid by id and throws if it is absent before building the immutable holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class EntertainmentUiBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WrapHeightGridView gridView;

    /**
     * Refers to the same RelativeLayout object as rootView, because bind passes the root view for
     * both fields.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    private EntertainmentUiBinding(@NonNull RelativeLayout rootView,
                                   @NonNull WrapHeightGridView gridView,
                                   @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EntertainmentUiBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EntertainmentUiBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than the
        // parent, which bind needs; the parent here only supplies layout params.
        View root = inflater.inflate(R.layout.entertainment_ui, parent, false);
        // When attachToParent is true, parent must be non-null because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EntertainmentUiBinding bind(@NonNull View rootView) {
        WrapHeightGridView gridView = rootView.findViewById(R.id.grid_view);
        if (gridView == null) {
            // getResourceName turns the int id into its full resource name, so the message names
            // the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(R.id.grid_view)));
        }
        // No id lookup is made here; the root itself is cast, which throws ClassCastException if
        // it is not a RelativeLayout.
        RelativeLayout rootLayout = (RelativeLayout) rootView;

        return new EntertainmentUiBinding((RelativeLayout) rootView, gridView, rootLayout);
    }
}
