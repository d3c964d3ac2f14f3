/*
 * Wraps the custom_message_list_view_footer layout, which has no bound children, so the holder
 * keeps only its LinearLayout root. inflate builds the tree and hands it to bind.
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

public final class CustomMessageListViewFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private CustomMessageListViewFooterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMessageListViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMessageListViewFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_message_list_view_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMessageListViewFooterBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only guard against a null root.
        // Without it, the cast below would pass null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CustomMessageListViewFooterBinding((LinearLayout) rootView);
    }
}
