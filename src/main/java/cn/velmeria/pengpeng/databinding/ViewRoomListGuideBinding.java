/*
 * Wraps the view_room_list_guide layout in a ViewBinding that exposes only its RelativeLayout
 * root; inflate builds the view tree and bind wraps one that already exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewRoomListGuideBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private ViewRoomListGuideBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewRoomListGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewRoomListGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, not the parent; when
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.view_room_list_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewRoomListGuideBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout fails here with a ClassCastException.
        return new ViewRoomListGuideBinding((RelativeLayout) rootView);
    }
}
