/*
 * Binds the ui_search_moment_by_type layout, whose only referenced child is a FrameLayout
 * container under a root LinearLayout. inflate builds the views and bind looks up the container,
 * throwing with its resource name if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiSearchMomentByTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    private UiSearchMomentByTypeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSearchMomentByTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSearchMomentByTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach the view. With attachToParent true the view is added
        // explicitly, so parent must then be non-null.
        View root = inflater.inflate(R.layout.ui_search_moment_by_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSearchMomentByTypeBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // With a single lookup, the only way to reach the exception below is a missing container
        // id.
        missingId: {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // Casts the root, so a root other than a LinearLayout fails with ClassCastException.
            return new UiSearchMomentByTypeBinding((LinearLayout) rootView, container);
        }
        // getResourceName turns the numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
