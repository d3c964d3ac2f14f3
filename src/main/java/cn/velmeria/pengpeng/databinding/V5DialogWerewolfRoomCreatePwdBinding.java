/*
 * Binds the v5_dialog_werewolf_room_create_pwd layout, a RelativeLayout root holding two Buttons
 * and a ClearableEditText found through the chat_room_lock_* IDs. inflate leads to bind, which
 * returns the binding only once all three IDs resolve. Otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class V5DialogWerewolfRoomCreatePwdBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button chatRoomLockCancel;

    public final ClearableEditText chatRoomLockEdit;

    public final Button chatRoomLockOk;

    private V5DialogWerewolfRoomCreatePwdBinding(RelativeLayout rootView,
            Button chatRoomLockCancel, ClearableEditText chatRoomLockEdit, Button chatRoomLockOk) {
        this.rootView = rootView;
        this.chatRoomLockCancel = chatRoomLockCancel;
        this.chatRoomLockEdit = chatRoomLockEdit;
        this.chatRoomLockOk = chatRoomLockOk;
    }

    public static V5DialogWerewolfRoomCreatePwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static V5DialogWerewolfRoomCreatePwdBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.v5_dialog_werewolf_room_create_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run cancel, edit, then ok; id holds the current one, so a missing chat_room_lock_ok,
     * for example, is reported after the other two pass. Each result is assigned to its declared
     * type, so a view of a different class under one of these IDs throws ClassCastException
     * instead.
     */
    public static V5DialogWerewolfRoomCreatePwdBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.chat_room_lock_cancel;
            Button chatRoomLockCancel = rootView.findViewById(id);
            if (chatRoomLockCancel == null) {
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

            return new V5DialogWerewolfRoomCreatePwdBinding((RelativeLayout) rootView,
                    chatRoomLockCancel, chatRoomLockEdit, chatRoomLockOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
