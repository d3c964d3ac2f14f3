/*
 * Wraps a layout whose root view is a RoomGiftAnimLayer, so rootView and chatRoomGiftAnimLayer
 * refer to the same object. bind performs only a null check and a cast on the root; it does no
 * lookup by ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubChatRoomGiftAnimLayerBinding implements ViewBinding {
    @NonNull
    private final RoomGiftAnimLayer rootView;

    @NonNull
    public final RoomGiftAnimLayer chatRoomGiftAnimLayer;

    private StubChatRoomGiftAnimLayerBinding(@NonNull RoomGiftAnimLayer rootView,
            @NonNull RoomGiftAnimLayer chatRoomGiftAnimLayer) {
        this.rootView = rootView;
        this.chatRoomGiftAnimLayer = chatRoomGiftAnimLayer;
    }

    @Override
    @NonNull
    public RoomGiftAnimLayer getRoot() {
        return rootView;
    }

    @NonNull
    public static StubChatRoomGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubChatRoomGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; when attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.stub_chat_room_gift_anim_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubChatRoomGiftAnimLayerBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView", before the cast is attempted.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the root is not a RoomGiftAnimLayer; both fields then
        // receive this one reference.
        RoomGiftAnimLayer chatRoomGiftAnimLayer = (RoomGiftAnimLayer) rootView;

        return new StubChatRoomGiftAnimLayerBinding((RoomGiftAnimLayer) rootView, chatRoomGiftAnimLayer);
    }
}
