/*
 * Wraps the stub_music_room_seat_time_limit layout, whose root is a single TimeLimitTextView from
 * chatroom.core.widget. The binding exposes that one view as both getRoot and
 * chatRoomSeatTimeLimit, whether it came from inflate or was passed straight to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.TimeLimitTextView;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomSeatTimeLimitBinding implements ViewBinding {
    @NonNull
    private final TimeLimitTextView rootView;

    @NonNull
    public final TimeLimitTextView chatRoomSeatTimeLimit;

    private StubMusicRoomSeatTimeLimitBinding(@NonNull TimeLimitTextView rootView,
            @NonNull TimeLimitTextView chatRoomSeatTimeLimit) {
        this.rootView = rootView;
        this.chatRoomSeatTimeLimit = chatRoomSeatTimeLimit;
    }

    @NonNull
    public static StubMusicRoomSeatTimeLimitBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // Any root that is not a TimeLimitTextView, or a subclass of it, throws ClassCastException
        // here. No child lookup follows, because the layout has only this view.
        TimeLimitTextView chatRoomSeatTimeLimit = (TimeLimitTextView) view;
        return new StubMusicRoomSeatTimeLimitBinding(chatRoomSeatTimeLimit, chatRoomSeatTimeLimit);
    }

    @NonNull
    public static StubMusicRoomSeatTimeLimitBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatTimeLimitBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_time_limit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public TimeLimitTextView getRoot() {
        return this.rootView;
    }
}
