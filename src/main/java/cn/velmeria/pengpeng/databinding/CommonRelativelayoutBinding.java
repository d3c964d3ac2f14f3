/*
 * Gives typed access to the common_relativelayout layout, whose root is a RelativeLayout with no
 * child views exposed, so the binding only hands back that root. Both inflate overloads inflate
 * the layout and then pass the result to bind. Callers holding an already inflated view can call
 * bind directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CommonRelativelayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private CommonRelativelayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonRelativelayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonRelativelayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so parent only supplies layout params and the view is not
        // added yet. Attaching happens in the next step, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.common_relativelayout, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonRelativelayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // If the root view is not a RelativeLayout, this cast throws ClassCastException.
        return new CommonRelativelayoutBinding((RelativeLayout) rootView);
    }
}
