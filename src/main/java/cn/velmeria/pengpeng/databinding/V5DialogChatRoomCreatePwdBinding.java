/*
 * Holds typed references to the v5_dialog_chat_room_create_pwd layout under a RelativeLayout root:
 * a ClearableEditText, OK and cancel text views, a title, and two plain Views. The inflate
 * overloads produce the tree and pass it to bind, which finds the six children by ID in order. The
 * binding is constructed only after all are found. A missing child aborts bind with a
 * NullPointerException whose message carries the first missing ID's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class V5DialogChatRoomCreatePwdBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView chatRoomLockCancel;

    /**
     * bind assigns the lookup result straight to this type, so a view of another class under
     * chat_room_lock_edit fails with ClassCastException rather than binding.
     */
    public final ClearableEditText chatRoomLockEdit;

    public final TextView chatRoomLockOk;

    public final View horizontalStoke;

    public final TextView tvTitle;

    public final View verticalStroke;

    private V5DialogChatRoomCreatePwdBinding(RelativeLayout rootView,
            TextView chatRoomLockCancel,
            ClearableEditText chatRoomLockEdit,
            TextView chatRoomLockOk,
            View horizontalStoke,
            TextView tvTitle,
            View verticalStroke) {
        this.rootView = rootView;
        this.chatRoomLockCancel = chatRoomLockCancel;
        this.chatRoomLockEdit = chatRoomLockEdit;
        this.chatRoomLockOk = chatRoomLockOk;
        this.horizontalStoke = horizontalStoke;
        this.tvTitle = tvTitle;
        this.verticalStroke = verticalStroke;
    }

    public static V5DialogChatRoomCreatePwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static V5DialogChatRoomCreatePwdBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; addView below does so only when requested,
        // and requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.v5_dialog_chat_room_create_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the lookup in progress; if tvTitle is missing, the first four lookups pass and the
     * exception names tvTitle. horizontal_stoke and vertical_stroke are typed as View, so any view
     * class satisfies them.
     */
    public static V5DialogChatRoomCreatePwdBinding bind(View rootView) {
        int id;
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

            return new V5DialogChatRoomCreatePwdBinding((RelativeLayout) rootView,
                    chatRoomLockCancel, chatRoomLockEdit, chatRoomLockOk, horizontalStoke, tvTitle,
                    verticalStroke);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
