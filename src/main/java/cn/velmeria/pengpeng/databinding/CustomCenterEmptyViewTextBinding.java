/*
 * Gives typed access to the custom_center_empty_view_text layout, a RelativeLayout root with two
 * text views. The inflate overloads inflate the layout and pass its root to bind, which requires
 * both texts. bind returns the binding when both are found and otherwise throws naming the missing
 * ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomCenterEmptyViewTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView centerEmptyViewText1;

    @NonNull
    public final TextView centerEmptyViewText2;

    private CustomCenterEmptyViewTextBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView centerEmptyViewText1, @NonNull TextView centerEmptyViewText2) {
        this.rootView = rootView;
        this.centerEmptyViewText1 = centerEmptyViewText1;
        this.centerEmptyViewText2 = centerEmptyViewText2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomCenterEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomCenterEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only lends layout params during inflation; attaching is done below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_center_empty_view_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomCenterEmptyViewTextBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.center_empty_view_text_1;
            // A view with this ID that is not a TextView throws ClassCastException here.
            TextView centerEmptyViewText1 = rootView.findViewById(id);
            if (centerEmptyViewText1 == null) {
                // Example: if text 1 is absent, id stays at center_empty_view_text_1, text 2 is
                // never looked up, and the exception names text 1.
                break missingId;
            }

            id = R.id.center_empty_view_text_2;
            TextView centerEmptyViewText2 = rootView.findViewById(id);
            if (centerEmptyViewText2 == null) {
                break missingId;
            }

            // The root is cast only after both lookups pass; a root that is not a RelativeLayout
            // throws ClassCastException.
            return new CustomCenterEmptyViewTextBinding((RelativeLayout) rootView,
                    centerEmptyViewText1, centerEmptyViewText2);
        }
        // Resolves the stored ID into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
