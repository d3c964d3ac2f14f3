/*
 * Wraps a layout whose root is itself a RoomActionView, so no child lookup is done: bind casts the
 * given view and stores it as both the public field and the root. inflate creates the view from
 * the resource, optionally adds it to a parent, then binds it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chatroom.core.widget.RoomActionView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class StubChatRoomOwnerActionViewBinding implements ViewBinding {

    public final RoomActionView chatRoomOwnerActionView;

    private final RoomActionView rootView;

    private StubChatRoomOwnerActionViewBinding(RoomActionView rootView, RoomActionView chatRoomOwnerActionView) {
        this.rootView = rootView;
        this.chatRoomOwnerActionView = chatRoomOwnerActionView;
    }

    public static StubChatRoomOwnerActionViewBinding bind(View view) {
        // A null view fails here with the message rootView instead of later at the cast.
        Objects.requireNonNull(view, "rootView");
        // The layout root must be a RoomActionView or the cast throws ClassCastException.
        RoomActionView chatRoomOwnerActionView = (RoomActionView) view;
        return new StubChatRoomOwnerActionViewBinding(chatRoomOwnerActionView, chatRoomOwnerActionView);
    }

    public static StubChatRoomOwnerActionViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomOwnerActionViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; when attachToParent is true it must be non-null
        // for addView.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_owner_action_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RoomActionView getRoot() {
        return this.rootView;
    }
}
