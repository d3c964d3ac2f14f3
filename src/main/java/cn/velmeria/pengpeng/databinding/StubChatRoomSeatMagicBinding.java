/*
 * Wraps a layout whose root is a single ImageView, so bind does no lookup; it casts the view and
 * stores it as both field and root. inflate creates the view from the resource and optionally
 * attaches it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class StubChatRoomSeatMagicBinding implements ViewBinding {

    public final ImageView chatRoomSeatMagicAnimation;

    private final ImageView rootView;

    private StubChatRoomSeatMagicBinding(ImageView rootView, ImageView chatRoomSeatMagicAnimation) {
        this.rootView = rootView;
        this.chatRoomSeatMagicAnimation = chatRoomSeatMagicAnimation;
    }

    public static StubChatRoomSeatMagicBinding bind(View view) {
        // A null view is rejected here with the message rootView.
        Objects.requireNonNull(view, "rootView");
        // The layout root must be an ImageView, otherwise the cast throws.
        ImageView chatRoomSeatMagicAnimation = (ImageView) view;
        return new StubChatRoomSeatMagicBinding(chatRoomSeatMagicAnimation, chatRoomSeatMagicAnimation);
    }

    public static StubChatRoomSeatMagicBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomSeatMagicBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params; a null viewGroup with attachToParent true fails
        // at addView.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_seat_magic, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ImageView getRoot() {
        return this.rootView;
    }
}
