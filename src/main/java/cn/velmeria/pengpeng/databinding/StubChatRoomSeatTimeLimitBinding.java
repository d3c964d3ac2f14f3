/*
 * Wraps the stub_chat_room_seat_time_limit layout, whose root is itself a TimeLimitTextView, so
 * the binding holds that single view under two names. Callers either inflate the layout through an
 * inflate overload, which passes the new view on to bind, or call bind directly on a view they
 * already hold.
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

public final class StubChatRoomSeatTimeLimitBinding implements ViewBinding {

    /**
     * Refers to the same object as rootView, because the layout's root is the only view this
     * binding exposes.
     */
    @NonNull
    public final TimeLimitTextView chatRoomSeatTimeLimit;

    @NonNull
    private final TimeLimitTextView rootView;

    private StubChatRoomSeatTimeLimitBinding(@NonNull TimeLimitTextView rootView, @NonNull TimeLimitTextView chatRoomSeatTimeLimit) {
        this.rootView = rootView;
        this.chatRoomSeatTimeLimit = chatRoomSeatTimeLimit;
    }

    @NonNull
    public static StubChatRoomSeatTimeLimitBinding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is rootView. A view of
        // any other class fails on the cast below with a ClassCastException.
        Objects.requireNonNull(view, "rootView");
        TimeLimitTextView chatRoomSeatTimeLimit = (TimeLimitTextView) view;
        return new StubChatRoomSeatTimeLimitBinding(chatRoomSeatTimeLimit, chatRoomSeatTimeLimit);
    }

    @NonNull
    public static StubChatRoomSeatTimeLimitBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubChatRoomSeatTimeLimitBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater take layout params from
        // it without adding the view. Attaching is done by hand below, so bind always receives the
        // inflated root and not the parent.
        View inflate = layoutInflater.inflate(R.layout.stub_chat_room_seat_time_limit, viewGroup, false);
        // A true attachToParent requires a non-null viewGroup.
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
