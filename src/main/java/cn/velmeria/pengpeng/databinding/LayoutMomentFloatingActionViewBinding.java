/*
 * Binds three views of layout_moment_floating_action_view after inflating the layout directly into
 * a required parent, which then serves as the binding's root. bind searches that root for each ID
 * in turn and throws a NullPointerException naming the first ID not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LayoutMomentFloatingActionViewBinding implements ViewBinding {

    private final View rootView;

    public final FrameLayout btnCenterView;

    public final AppCompatImageView ivCenterViewIcon;

    public final View layerMask;

    private LayoutMomentFloatingActionViewBinding(View rootView, FrameLayout btnCenterView, AppCompatImageView ivCenterViewIcon, View layerMask) {
        this.rootView = rootView;
        this.btnCenterView = btnCenterView;
        this.ivCenterViewIcon = ivCenterViewIcon;
        this.layerMask = layerMask;
    }

    @Override // ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutMomentFloatingActionViewBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // Attaches the inflated children to viewGroup, so the lookups in bind run over the whole
        // parent. A view with the same ID that is already earlier in the parent can be returned
        // instead of the new one.
        inflater.inflate(R.layout.layout_moment_floating_action_view, viewGroup);
        return bind(viewGroup);
    }

    public static LayoutMomentFloatingActionViewBinding bind(View view) {
        // id holds the ID being sought, so the throw at the end can name the lookup that returned
        // null.
        int id = R.id.btnCenterView;
        FrameLayout btnCenterView = view.findViewById(R.id.btnCenterView);
        if (btnCenterView != null) {
            id = R.id.ivCenterViewIcon;
            AppCompatImageView ivCenterViewIcon = view.findViewById(R.id.ivCenterViewIcon);
            if (ivCenterViewIcon != null) {
                id = R.id.layerMask;
                View layerMask = view.findViewById(R.id.layerMask);
                if (layerMask != null) {
                    // Unlike the FrameLayout bindings, the root is not cast, so any View works as
                    // the root here.
                    return new LayoutMomentFloatingActionViewBinding(view, btnCenterView, ivCenterViewIcon, layerMask);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
