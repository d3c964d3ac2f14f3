/*
 * Binds the item_account_new layout, whose LinearLayout root has no children referenced here, so
 * the binding carries only the root. bind does no id lookups; it rejects null and casts the given
 * view.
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

public final class ItemAccountNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemAccountNewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_account_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountNewBinding bind(@NonNull View rootView) {
        // An explicit check, because no findViewById call runs here that would otherwise fail
        // first; the exception message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a LinearLayout.
        return new ItemAccountNewBinding((LinearLayout) rootView);
    }
}
