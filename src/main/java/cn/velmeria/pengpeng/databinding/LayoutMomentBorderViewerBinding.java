/*
 * Wraps a layout that is inflated straight into a required parent and exposes none of its views,
 * so the parent itself becomes the binding's root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LayoutMomentBorderViewerBinding implements ViewBinding {

    private final View rootView;

    private LayoutMomentBorderViewerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override // ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutMomentBorderViewerBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // This inflate overload attaches to viewGroup, so the layout's children land in the
        // parent, and bind wraps the parent rather than a new root.
        inflater.inflate(R.layout.layout_moment_border_viewer, viewGroup);
        return bind(viewGroup);
    }

    /**
     * Performs no lookups and only rejects null, so any view can be wrapped.
     */
    public static LayoutMomentBorderViewerBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new LayoutMomentBorderViewerBinding(view);
    }
}
