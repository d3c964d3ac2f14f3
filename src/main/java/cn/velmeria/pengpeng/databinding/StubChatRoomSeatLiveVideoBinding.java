/*
 * Wraps a layout whose root is one ImageButton: bind casts the given view and keeps it as both
 * field and root. inflate creates the view from the resource and, if asked, adds it to a parent
 * before binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class StubChatRoomSeatLiveVideoBinding implements ViewBinding {

    public final ImageButton chatRoomSeatLiveVideo;

    private final ImageButton rootView;

    private StubChatRoomSeatLiveVideoBinding(ImageButton rootView, ImageButton chatRoomSeatLiveVideo) {
        this.rootView = rootView;
        this.chatRoomSeatLiveVideo = chatRoomSeatLiveVideo;
    }

    public static StubChatRoomSeatLiveVideoBinding bind(View view) {
        // Null input fails here with the message rootView.
        Objects.requireNonNull(view, "rootView");
        // The layout root must be an ImageButton or the cast throws ClassCastException.
        ImageButton chatRoomSeatLiveVideo = (ImageButton) view;
        return new StubChatRoomSeatLiveVideoBinding(chatRoomSeatLiveVideo, chatRoomSeatLiveVideo);
    }

    public static StubChatRoomSeatLiveVideoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomSeatLiveVideoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params; when attachToParent is true it must not be
        // null.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_seat_live_video, viewGroup, false);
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
