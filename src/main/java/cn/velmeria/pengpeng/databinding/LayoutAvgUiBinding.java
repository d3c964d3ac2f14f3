/*
 * Binds R.layout.layout_avg_ui, a RelativeLayout root with two required child views,
 * mountsAnimViewLayer and ornament_fly_view. inflate creates the tree and optionally adds it to a
 * parent. bind then looks up both ids in order and throws naming the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import anim.mounts.MountsAnimViewLayer;

import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentFlyView;

public final class LayoutAvgUiBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final MountsAnimViewLayer mountsAnimViewLayer;
    public final OrnamentFlyView ornamentFlyView;
    private LayoutAvgUiBinding(RelativeLayout rootView, MountsAnimViewLayer mountsAnimViewLayer, OrnamentFlyView ornamentFlyView) {
        this.rootView = rootView;
        this.mountsAnimViewLayer = mountsAnimViewLayer;
        this.ornamentFlyView = ornamentFlyView;
    }
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    public static LayoutAvgUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    /**
     * When attachToParent is true, viewGroup must be non-null or addView throws
     * NullPointerException.
     */
    public static LayoutAvgUiBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_avg_ui, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
    public static LayoutAvgUiBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.mountsAnimViewLayer;
            MountsAnimViewLayer mountsAnimViewLayer = rootView.findViewById(id);
            if (mountsAnimViewLayer != null) {
                // Checked second, so when both views are missing the error names
                // mountsAnimViewLayer. The field name is the camelCase form of ornament_fly_view.
                id = R.id.ornament_fly_view;
                OrnamentFlyView ornamentFlyView = rootView.findViewById(id);
                if (ornamentFlyView != null) {
                    // The cast to RelativeLayout happens only after both lookups succeed, and it
                    // throws ClassCastException if the root is another class.
                    return new LayoutAvgUiBinding((RelativeLayout) rootView, mountsAnimViewLayer, ornamentFlyView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
