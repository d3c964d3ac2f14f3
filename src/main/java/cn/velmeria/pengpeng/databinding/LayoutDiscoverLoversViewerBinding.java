/*
 * Binds a layout with no child views: the binding only wraps a root view, and inflating the layout
 * into a parent makes that parent the root returned by getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutDiscoverLoversViewerBinding implements ViewBinding {
    private final View rootView;

    private LayoutDiscoverLoversViewerBinding(View rootView) {
        this.rootView = rootView;
    }

    public static LayoutDiscoverLoversViewerBinding bind(View rootView) {
        // With no child lookups, this null check is the only validation bind performs, so any
        // non-null view is accepted as root.
        Objects.requireNonNull(rootView, "rootView");
        return new LayoutDiscoverLoversViewerBinding(rootView);
    }

    public static LayoutDiscoverLoversViewerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_discover_lovers_viewer, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
