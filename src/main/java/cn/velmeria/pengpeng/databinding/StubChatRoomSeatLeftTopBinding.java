/*
 * Wraps a layout whose root is a single RecyclingImageView, with no child lookups. bind casts the
 * given view and stores it both as the public field and as the root. inflate creates it from the
 * resource and optionally attaches it to a parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class StubChatRoomSeatLeftTopBinding implements ViewBinding {

    public final RecyclingImageView chatRoomSeatLeftTopGift;

    private final RecyclingImageView rootView;

    private StubChatRoomSeatLeftTopBinding(RecyclingImageView rootView, RecyclingImageView chatRoomSeatLeftTopGift) {
        this.rootView = rootView;
        this.chatRoomSeatLeftTopGift = chatRoomSeatLeftTopGift;
    }

    public static StubChatRoomSeatLeftTopBinding bind(View view) {
        // Rejects a null view with the message rootView before the cast.
        Objects.requireNonNull(view, "rootView");
        // The root must be a RecyclingImageView, otherwise ClassCastException.
        RecyclingImageView chatRoomSeatLeftTopGift = (RecyclingImageView) view;
        return new StubChatRoomSeatLeftTopBinding(chatRoomSeatLeftTopGift, chatRoomSeatLeftTopGift);
    }

    public static StubChatRoomSeatLeftTopBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomSeatLeftTopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is manual, and viewGroup must be
        // non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_seat_left_top, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RecyclingImageView getRoot() {
        return this.rootView;
    }
}
