/*
 * Binds the root of the dialog_chat_room_lock_input_id layout together with two Buttons and a
 * ClearableEditText found beneath it. inflate builds the view tree and hands its root to bind.
 * bind looks up the three children by id in order and either constructs the holder or throws,
 * naming the first id that is absent. No field is ever null once an instance exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomLockInputIdBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button chatRoomLockCancel;

    @NonNull
    public final ClearableEditText chatRoomLockEdit;

    @NonNull
    public final Button chatRoomLockOk;

    private DialogChatRoomLockInputIdBinding(@NonNull RelativeLayout rootView,
            @NonNull Button chatRoomLockCancel, @NonNull ClearableEditText chatRoomLockEdit,
            @NonNull Button chatRoomLockOk) {
        this.rootView = rootView;
        this.chatRoomLockCancel = chatRoomLockCancel;
        this.chatRoomLockEdit = chatRoomLockEdit;
        this.chatRoomLockOk = chatRoomLockOk;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatRoomLockInputIdBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is built without layout params from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChatRoomLockInputIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_chat_room_lock_input_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomLockInputIdBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the return to the error path, with
        // id still set to that lookup's resource id.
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

            // Reached only when all three lookups found their views; the root itself must be a
            // RelativeLayout for the cast to succeed.
            return new DialogChatRoomLockInputIdBinding((RelativeLayout) rootView, chatRoomLockCancel,
                    chatRoomLockEdit, chatRoomLockOk);
        }
        // Example: if chat_room_lock_ok is absent, the first two lookups succeed and id is left at
        // R.id.chat_room_lock_ok. The NullPointerException message then ends with that id's
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
