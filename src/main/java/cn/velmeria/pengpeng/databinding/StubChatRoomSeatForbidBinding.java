/*
 * Wraps a layout whose root is a single ImageButton, so bind casts the given view and uses it as
 * both the field and the root. inflate creates that view from the resource and optionally adds it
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

public final class StubChatRoomSeatForbidBinding implements ViewBinding {

    public final ImageButton chatRoomSeatForbidBtn;

    private final ImageButton rootView;

    private StubChatRoomSeatForbidBinding(ImageButton rootView, ImageButton chatRoomSeatForbidBtn) {
        this.rootView = rootView;
        this.chatRoomSeatForbidBtn = chatRoomSeatForbidBtn;
    }

    public static StubChatRoomSeatForbidBinding bind(View view) {
        // A null view fails here with the message rootView.
        Objects.requireNonNull(view, "rootView");
        // The layout root must be an ImageButton or the cast throws ClassCastException.
        ImageButton chatRoomSeatForbidBtn = (ImageButton) view;
        return new StubChatRoomSeatForbidBinding(chatRoomSeatForbidBtn, chatRoomSeatForbidBtn);
    }

    public static StubChatRoomSeatForbidBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomSeatForbidBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params; when attachToParent is true it must be
        // non-null.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_seat_forbid, viewGroup, false);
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
