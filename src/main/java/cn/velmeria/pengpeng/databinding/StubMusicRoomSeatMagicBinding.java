/*
 * Wraps the stub_music_room_seat_magic layout. Its root is its only view, an ImageView, so the
 * binding holds one object under two names. Both inflate overloads end in bind, and callers with
 * an already inflated view can pass it to bind directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomSeatMagicBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView chatRoomSeatMagicAnimation;

    private StubMusicRoomSeatMagicBinding(@NonNull ImageView rootView,
            @NonNull ImageView chatRoomSeatMagicAnimation) {
        this.rootView = rootView;
        this.chatRoomSeatMagicAnimation = chatRoomSeatMagicAnimation;
    }

    @NonNull
    public static StubMusicRoomSeatMagicBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // The root must be an ImageView, or the cast throws a ClassCastException. That same
        // instance is then stored both as the root and as the animation field.
        ImageView chatRoomSeatMagicAnimation = (ImageView) view;
        return new StubMusicRoomSeatMagicBinding(chatRoomSeatMagicAnimation, chatRoomSeatMagicAnimation);
    }

    @NonNull
    public static StubMusicRoomSeatMagicBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatMagicBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_magic, viewGroup, false);
        if (attachToParent) {
            // This throws a NullPointerException when attachToParent is true but viewGroup is
            // null, as it is in the one-argument overload's call only with false.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return this.rootView;
    }
}
