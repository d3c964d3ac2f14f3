/*
 * Gives typed access to the common_toolbar layout, whose root view is itself the Toolbar. Because
 * of that, rootView and commonToolbar always hold the same object. Both inflate overloads end in
 * bind, which needs no child lookup.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CommonToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Holds the same instance as rootView, exposed under its own name so callers can use the
     * toolbar like a named child view.
     */
    @NonNull
    public final Toolbar commonToolbar;

    private CommonToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar commonToolbar) {
        this.rootView = rootView;
        this.commonToolbar = commonToolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params while inflating; the view is added below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.common_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonToolbarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the toolbar, so no findViewById is needed. A root of any other type throws
        // ClassCastException here.
        Toolbar commonToolbar = (Toolbar) rootView;

        return new CommonToolbarBinding((Toolbar) rootView, commonToolbar);
    }
}
