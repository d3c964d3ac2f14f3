/*
 * Wraps a layout whose root is a single ImageButton. bind casts the given view and stores it as
 * both the public field and the root. inflate creates it from the resource and optionally adds it
 * to a parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class StubChatRoomSeatSoloBinding implements ViewBinding {

    public final ImageButton chatRoomSeatSolo;

    private final ImageButton rootView;

    private StubChatRoomSeatSoloBinding(ImageButton rootView, ImageButton chatRoomSeatSolo) {
        this.rootView = rootView;
        this.chatRoomSeatSolo = chatRoomSeatSolo;
    }

    public static StubChatRoomSeatSoloBinding bind(View view) {
        // A null view fails here with the message rootView.
        Objects.requireNonNull(view, "rootView");
        // The root must be an ImageButton or ClassCastException is thrown.
        ImageButton chatRoomSeatSolo = (ImageButton) view;
        return new StubChatRoomSeatSoloBinding(chatRoomSeatSolo, chatRoomSeatSolo);
    }

    public static StubChatRoomSeatSoloBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomSeatSoloBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; viewGroup must be non-null when attachToParent
        // is true.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_seat_solo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ImageButton getRoot() {
        return this.rootView;
    }
}
