/*
 * Collects an ImageView, a ClearableEditText, a Button and a TextView from the
 * dialog_chat_room_seat_input_passwd layout, under its RelativeLayout root. Instances come only
 * through bind, which inflate calls after building the view tree. bind resolves the four ids in
 * order and throws on the first one that is absent, so callers can use every field without null
 * checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomSeatInputPasswdBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ClearableEditText chatRoomLockEdit;

    @NonNull
    public final Button chatRoomLockOk;

    @NonNull
    public final TextView chatRoomSeatUnlockPwdTitle;

    /**
     * Private: bind is the only path that creates an instance, which keeps the non-null
     * annotations on the fields true.
     */
    private DialogChatRoomSeatInputPasswdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull ClearableEditText chatRoomLockEdit, @NonNull Button chatRoomLockOk,
            @NonNull TextView chatRoomSeatUnlockPwdTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.chatRoomLockEdit = chatRoomLockEdit;
        this.chatRoomLockOk = chatRoomLockOk;
        this.chatRoomSeatUnlockPwdTitle = chatRoomSeatUnlockPwdTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatRoomSeatInputPasswdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChatRoomSeatInputPasswdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A fresh view tree is created on every call, so calling inflate twice gives two
        // independent bindings over separate views.
        View root = inflater.inflate(R.layout.dialog_chat_room_seat_input_passwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomSeatInputPasswdBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order btnClose, chat_room_lock_edit, chat_room_lock_ok,
        // chat_room_seat_unlock_pwd_title, and only the first absent one is reported.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.chat_room_lock_edit;
            ClearableEditText chatRoomLockEdit = rootView.findViewById(id);
            if (chatRoomLockEdit == null) {
                break missingId;
            }

            id = R.id.chat_room_lock_ok;
            Button chatRoomLockOk = rootView.findViewById(id);
            if (chatRoomLockOk == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_unlock_pwd_title;
            TextView chatRoomSeatUnlockPwdTitle = rootView.findViewById(id);
            if (chatRoomSeatUnlockPwdTitle == null) {
                break missingId;
            }

            // Reached after all four lookups succeed; a root that is not a RelativeLayout throws
            // ClassCastException here instead of the missing-view error.
            return new DialogChatRoomSeatInputPasswdBinding((RelativeLayout) rootView, btnClose,
                    chatRoomLockEdit, chatRoomLockOk, chatRoomSeatUnlockPwdTitle);
        }
        // Example: a layout lacking chat_room_lock_ok leaves id at that value after the third
        // lookup, so the exception message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
