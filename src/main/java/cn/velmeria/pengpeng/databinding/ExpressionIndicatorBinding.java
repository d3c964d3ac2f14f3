/*
 * Inflates the expression_indicator layout, or wraps a view inflated from it, and holds its
 * FrameLayout root and a single title TextView. Both inflate paths pass the new root to bind,
 * which requires the title view to be present.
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

public final class ExpressionIndicatorBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    private ExpressionIndicatorBinding(@NonNull FrameLayout rootView,
                                       @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpressionIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressionIndicatorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false so that bind receives this layout's root; the parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.expression_indicator, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpressionIndicatorBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all of its descendants, so the title may sit at any
        // depth below the root.
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(R.id.title)));
        }

        // The root is cast to FrameLayout, which throws ClassCastException for any other root
        // type.
        return new ExpressionIndicatorBinding((FrameLayout) rootView, title);
    }
}
