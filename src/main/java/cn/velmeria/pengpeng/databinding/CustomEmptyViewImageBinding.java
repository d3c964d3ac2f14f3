/*
 * Binds the custom_empty_view_image layout and exposes its RelativeLayout root under two names,
 * plus the empty_view_text label and the layout_empty_image picture. Callers either inflate, which
 * delegates to bind, or hand an existing root to bind directly. Both paths share the same lookup
 * and the same missing-view error.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomEmptyViewImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView, because bind assigns both from the one root.
     */
    @NonNull
    public final RelativeLayout customEmptyViewImage;

    @NonNull
    public final TextView emptyViewText;

    @NonNull
    public final ImageView layoutEmptyImage;

    private CustomEmptyViewImageBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout customEmptyViewImage, @NonNull TextView emptyViewText,
            @NonNull ImageView layoutEmptyImage) {
        this.rootView = rootView;
        this.customEmptyViewImage = customEmptyViewImage;
        this.emptyViewText = emptyViewText;
        this.layoutEmptyImage = layoutEmptyImage;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomEmptyViewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomEmptyViewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens in the next step, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_empty_view_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomEmptyViewImageBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The root itself serves as this field, so it needs no lookup and has no missing-ID
            // case. A root that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout customEmptyViewImage = (RelativeLayout) rootView;

            // id is set before each lookup, so a break already carries the ID just searched for.
            // For example, with layout_empty_image absent, id holds that ID.
            id = R.id.empty_view_text;
            TextView emptyViewText = rootView.findViewById(R.id.empty_view_text);
            if (emptyViewText == null) {
                break missingId;
            }

            id = R.id.layout_empty_image;
            ImageView layoutEmptyImage = rootView.findViewById(R.id.layout_empty_image);
            if (layoutEmptyImage == null) {
                break missingId;
            }

            return new CustomEmptyViewImageBinding((RelativeLayout) rootView, customEmptyViewImage,
                    emptyViewText, layoutEmptyImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
