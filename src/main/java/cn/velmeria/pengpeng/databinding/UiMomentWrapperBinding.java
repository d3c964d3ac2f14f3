/*
 * Holds the ui_moment_wrapper layout, whose root LinearLayout is the only bound view. That root is
 * exposed both as momentContainer and through getRoot(). The inflate overloads create the root and
 * pass it to bind, which does no child lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class UiMomentWrapperBinding implements ViewBinding {
    @NonNull
    public final LinearLayout momentContainer;
    @NonNull
    private final LinearLayout rootView;

    private UiMomentWrapperBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout momentContainer) {
        this.rootView = rootView;
        this.momentContainer = momentContainer;
    }

    @NonNull
    public static UiMomentWrapperBinding bind(@NonNull View view) {
        // Because nothing is looked up by id, the only checks are this one and the cast below. A
        // null view throws NullPointerException with message "rootView".
        Objects.requireNonNull(view, "rootView");
        LinearLayout momentContainer = (LinearLayout) view;
        // The same object fills both fields, so momentContainer == getRoot() always holds.
        return new UiMomentWrapperBinding(momentContainer, momentContainer);
    }

    @NonNull
    public static UiMomentWrapperBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiMomentWrapperBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only provides layout params; the root is attached below, which requires a
        // non-null viewGroup when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.ui_moment_wrapper, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
