/*
 * Binds the item_background_selector_grid cell: a LinearLayout root with a RecyclingImageView, an
 * ImageView and a title TextView. inflate builds the tree and hands it to bind, which resolves the
 * three children in order. bind throws naming the first missing id, and otherwise returns an
 * instance holding all three plus the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemBackgroundSelectorGridBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Comes from the lmkit graphics package; a view with this id of another class fails at the
     * assignment in bind with a ClassCastException.
     */
    @NonNull
    public final RecyclingImageView itemBackgroundImageview;

    @NonNull
    public final ImageView itemBackgroundSelected;

    @NonNull
    public final TextView itemBackgroundTitle;

    private ItemBackgroundSelectorGridBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclingImageView itemBackgroundImageview, @NonNull ImageView itemBackgroundSelected,
            @NonNull TextView itemBackgroundTitle) {
        this.rootView = rootView;
        this.itemBackgroundImageview = itemBackgroundImageview;
        this.itemBackgroundSelected = itemBackgroundSelected;
        this.itemBackgroundTitle = itemBackgroundTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBackgroundSelectorGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBackgroundSelectorGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the LinearLayout as the value bound below; the parent only
        // provides layout params.
        View root = inflater.inflate(R.layout.item_background_selector_grid, parent, false);
        if (attachToParent) {
            // Precondition: parent is non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBackgroundSelectorGridBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The search order is imageview, selected, title; a missing item_background_selected, for
        // instance, leaves id at R.id.item_background_selected and skips the title lookup.
        missingId: {
            id = R.id.item_background_imageview;
            RecyclingImageView itemBackgroundImageview = rootView.findViewById(id);
            if (itemBackgroundImageview == null) {
                break missingId;
            }

            id = R.id.item_background_selected;
            ImageView itemBackgroundSelected = rootView.findViewById(id);
            if (itemBackgroundSelected == null) {
                break missingId;
            }

            id = R.id.item_background_title;
            TextView itemBackgroundTitle = rootView.findViewById(id);
            if (itemBackgroundTitle == null) {
                break missingId;
            }

            // Reached only when all three children exist; the cast requires a LinearLayout root.
            return new ItemBackgroundSelectorGridBinding((LinearLayout) rootView, itemBackgroundImageview,
                    itemBackgroundSelected, itemBackgroundTitle);
        }
        // Builds the message from the resource name of the id that failed rather than from its
        // integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
