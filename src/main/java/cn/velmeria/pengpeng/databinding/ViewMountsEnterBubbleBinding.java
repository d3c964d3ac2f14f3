/*
 * Binds the mounts entry bubble, whose root is a ConstraintLayout holding an avatar, a user-name
 * text and a tips text. The inflate overloads create the layout, optionally add it to a parent,
 * and then hand the new root to bind. bind looks up the three child views and throws if one of
 * them is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Keeps the root typed as ConstraintLayout, so callers of getRoot need no cast.
 */
public final class ViewMountsEnterBubbleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleWebImageProxyView ivAvatar;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvUserName;

    private ViewMountsEnterBubbleBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleWebImageProxyView ivAvatar, @NonNull AppCompatTextView tvTips,
            @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvTips = tvTips;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached root with no parent.
     */
    @NonNull
    public static ViewMountsEnterBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMountsEnterBubbleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, while a non-null parent still supplies
        // layout parameters for the root; attaching is done separately below.
        View root = inflater.inflate(R.layout.view_mounts_enter_bubble, parent, false);
        // parent must be non-null whenever attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMountsEnterBubbleBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ivAvatar;
            CircleWebImageProxyView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AppCompatTextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            AppCompatTextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast assumes the bound root is a ConstraintLayout; a view of any other class
            // makes bind throw ClassCastException.
            return new ViewMountsEnterBubbleBinding((ConstraintLayout) rootView, ivAvatar, tvTips,
                    tvUserName);
        }
        // Turns the failing ID into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
