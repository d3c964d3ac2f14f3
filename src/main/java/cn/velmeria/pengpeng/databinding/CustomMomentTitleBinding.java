/*
 * Binds the custom_moment_title layout to a holder with its FrameLayout root and the tv_title
 * TextView. Both inflate overloads end in bind, which builds the holder or throws naming tv_title.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomMomentTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTitle;

    private CustomMomentTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMomentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent sets layout params only. The manual addView below attaches, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_moment_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentTitleBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            // findViewById searches the root and all its descendants, so a tv_title anywhere in
            // the tree satisfies this check.
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                id = R.id.tv_title;
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, even though
            // tv_title was already found.
            return new CustomMomentTitleBinding((FrameLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
