/*
 * Binds the two buttons and the list of the ui_chat_room_time_limit layout to typed fields on a
 * RelativeLayout root. The inflate factories create the tree, optionally add it to a parent, and
 * pass it to bind. bind looks up the three required ids in order and, at the first one that is
 * absent, throws an exception naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomTimeLimitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button chatRoomTimeLimitClose;

    @NonNull
    public final Button chatRoomTimeLimitMinimize;

    @NonNull
    public final ListView timesList;

    private UiChatRoomTimeLimitBinding(@NonNull RelativeLayout rootView,
        @NonNull Button chatRoomTimeLimitClose, @NonNull Button chatRoomTimeLimitMinimize,
        @NonNull ListView timesList) {
        this.rootView = rootView;
        this.chatRoomTimeLimitClose = chatRoomTimeLimitClose;
        this.chatRoomTimeLimitMinimize = chatRoomTimeLimitMinimize;
        this.timesList = timesList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomTimeLimitBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the result detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomTimeLimitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so root is the new layout root, and parent only shapes
        // its layout params.
        View root = inflater.inflate(R.layout.ui_chat_room_time_limit, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomTimeLimitBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips construction; id then still holds the last id looked
        // up, which is the missing one.
        missingId: {
            id = R.id.chat_room_time_limit_close;
            Button chatRoomTimeLimitClose = rootView.findViewById(id);
            if (chatRoomTimeLimitClose == null) {
                break missingId;
            }

            id = R.id.chat_room_time_limit_minimize;
            Button chatRoomTimeLimitMinimize = rootView.findViewById(id);
            if (chatRoomTimeLimitMinimize == null) {
                break missingId;
            }

            id = R.id.times_list;
            ListView timesList = rootView.findViewById(id);
            if (timesList == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; the three views that were found are passed
            // alongside it.
            return new UiChatRoomTimeLimitBinding((RelativeLayout) rootView, chatRoomTimeLimitClose,
                chatRoomTimeLimitMinimize, timesList);
        }
        // Looks up the readable resource name of the missing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
