/*
 * Binds a layout with a RelativeLayout root and seven required children: a ConstraintLayout, an
 * image proxy avatar, text views, a close image and a reply Button. inflate creates the tree from
 * the layout resource and optionally attaches it to a parent. bind resolves every child by id and
 * builds the binding only if all are found; otherwise it throws, naming the first missing id.
 * getRoot returns the root for adding to a hierarchy.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class StubChatRoomNoteInfoLayoutNewBinding implements ViewBinding {

    public final CircleWebImageProxyView chatRoomNoteAvatar;

    public final ConstraintLayout chatRoomNoteInfoLayout;

    public final TextView noticeInfo;

    public final ImageView noticeInfoClosed;

    public final TextView noticeInfoReport;

    public final Button noticeReply;

    public final TextView noticeTitle;

    /**
     * The view given to bind, returned by getRoot as the ViewBinding interface requires.
     */
    private final RelativeLayout rootView;

    private StubChatRoomNoteInfoLayoutNewBinding(RelativeLayout rootView, CircleWebImageProxyView chatRoomNoteAvatar, ConstraintLayout chatRoomNoteInfoLayout, TextView noticeInfo, ImageView noticeInfoClosed, TextView noticeInfoReport, Button noticeReply, TextView noticeTitle) {
        this.rootView = rootView;
        this.chatRoomNoteAvatar = chatRoomNoteAvatar;
        this.chatRoomNoteInfoLayout = chatRoomNoteInfoLayout;
        this.noticeInfo = noticeInfo;
        this.noticeInfoClosed = noticeInfoClosed;
        this.noticeInfoReport = noticeInfoReport;
        this.noticeReply = noticeReply;
        this.noticeTitle = noticeTitle;
    }

    /**
     * Checks run avatar, info layout, info, closed, report, reply, title; missingId is updated
     * before each lookup, so the throw names exactly the id that came back null. Example: if only
     * notice_info_report is missing, the first four lookups pass, missingId becomes
     * R.id.notice_info_report and the report lookup fails.
     */
    public static StubChatRoomNoteInfoLayoutNewBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name.
        int missingId = R.id.chat_room_note_avatar;
        CircleWebImageProxyView chatRoomNoteAvatar = view.findViewById(R.id.chat_room_note_avatar);
        if (chatRoomNoteAvatar != null) {
            missingId = R.id.chat_room_note_info_layout;
            ConstraintLayout chatRoomNoteInfoLayout = view.findViewById(R.id.chat_room_note_info_layout);
            if (chatRoomNoteInfoLayout != null) {
                missingId = R.id.notice_info;
                TextView noticeInfo = view.findViewById(R.id.notice_info);
                if (noticeInfo != null) {
                    missingId = R.id.notice_info_closed;
                    ImageView noticeInfoClosed = view.findViewById(R.id.notice_info_closed);
                    if (noticeInfoClosed != null) {
                        missingId = R.id.notice_info_report;
                        TextView noticeInfoReport = view.findViewById(R.id.notice_info_report);
                        if (noticeInfoReport != null) {
                            missingId = R.id.notice_reply;
                            // The reply view is looked up as a Button here, so the found view must
                            // be a Button.
                            Button noticeReply = view.findViewById(R.id.notice_reply);
                            if (noticeReply != null) {
                                missingId = R.id.notice_title;
                                TextView noticeTitle = view.findViewById(R.id.notice_title);
                                if (noticeTitle != null) {
                                    // The root cast requires the given view to be a
                                    // RelativeLayout, otherwise ClassCastException.
                                    return new StubChatRoomNoteInfoLayoutNewBinding((RelativeLayout) view, chatRoomNoteAvatar, chatRoomNoteInfoLayout, noticeInfo, noticeInfoClosed, noticeInfoReport, noticeReply, noticeTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the int id is turned into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static StubChatRoomNoteInfoLayoutNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubChatRoomNoteInfoLayoutNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params; attachToRoot stays false so the returned
        // view is the layout root, not the parent.
        View root = layoutInflater.inflate(R.layout.stub_chat_room_note_info_layout_new, viewGroup, false);
        if (attachToParent) {
            // Manual attach; viewGroup must not be null when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
