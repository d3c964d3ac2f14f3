/*
 * Holds typed references to the views of the notice dialog layout so callers can reach them
 * without repeated lookups. Both inflate methods build the tree from
 * R.layout.custom_chat_room_notice_dialog and pass its root to bind. bind searches for nine views
 * by id in a fixed order and hands them to the private constructor. If any view is absent, bind
 * throws instead of returning a partial binding, so every public field of a returned instance is
 * non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.NoticeSeatView;

import cn.velmeria.pengpeng.R;

public final class CustomChatRoomNoticeDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final CheckBox auditReceiveCheckbox;

    public final NoticeSeatView chatRoomNoteOwnerSeat;

    public final EditText content;

    public final RelativeLayout layoutContent;

    public final LinearLayout layoutRoot;

    public final LinearLayout layoutSpeakingUsers;

    public final TextView numTip;

    public final ScrollView scrollContainer;

    public final GridView seatsGridview;

    /**
     * Called only from bind, after all nine lookups have found a view.
     */
    private CustomChatRoomNoticeDialogBinding(
            RelativeLayout rootView,
            CheckBox auditReceiveCheckbox,
            NoticeSeatView chatRoomNoteOwnerSeat,
            EditText content,
            RelativeLayout layoutContent,
            LinearLayout layoutRoot,
            LinearLayout layoutSpeakingUsers,
            TextView numTip,
            ScrollView scrollContainer,
            GridView seatsGridview) {
        this.rootView = rootView;
        this.auditReceiveCheckbox = auditReceiveCheckbox;
        this.chatRoomNoteOwnerSeat = chatRoomNoteOwnerSeat;
        this.content = content;
        this.layoutContent = layoutContent;
        this.layoutRoot = layoutRoot;
        this.layoutSpeakingUsers = layoutSpeakingUsers;
        this.numTip = numTip;
        this.scrollContainer = scrollContainer;
        this.seatsGridview = seatsGridview;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CustomChatRoomNoticeDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no parent LayoutParams and stays
        // detached, so the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    public static CustomChatRoomNoticeDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so LayoutInflater can build the root's LayoutParams, and attaching
        // is left to the next step. A true attachToParent therefore needs a non-null parent, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.custom_chat_room_notice_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomChatRoomNoticeDialogBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Each step stores its id before searching, so a break leaves id naming the failed view.
        // If R.id.content is missing, the first two views found are dropped and id holds
        // R.id.content at the throw.
        missingId: {
            id = R.id.audit_receive_checkbox;
            CheckBox auditReceiveCheckbox = rootView.findViewById(id);
            if (auditReceiveCheckbox == null) {
                break missingId;
            }

            id = R.id.chat_room_note_owner_seat;
            NoticeSeatView chatRoomNoteOwnerSeat = rootView.findViewById(id);
            if (chatRoomNoteOwnerSeat == null) {
                break missingId;
            }

            id = R.id.content;
            EditText content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.layout_content;
            RelativeLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_root;
            LinearLayout layoutRoot = rootView.findViewById(id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.layout_speaking_users;
            LinearLayout layoutSpeakingUsers = rootView.findViewById(id);
            if (layoutSpeakingUsers == null) {
                break missingId;
            }

            id = R.id.num_tip;
            TextView numTip = rootView.findViewById(id);
            if (numTip == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            ScrollView scrollContainer = rootView.findViewById(id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.seats_gridview;
            GridView seatsGridview = rootView.findViewById(id);
            if (seatsGridview == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout; any other root fails
            // here with ClassCastException even when every lookup passed.
            return new CustomChatRoomNoticeDialogBinding((RelativeLayout) rootView, auditReceiveCheckbox,
                    chatRoomNoteOwnerSeat, content, layoutContent, layoutRoot, layoutSpeakingUsers, numTip,
                    scrollContainer, seatsGridview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
