/*
 * Binds the ui_unregister layout, a FrameLayout root that bind also exposes as
 * unregisterContainer. inflate creates the tree, optionally attaches it to a parent, and hands it
 * to bind, which does no child lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, so getRoot and this field return one view, and children added
     * through either appear in both.
     */
    @NonNull
    public final FrameLayout unregisterContainer;

    private UiUnregisterBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout unregisterContainer) {
        this.rootView = rootView;
        this.unregisterContainer = unregisterContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnregisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_unregister, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiUnregisterBinding bind(@NonNull View rootView) {
        // Null is rejected here because the casts below would pass a null through unchanged.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself serves as the container.
        FrameLayout unregisterContainer = (FrameLayout) rootView;

        // Both references are the same view; a non-FrameLayout root has already failed at the cast
        // above with ClassCastException.
        return new UiUnregisterBinding((FrameLayout) rootView, unregisterContainer);
    }
}
