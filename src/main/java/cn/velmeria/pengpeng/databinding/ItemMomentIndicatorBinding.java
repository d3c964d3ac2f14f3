/*
 * Holds typed references to the red dot and title views of the item_moment_indicator layout, whose
 * root is a FrameLayout. The inflate overloads build the view tree and hand it to bind. bind can
 * also be called on a tree inflated elsewhere. It looks up both children once and throws with the
 * missing view's resource name if either is absent.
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

import common.widget.RedCompoundView;

public final class ItemMomentIndicatorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RedCompoundView redDot;

    @NonNull
    public final TextView title;

    private ItemMomentIndicatorBinding(@NonNull FrameLayout rootView,
            @NonNull RedCompoundView redDot, @NonNull TextView title) {
        this.rootView = rootView;
        this.redDot = redDot;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_moment_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentIndicatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The red dot is checked first, so if both views are missing the exception names
            // red_dot.
            id = R.id.red_dot;
            RedCompoundView redDot = rootView.findViewById(id);
            if (redDot == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the given tree is not a
            // FrameLayout.
            return new ItemMomentIndicatorBinding((FrameLayout) rootView, redDot, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
