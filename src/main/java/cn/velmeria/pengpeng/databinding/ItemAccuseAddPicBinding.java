/*
 * Binds the item_accuse_add_pic layout: a ConstraintLayout root holding a single
 * AppCompatImageView. inflate builds the tree and defers to bind, which finds that one image by
 * id. bind throws a NullPointerException naming the id if the image is absent, and otherwise wraps
 * the root and image in a new instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemAccuseAddPicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView tvAddPic;

    private ItemAccuseAddPicBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView tvAddPic) {
        this.rootView = rootView;
        this.tvAddPic = tvAddPic;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccuseAddPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccuseAddPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the ConstraintLayout root is what gets bound; any attaching
        // happens below via addView.
        View root = inflater.inflate(R.layout.item_accuse_add_pic, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccuseAddPicBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With a single lookup, the only way to leave the block is a missing tvAddPic, so the
        // exception always names that id.
        missingId: {
            id = R.id.tvAddPic;
            AppCompatImageView tvAddPic = rootView.findViewById(id);
            if (tvAddPic == null) {
                break missingId;
            }

            // The cast requires the given view to be a ConstraintLayout.
            return new ItemAccuseAddPicBinding((ConstraintLayout) rootView, tvAddPic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
