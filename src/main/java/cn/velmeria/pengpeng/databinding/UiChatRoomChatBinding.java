/*
 * Wraps a layout whose root is a LinearLayout with no child views looked up by id. bind only
 * checks the root and casts it. inflate builds the layout, optionally attaches it, and then binds
 * it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class UiChatRoomChatBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    private UiChatRoomChatBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }
    @NonNull
    public static UiChatRoomChatBinding bind(@NonNull View root) {
        // A null root fails here with a NullPointerException naming rootView. A root that is not a
        // LinearLayout fails at the cast.
        Objects.requireNonNull(root, "rootView");
        return new UiChatRoomChatBinding((LinearLayout) root);
    }

    @NonNull
    public static UiChatRoomChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root;

        root = inflater.inflate(R.layout.ui_chat_room_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
