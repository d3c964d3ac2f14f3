/*
 * Binds the dialog_svga_fullscreen layout, whose only required view is the SVGAImageView anim
 * under a ConstraintLayout root; inflate inflates the layout and bind checks for that one view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class DialogSvgaFullscreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final SVGAImageView anim;

    private DialogSvgaFullscreenBinding(ConstraintLayout rootView,
            SVGAImageView anim) {
        this.rootView = rootView;
        this.anim = anim;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSvgaFullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSvgaFullscreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_svga_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSvgaFullscreenBinding bind(View rootView) {
        // With one view to find, the check throws directly instead of using a labeled block; the
        // message names the anim resource.
        int id = R.id.anim;
        SVGAImageView anim = rootView.findViewById(id);
        if (anim == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a ConstraintLayout makes this cast throw ClassCastException after
        // anim has been found.
        return new DialogSvgaFullscreenBinding((ConstraintLayout) rootView, anim);
    }
}
