/*
 * Binds a medal section laid out in a LinearLayout: a name, a color swatch View, a
 * WrapHeightGridView of medals and an empty-state text. inflate builds the tree detached and hands
 * it to bind, which checks four ids in order. It either builds the holder with all four views or
 * throws a NullPointerException carrying the missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ItemUserMedalBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView medalEmptyView;

    @NonNull
    public final WrapHeightGridView medalGridview;

    @NonNull
    public final TextView medalName;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View medalNameColor;

    private ItemUserMedalBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView medalEmptyView,
        @NonNull WrapHeightGridView medalGridview,
        @NonNull TextView medalName,
        @NonNull View medalNameColor
    ) {
        this.rootView = rootView;
        this.medalEmptyView = medalEmptyView;
        this.medalGridview = medalGridview;
        this.medalName = medalName;
        this.medalNameColor = medalNameColor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserMedalBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserMedalBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false keeps inflate from attaching; addView does it instead, which requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_user_medal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserMedalBinding bind(@NonNull View rootView) {

        int id;
        // Each failed lookup breaks out of this block with id still set to that view's id, and the
        // lookups after it are skipped.
        missing:
        {
            id = R.id.medal_empty_view;
            TextView medalEmptyView = rootView.findViewById(id);
            if (medalEmptyView == null) {
                break missing;
            }
            id = R.id.medal_gridview;
            WrapHeightGridView medalGridview = rootView.findViewById(id);
            if (medalGridview == null) {
                break missing;
            }
            id = R.id.medal_name;
            TextView medalName = rootView.findViewById(id);
            if (medalName == null) {
                break missing;
            }
            id = R.id.medal_name_color;
            View medalNameColor = rootView.findViewById(id);
            if (medalNameColor == null) {
                break missing;
            }
            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemUserMedalBinding(
                (LinearLayout) rootView,
                medalEmptyView,
                medalGridview,
                medalName,
                medalNameColor
            );
        }
        // Example: if medal_name is missing, the first two checks pass, id stays at
        // R.id.medal_name, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
