/*
 * Wraps the root SquareLayout of R.layout.item_gallery_folder with its CheckBox and
 * RecyclingImageView, which bind finds and stores in final fields; inflate builds the tree and
 * hands its root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

public final class ItemGalleryFolderBinding implements ViewBinding {
    private final SquareLayout rootView;
    public final CheckBox itemGalleryFolderCheckbox;
    public final RecyclingImageView itemGalleryFolderImage;

    private ItemGalleryFolderBinding(SquareLayout rootView, CheckBox itemGalleryFolderCheckbox, RecyclingImageView itemGalleryFolderImage) {
        this.rootView = rootView;
        this.itemGalleryFolderCheckbox = itemGalleryFolderCheckbox;
        this.itemGalleryFolderImage = itemGalleryFolderImage;
    }

    /**
     * Two lookups, checkbox first: the ID of whichever returns null first is left in id and named
     * in the thrown NullPointerException. Only when both exist is the root cast to SquareLayout.
     */
    public static ItemGalleryFolderBinding bind(View view) {
        int id = R.id.item_gallery_folder_checkbox;
        CheckBox itemGalleryFolderCheckbox = view.findViewById(R.id.item_gallery_folder_checkbox);
        if (itemGalleryFolderCheckbox != null) {
            id = R.id.item_gallery_folder_image;
            RecyclingImageView itemGalleryFolderImage = view.findViewById(R.id.item_gallery_folder_image);
            if (itemGalleryFolderImage != null) {
                return new ItemGalleryFolderBinding((SquareLayout) view, itemGalleryFolderCheckbox, itemGalleryFolderImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemGalleryFolderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached so the root stays the item, then attaches through addView when
     * attachToParent is true, which fails with NullPointerException if viewGroup is null.
     */
    public static ItemGalleryFolderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_gallery_folder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public SquareLayout getRoot() {
        return this.rootView;
    }
}
