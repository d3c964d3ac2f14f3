/*
 * Wraps the image_preview_progress_indicator layout, whose root must be a FrameLayout. The binding
 * keeps only that root and exposes no child views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ImagePreviewProgressIndicatorBinding implements ViewBinding {

    private final FrameLayout rootView;

    private ImagePreviewProgressIndicatorBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * With no children to find, bind only checks for null, throwing NullPointerException with the
     * message rootView, and then casts. A root that is not a FrameLayout throws
     * ClassCastException.
     */
    public static ImagePreviewProgressIndicatorBinding bind(View view) {
        if (view != null) {
            return new ImagePreviewProgressIndicatorBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static ImagePreviewProgressIndicatorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Adds the view to viewGroup before bind, so attachToParent true needs a non-null viewGroup.
     */
    public static ImagePreviewProgressIndicatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.image_preview_progress_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
