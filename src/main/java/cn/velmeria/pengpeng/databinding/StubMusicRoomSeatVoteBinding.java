/*
 * Wraps the stub_music_room_seat_vote layout, whose root is a single TextView exposed both as
 * getRoot and as chatRoomSeatVote. Both inflate overloads funnel into bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomSeatVoteBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView chatRoomSeatVote;

    private StubMusicRoomSeatVoteBinding(@NonNull TextView rootView,
            @NonNull TextView chatRoomSeatVote) {
        this.rootView = rootView;
        this.chatRoomSeatVote = chatRoomSeatVote;
    }

    @NonNull
    public static StubMusicRoomSeatVoteBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // A root of any other type throws ClassCastException here. Subclasses of TextView pass.
        TextView chatRoomSeatVote = (TextView) view;
        return new StubMusicRoomSeatVoteBinding(chatRoomSeatVote, chatRoomSeatVote);
    }

    @NonNull
    public static StubMusicRoomSeatVoteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatVoteBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_vote, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null, or this call throws a
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
