/*
 * Binds layout_main_cp_house: a root FrameLayout that must contain a CpHouseContainerView with ID
 * clCpHouseContainerView. inflate creates the tree and passes it to bind. bind finds that one
 * child and wraps it with the root, or throws naming the ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import couple.cphouse.house.widget.CpHouseContainerView;

import androidx.viewbinding.ViewBinding;

public final class LayoutMainCpHouseBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.clCpHouseContainerView. A view with that ID of another type throws
     * ClassCastException in bind rather than being reported as missing.
     */
    @NonNull
    public final CpHouseContainerView clCpHouseContainerView;

    private LayoutMainCpHouseBinding(@NonNull FrameLayout rootView,
            @NonNull CpHouseContainerView clCpHouseContainerView) {
        this.rootView = rootView;
        this.clCpHouseContainerView = clCpHouseContainerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainCpHouseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainCpHouseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the layout root; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_main_cp_house, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainCpHouseBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the only ID this block can hand to the exception is
        // R.id.clCpHouseContainerView.
        missingId: {
            id = R.id.clCpHouseContainerView;
            CpHouseContainerView clCpHouseContainerView = rootView.findViewById(id);
            if (clCpHouseContainerView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so bind needs the layout root itself, not a
            // descendant.
            return new LayoutMainCpHouseBinding((FrameLayout) rootView, clCpHouseContainerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
