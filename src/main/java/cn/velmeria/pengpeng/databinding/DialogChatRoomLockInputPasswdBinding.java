/*
 * Wraps the root of the dialog_chat_room_lock_input_passwd layout together with six views in its
 * tree: three TextViews, a ClearableEditText and two plain Views. The static inflate methods
 * create the view tree and pass its root to bind, which resolves each child by id in a fixed
 * order. A successful bind yields an object whose fields are all non-null. A failed bind throws
 * before any object exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomLockInputPasswdBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView chatRoomLockCancel;

    @NonNull
    public final ClearableEditText chatRoomLockEdit;

    @NonNull
    public final TextView chatRoomLockOk;

    /**
     * Typed as plain View, so the layout may use any view class for this id and the binding still
     * works.
     */
    @NonNull
    public final View horizontalStoke;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View verticalStroke;

    private DialogChatRoomLockInputPasswdBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView chatRoomLockCancel, @NonNull ClearableEditText chatRoomLockEdit,
            @NonNull TextView chatRoomLockOk, @NonNull View horizontalStoke, @NonNull TextView tvTitle,
            @NonNull View verticalStroke) {
        this.rootView = rootView;
        this.chatRoomLockCancel = chatRoomLockCancel;
        this.chatRoomLockEdit = chatRoomLockEdit;
        this.chatRoomLockOk = chatRoomLockOk;
        this.horizontalStoke = horizontalStoke;
        this.tvTitle = tvTitle;
        this.verticalStroke = verticalStroke;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatRoomLockInputPasswdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChatRoomLockInputPasswdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false: a non-null parent still supplies layout params for
        // the root, and the add below happens only when the caller asks for it.
        View root = inflater.inflate(R.layout.dialog_chat_room_lock_input_passwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomLockInputPasswdBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it names exactly the view that
        // was not found.
        missingId: {
            id = R.id.chat_room_lock_cancel;
            TextView chatRoomLockCancel = rootView.findViewById(id);
            if (chatRoomLockCancel == null) {
                break missingId;
            }

            id = R.id.chat_room_lock_edit;
            ClearableEditText chatRoomLockEdit = rootView.findViewById(id);
            if (chatRoomLockEdit == null) {
                break missingId;
            }

            id = R.id.chat_room_lock_ok;
            TextView chatRoomLockOk = rootView.findViewById(id);
            if (chatRoomLockOk == null) {
                break missingId;
            }

            // Both plain-View children are still required; a layout without horizontal_stoke fails
            // here even though the field needs no particular type.
            id = R.id.horizontal_stoke;
            View horizontalStoke = rootView.findViewById(id);
            if (horizontalStoke == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vertical_stroke;
            View verticalStroke = rootView.findViewById(id);
            if (verticalStroke == null) {
                break missingId;
            }

            // The view passed to bind must itself be a RelativeLayout, since the constructor and
            // getRoot use that type.
            return new DialogChatRoomLockInputPasswdBinding((RelativeLayout) rootView, chatRoomLockCancel,
                    chatRoomLockEdit, chatRoomLockOk, horizontalStoke, tvTitle, verticalStroke);
        }
        // getResourceName turns the int id into its full package:type/entry name. For a missing
        // tvTitle, the first four lookups succeed and the message names tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
