/*
 * Binds the ui_temp_room_switch layout, whose FrameLayout root is the only view exposed. bind does
 * no child lookups, so rootView and rootLayout are the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class UiTempRoomSwitchBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout rootLayout;

    private UiTempRoomSwitchBinding(FrameLayout rootView, FrameLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    public static UiTempRoomSwitchBinding bind(View view) {
        // A null view throws NullPointerException with the message "rootView" before the cast; a
        // root that is not a FrameLayout throws ClassCastException.
        Objects.requireNonNull(view, "rootView");
        FrameLayout rootLayout = (FrameLayout) view;
        // The same object is passed twice, so getRoot() and rootLayout always refer to one view.
        return new UiTempRoomSwitchBinding(rootLayout, rootLayout);
    }

    public static UiTempRoomSwitchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiTempRoomSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false; when attachToParent is true the root is added to viewGroup
        // afterwards, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.ui_temp_room_switch, viewGroup, false);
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
