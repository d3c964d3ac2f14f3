/*
 * Wraps the view_room_list_guide_i_konw layout in a ViewBinding whose only handle is its
 * RelativeLayout root; both inflate overloads end in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewRoomListGuideIKonwBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private ViewRoomListGuideIKonwBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewRoomListGuideIKonwBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewRoomListGuideIKonwBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view as the layout root; the manual addView attaches it
        // only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_room_list_guide_i_konw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewRoomListGuideIKonwBinding bind(View rootView) {
        // Without this check a null root would pass the cast below and yield a binding whose
        // getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewRoomListGuideIKonwBinding((RelativeLayout) rootView);
    }
}
