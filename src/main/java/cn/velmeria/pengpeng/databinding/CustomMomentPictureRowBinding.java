/*
 * Wraps the custom_moment_picture_row layout, which has no bound children, so the holder keeps
 * only its LinearLayout root. inflate builds the tree and bind wraps it.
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

public final class CustomMomentPictureRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private CustomMomentPictureRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMomentPictureRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentPictureRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The addView below attaches, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_moment_picture_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentPictureRowBinding bind(@NonNull View rootView) {
        // This is the only guard against a null root. Casting null to LinearLayout succeeds and
        // would yield a holder with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CustomMomentPictureRowBinding((LinearLayout) rootView);
    }
}
