/*
 * Wraps the stub_music_room_seat_solo layout, whose root is a lone ImageButton that serves both as
 * getRoot and as chatRoomSeatSolo. Inflation always finishes in bind, which checks the view for
 * null and casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomSeatSoloBinding implements ViewBinding {
    @NonNull
    private final ImageButton rootView;

    @NonNull
    public final ImageButton chatRoomSeatSolo;

    private StubMusicRoomSeatSoloBinding(@NonNull ImageButton rootView,
            @NonNull ImageButton chatRoomSeatSolo) {
        this.rootView = rootView;
        this.chatRoomSeatSolo = chatRoomSeatSolo;
    }

    @NonNull
    public static StubMusicRoomSeatSoloBinding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is "rootView", before
        // the cast is tried.
        Objects.requireNonNull(view, "rootView");
        ImageButton chatRoomSeatSolo = (ImageButton) view;
        return new StubMusicRoomSeatSoloBinding(chatRoomSeatSolo, chatRoomSeatSolo);
    }

    @NonNull
    public static StubMusicRoomSeatSoloBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatSoloBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot stays false, so the inflater returns the layout's root rather than the
        // parent, and bind always receives that root; attaching is left to the addView below.
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_solo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ImageButton getRoot() {
        return this.rootView;
    }
}
