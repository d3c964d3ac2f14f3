/*
 * Gives typed access to the single take-picture image inside the item_gallery_take_picture layout,
 * whose root is a SquareLayout; inflate builds the tree and passes it to bind, which resolves and
 * checks the image view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

public final class ItemGalleryTakePictureBinding implements ViewBinding {
    public final RecyclingImageView idItemGalleryTakePicture;
    private final SquareLayout rootView;

    private ItemGalleryTakePictureBinding(SquareLayout rootView, RecyclingImageView idItemGalleryTakePicture) {
        this.rootView = rootView;
        this.idItemGalleryTakePicture = idItemGalleryTakePicture;
    }

    /**
     * With only one required child there is no running id variable: a null lookup reports
     * R.id.id_item_gallery_take_picture directly, and a root that is not a SquareLayout fails the
     * cast instead.
     */
    public static ItemGalleryTakePictureBinding bind(View view) {
        RecyclingImageView idItemGalleryTakePicture = view.findViewById(R.id.id_item_gallery_take_picture);
        if (idItemGalleryTakePicture != null) {
            return new ItemGalleryTakePictureBinding((SquareLayout) view, idItemGalleryTakePicture);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.id_item_gallery_take_picture)));
    }

    public static ItemGalleryTakePictureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public SquareLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated unattached and added to viewGroup only when attachToParent is true, so
     * that case requires a non-null parent.
     */
    public static ItemGalleryTakePictureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gallery_take_picture, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
