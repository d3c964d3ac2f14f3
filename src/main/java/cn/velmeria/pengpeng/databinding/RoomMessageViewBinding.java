/*
 * Binds the room message view: a FrameLayout root holding a circular web image and a red-dot count
 * view. inflate builds the tree from R.layout.room_message_view and passes it to bind. bind
 * resolves the icon and the count by ID, and the root itself fills chatRoomMessageLayout, so
 * getRoot and that field are the same object. A missing child produces an exception naming its
 * resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotCountView;

import image.view.CircleWebImageProxyView;

public final class RoomMessageViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final CircleWebImageProxyView chatRoomMessageIcon;

    public final FrameLayout chatRoomMessageLayout;

    public final RedDotCountView chatRoomMessageNum;

    private RoomMessageViewBinding(FrameLayout rootView,
                                   CircleWebImageProxyView chatRoomMessageIcon,
                                   FrameLayout chatRoomMessageLayout,
                                   RedDotCountView chatRoomMessageNum) {
        this.rootView = rootView;
        this.chatRoomMessageIcon = chatRoomMessageIcon;
        this.chatRoomMessageLayout = chatRoomMessageLayout;
        this.chatRoomMessageNum = chatRoomMessageNum;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RoomMessageViewBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout params and no attach.
        return inflate(inflater, null, false);
    }

    public static RoomMessageViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Parent only supplies layout params; the view is attached just by addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.room_message_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RoomMessageViewBinding bind(View rootView) {
        int id;
        // id is set only for the two looked-up views. If the icon is missing, the message names
        // chat_room_message_icon and the count is never searched.
        missingId:
        {
            id = R.id.chat_room_message_icon;
            CircleWebImageProxyView chatRoomMessageIcon = rootView.findViewById(id);
            if (chatRoomMessageIcon == null) {
                break missingId;
            }

            // Taken from the root by a cast between the two lookups; a root that is not a
            // FrameLayout throws ClassCastException here, after the icon check has passed.
            FrameLayout chatRoomMessageLayout = (FrameLayout) rootView;

            id = R.id.chat_room_message_num;
            RedDotCountView chatRoomMessageNum = rootView.findViewById(id);
            if (chatRoomMessageNum == null) {
                break missingId;
            }

            // The root is passed twice, once as the root and once as the layout field.
            return new RoomMessageViewBinding((FrameLayout) rootView, chatRoomMessageIcon,
                    chatRoomMessageLayout, chatRoomMessageNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
