/*
 * Binds the item_moment_edit_add_picture layout, whose root is a SquareLayout holding one
 * RecyclingImageView. The inflate overloads build the tree and call bind. bind finds that single
 * image view and builds the binding, or throws when it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

public final class ItemMomentEditAddPictureBinding implements ViewBinding {
    private final SquareLayout rootView;

    public final RecyclingImageView itemMomentEditPictureAdd;

    private ItemMomentEditAddPictureBinding(SquareLayout rootView, RecyclingImageView itemMomentEditPictureAdd) {
        this.rootView = rootView;
        this.itemMomentEditPictureAdd = itemMomentEditPictureAdd;
    }

    /**
     * With only one child, the error always names item_moment_edit_picture_add. The cast throws
     * ClassCastException unless the root is a SquareLayout.
     */
    public static ItemMomentEditAddPictureBinding bind(View view) {
        RecyclingImageView itemMomentEditPictureAdd = view.findViewById(R.id.item_moment_edit_picture_add);
        if (itemMomentEditPictureAdd != null) {
            return new ItemMomentEditAddPictureBinding((SquareLayout) view, itemMomentEditPictureAdd);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_moment_edit_picture_add)));
    }

    /**
     * Passes a null parent and no attachment, so the root gets no layout parameters from a
     * container.
     */
    public static ItemMomentEditAddPictureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches; addView does so when attachToParent is true, which requires a
     * non-null viewGroup.
     */
    public static ItemMomentEditAddPictureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_moment_edit_add_picture, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public SquareLayout getRoot() {
        return this.rootView;
    }
}
