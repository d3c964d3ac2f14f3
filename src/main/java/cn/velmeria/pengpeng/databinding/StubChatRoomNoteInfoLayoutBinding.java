/*
 * Binds a layout whose RelativeLayout root holds six required child views, exposing each as a
 * final field after one lookup pass. The inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind either returns a complete binding or throws, naming the
 * first missing id. getRoot hands back the top view for placing in a hierarchy.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class StubChatRoomNoteInfoLayoutBinding implements ViewBinding {

    public final RecyclingImageView chatRoomNoteAvatar;

    public final RelativeLayout chatRoomNoteInfoLayout;

    public final TextView noticeInfo;

    public final ImageView noticeInfoClosed;

    public final TextView noticeReply;

    public final TextView noticeTitle;

    /**
     * Reached only through getRoot; it is the same view given to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    private StubChatRoomNoteInfoLayoutBinding(RelativeLayout rootView, RecyclingImageView chatRoomNoteAvatar, RelativeLayout chatRoomNoteInfoLayout, TextView noticeInfo, ImageView noticeInfoClosed, TextView noticeReply, TextView noticeTitle) {
        this.rootView = rootView;
        this.chatRoomNoteAvatar = chatRoomNoteAvatar;
        this.chatRoomNoteInfoLayout = chatRoomNoteInfoLayout;
        this.noticeInfo = noticeInfo;
        this.noticeInfoClosed = noticeInfoClosed;
        this.noticeReply = noticeReply;
        this.noticeTitle = noticeTitle;
    }

    /**
     * Ids are looked up in the order avatar, info layout, info, closed, reply, title, and the
     * nesting stops at the first null, so only that id is reported. Example: if notice_info is
     * absent, missingId was set to R.id.notice_info just before, so the message names it.
     */
    public static StubChatRoomNoteInfoLayoutBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name.
        int missingId = R.id.chat_room_note_avatar;
        RecyclingImageView chatRoomNoteAvatar = view.findViewById(R.id.chat_room_note_avatar);
        if (chatRoomNoteAvatar != null) {
            missingId = R.id.chat_room_note_info_layout;
            RelativeLayout chatRoomNoteInfoLayout = view.findViewById(R.id.chat_room_note_info_layout);
            if (chatRoomNoteInfoLayout != null) {
                missingId = R.id.notice_info;
                TextView noticeInfo = view.findViewById(R.id.notice_info);
                if (noticeInfo != null) {
                    missingId = R.id.notice_info_closed;
                    ImageView noticeInfoClosed = view.findViewById(R.id.notice_info_closed);
                    if (noticeInfoClosed != null) {
                        missingId = R.id.notice_reply;
                        TextView noticeReply = view.findViewById(R.id.notice_reply);
                        if (noticeReply != null) {
                            missingId = R.id.notice_title;
                            TextView noticeTitle = view.findViewById(R.id.notice_title);
                            if (noticeTitle != null) {
                                // The given view itself is cast, so it must be a RelativeLayout or
                                // a ClassCastException follows.
                                return new StubChatRoomNoteInfoLayoutBinding((RelativeLayout) view, chatRoomNoteAvatar, chatRoomNoteInfoLayout, noticeInfo, noticeInfoClosed, noticeReply, noticeTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static StubChatRoomNoteInfoLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomNoteInfoLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and bind gets the
        // layout's own root; attaching is done below.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_note_info_layout, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
