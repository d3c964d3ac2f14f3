/*
 * Gives typed access to the layout_dynamic_message layout, whose root view is itself the one
 * DynamicMessageView it exposes, so getRoot and chatRoomDynamicMsg return the same object. Callers
 * either inflate the layout through inflate, which builds it detached and optionally adds it to a
 * parent, or pass an existing view to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.DynamicMessageView;

import cn.velmeria.pengpeng.R;

public final class LayoutDynamicMessageBinding implements ViewBinding {
    private final DynamicMessageView rootView;

    public final DynamicMessageView chatRoomDynamicMsg;

    private LayoutDynamicMessageBinding(DynamicMessageView rootView,
                                        DynamicMessageView chatRoomDynamicMsg) {
        this.rootView = rootView;
        this.chatRoomDynamicMsg = chatRoomDynamicMsg;
    }

    @Override
    public DynamicMessageView getRoot() {
        return rootView;
    }

    public static LayoutDynamicMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDynamicMessageBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterwards gives both cases one path; with attachToParent
        // true and a null parent, addView throws.
        View root = inflater.inflate(R.layout.layout_dynamic_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDynamicMessageBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no lookup by id here: the root itself is cast, so a root of any other class
        // throws ClassCastException.
        DynamicMessageView chatRoomDynamicMsg = (DynamicMessageView) rootView;

        return new LayoutDynamicMessageBinding((DynamicMessageView) rootView, chatRoomDynamicMsg);
    }
}
