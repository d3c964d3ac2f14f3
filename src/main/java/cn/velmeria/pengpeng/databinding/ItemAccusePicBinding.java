/*
 * Binds the item_accuse_pic layout: a ConstraintLayout root with a Space, a delete image and a
 * picture view. inflate produces the tree and passes it to bind, which locates the three children
 * in order. bind throws with the resource name of the first missing child, and otherwise returns
 * an instance holding all of them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemAccusePicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Space draws nothing; it is held here because bind requires the id anchorView to be
     * present, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Space anchorView;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final WebImageProxyView ivPic;

    private ItemAccusePicBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchorView,
            @NonNull AppCompatImageView ivDelete, @NonNull WebImageProxyView ivPic) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.ivDelete = ivDelete;
        this.ivPic = ivPic;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccusePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccusePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params; the returned view stays the ConstraintLayout root.
        View root = inflater.inflate(R.layout.item_accuse_pic, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccusePicBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The order is anchorView, ivDelete, ivPic; if the Space is missing, neither image is
        // searched and the message names anchorView.
        missingId: {
            id = R.id.anchorView;
            Space anchorView = rootView.findViewById(id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            AppCompatImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivPic;
            WebImageProxyView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            // All three children were found; the cast still checks the root type.
            return new ItemAccusePicBinding((ConstraintLayout) rootView, anchorView, ivDelete, ivPic);
        }
        // Uses the name of the saved id, not its integer value, in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
