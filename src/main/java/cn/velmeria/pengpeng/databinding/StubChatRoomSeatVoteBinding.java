/*
 * Binds the stub_chat_room_seat_vote layout, whose root is a plain TextView. Both fields of the
 * binding therefore point to that one view. The inflate overloads create the view and then hand it
 * to bind, and bind alone is enough for a view that already exists.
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

public final class StubChatRoomSeatVoteBinding implements ViewBinding {

    /**
     * Same reference as rootView; the layout binds no child views.
     */
    @NonNull
    public final TextView chatRoomSeatVote;

    @NonNull
    private final TextView rootView;

    private StubChatRoomSeatVoteBinding(@NonNull TextView rootView, @NonNull TextView chatRoomSeatVote) {
        this.rootView = rootView;
        this.chatRoomSeatVote = chatRoomSeatVote;
    }

    @NonNull
    public static StubChatRoomSeatVoteBinding bind(@NonNull View view) {
        // Rejects a null view before the cast; a non-TextView root would throw ClassCastException
        // on the next line.
        Objects.requireNonNull(view, "rootView");
        TextView chatRoomSeatVote = (TextView) view;
        return new StubChatRoomSeatVoteBinding(chatRoomSeatVote, chatRoomSeatVote);
    }

    @NonNull
    public static StubChatRoomSeatVoteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubChatRoomSeatVoteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; adding it to the parent
        // happens in the next step, and only on request.
        View inflate = layoutInflater.inflate(R.layout.stub_chat_room_seat_vote, viewGroup, false);
        if (attachToParent) {
            // Throws if attachToParent is true but viewGroup is null.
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
