/*
 * Binds the ui_group_large_picture layout, whose root is a RelativeLayout, to a zoomable photo
 * view and a progress bar. bind finds both children by ID in order and throws naming the first one
 * missing. inflate produces the tree and returns the result of bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

public final class UiGroupLargePictureBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final PhotoDraweeView groupLargePictureImage;
    public final ProgressBar groupLargePictureProgress;

    private UiGroupLargePictureBinding(RelativeLayout rootView, PhotoDraweeView groupLargePictureImage, ProgressBar groupLargePictureProgress) {
        this.rootView = rootView;
        this.groupLargePictureImage = groupLargePictureImage;
        this.groupLargePictureProgress = groupLargePictureProgress;
    }

    /**
     * id is set before each lookup. If the image view is found but the progress bar is not, the
     * exception names group_large_picture_progress.
     */
    public static UiGroupLargePictureBinding bind(View view) {
        int id = R.id.group_large_picture_image;
        PhotoDraweeView groupLargePictureImage = view.findViewById(R.id.group_large_picture_image);
        if (groupLargePictureImage != null) {
            id = R.id.group_large_picture_progress;
            ProgressBar groupLargePictureProgress = view.findViewById(R.id.group_large_picture_progress);
            if (groupLargePictureProgress != null) {
                // The root is cast to RelativeLayout only after both children are found. Any other
                // root type then throws ClassCastException.
                return new UiGroupLargePictureBinding((RelativeLayout) view, groupLargePictureImage, groupLargePictureProgress);
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiGroupLargePictureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiGroupLargePictureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is always inflated unattached, and the root is added to the parent afterwards
        // when requested, so bind gets the layout root.
        View view = layoutInflater.inflate(R.layout.ui_group_large_picture, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
