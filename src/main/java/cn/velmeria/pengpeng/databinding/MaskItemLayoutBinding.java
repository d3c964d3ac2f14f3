/*
 * Binds a FrameLayout-rooted item holding one required RecyclingImageView for the mask image. Both
 * inflate overloads end in bind, which checks that single child and casts the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class MaskItemLayoutBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Guaranteed non-null once a binding exists, since bind throws otherwise.
     */
    public final RecyclingImageView imgMask;

    private MaskItemLayoutBinding(FrameLayout rootView, RecyclingImageView imgMask) {
        this.rootView = rootView;
        this.imgMask = imgMask;
    }

    public static MaskItemLayoutBinding bind(View view) {
        // With only one lookup there is no id variable; the exception below names img_mask
        // directly.
        RecyclingImageView imgMask = view.findViewById(R.id.img_mask);
        if (imgMask != null) {
            // The root cast throws ClassCastException if the view is not a FrameLayout.
            return new MaskItemLayoutBinding((FrameLayout) view, imgMask);
        }
        // Reached only when img_mask is absent from the view's subtree.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_mask)));
    }

    public static MaskItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MaskItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false returns the item root itself; the parent, if any, just supplies layout
        // params.
        View inflate = layoutInflater.inflate(R.layout.mask_item_layout, viewGroup, false);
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
