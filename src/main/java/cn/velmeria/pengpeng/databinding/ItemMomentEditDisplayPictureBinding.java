/*
 * Binds the item_moment_edit_display_picture layout, whose root is a SquareLayout, to an object
 * with typed references to its child views, so callers look each view up only once. Callers either
 * inflate the layout through an inflate overload, which always ends in bind, or call bind on a
 * view tree inflated elsewhere. bind checks each required child in a fixed order and, at the first
 * one it cannot find, throws with that view's resource name. The root also serves as
 * itemMomentEditPictureRl, so that field and rootView hold the same view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

public final class ItemMomentEditDisplayPictureBinding implements ViewBinding {
    @NonNull
    private final SquareLayout rootView;

    @NonNull
    public final ImageView itemMomentEditGifImg;

    @NonNull
    public final RecyclingImageView itemMomentEditPictureDelete;

    @NonNull
    public final RecyclingImageView itemMomentEditPictureDisplay;

    /**
     * Same object as rootView, because bind passes the root, cast to SquareLayout, for both
     * arguments.
     */
    @NonNull
    public final SquareLayout itemMomentEditPictureRl;

    private ItemMomentEditDisplayPictureBinding(@NonNull SquareLayout rootView,
            @NonNull ImageView itemMomentEditGifImg,
            @NonNull RecyclingImageView itemMomentEditPictureDelete,
            @NonNull RecyclingImageView itemMomentEditPictureDisplay,
            @NonNull SquareLayout itemMomentEditPictureRl) {
        this.rootView = rootView;
        this.itemMomentEditGifImg = itemMomentEditGifImg;
        this.itemMomentEditPictureDelete = itemMomentEditPictureDelete;
        this.itemMomentEditPictureDisplay = itemMomentEditPictureDisplay;
        this.itemMomentEditPictureRl = itemMomentEditPictureRl;
    }

    @Override
    @NonNull
    public SquareLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentEditDisplayPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentEditDisplayPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the root take layout parameters built by parent
        // without being added to it; the addView below attaches it only when asked. When
        // attachToParent is true, parent must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.item_moment_edit_display_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentEditDisplayPictureBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the ID that
        // failed, so the message after the block names the first missing view in lookup order.
        missingId: {
            id = R.id.item_moment_edit_gif_img;
            ImageView itemMomentEditGifImg = rootView.findViewById(id);
            if (itemMomentEditGifImg == null) {
                break missingId;
            }

            id = R.id.item_moment_edit_picture_delete;
            RecyclingImageView itemMomentEditPictureDelete = rootView.findViewById(id);
            if (itemMomentEditPictureDelete == null) {
                break missingId;
            }

            id = R.id.item_moment_edit_picture_display;
            RecyclingImageView itemMomentEditPictureDisplay = rootView.findViewById(id);
            if (itemMomentEditPictureDisplay == null) {
                break missingId;
            }

            // The root needs no lookup: it is the view being bound, and the cast throws
            // ClassCastException if the layout's root is not a SquareLayout.
            SquareLayout itemMomentEditPictureRl = (SquareLayout) rootView;

            return new ItemMomentEditDisplayPictureBinding((SquareLayout) rootView,
                    itemMomentEditGifImg, itemMomentEditPictureDelete, itemMomentEditPictureDisplay,
                    itemMomentEditPictureRl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
