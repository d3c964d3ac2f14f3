/*
 * Wraps one message item's RelativeLayout root and holds typed references to its bubble, its
 * detail and content layouts, and its GIF and picture image views. It also holds the system and
 * user sections with their texts, a right-side state text and a custom emoji image. inflate builds
 * the layout unattached, optionally adds it to a parent and binds the new root. bind requires all
 * twelve IDs to resolve under the root, checked in a fixed order, before it builds the binding.
 * The first one missing ends binding with a NullPointerException naming that ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

public final class ViewAccompanyRoomMessageItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageBubbleView bubbleView;
    public final RelativeLayout detailView;
    public final RelativeLayout itemAccompanyMsgContentLayout;
    public final RecyclingImageView itemAccompanyMsgGif;
    public final RecyclingImageView itemAccompanyMsgPicture;
    /**
     * bind requires this section and itemAccompanyMsgUser alike, so every binding holds both
     * sections.
     */
    public final RelativeLayout itemAccompanyMsgSystem;
    public final TextView itemAccompanyMsgSystemTxt;
    public final TextView itemAccompanyMsgTextContent;
    public final RelativeLayout itemAccompanyMsgUser;
    public final TextView itemAccompanyMsgUserName;
    public final TextView itemAccompanyRoomGroupChatRightState;
    public final WebImageProxyView ivCustomEmoji;

    private ViewAccompanyRoomMessageItemBinding(RelativeLayout rootView, ImageBubbleView bubbleView,
            RelativeLayout detailView, RelativeLayout itemAccompanyMsgContentLayout,
            RecyclingImageView itemAccompanyMsgGif, RecyclingImageView itemAccompanyMsgPicture,
            RelativeLayout itemAccompanyMsgSystem, TextView itemAccompanyMsgSystemTxt,
            TextView itemAccompanyMsgTextContent, RelativeLayout itemAccompanyMsgUser,
            TextView itemAccompanyMsgUserName, TextView itemAccompanyRoomGroupChatRightState,
            WebImageProxyView ivCustomEmoji) {
        this.rootView = rootView;
        this.bubbleView = bubbleView;
        this.detailView = detailView;
        this.itemAccompanyMsgContentLayout = itemAccompanyMsgContentLayout;
        this.itemAccompanyMsgGif = itemAccompanyMsgGif;
        this.itemAccompanyMsgPicture = itemAccompanyMsgPicture;
        this.itemAccompanyMsgSystem = itemAccompanyMsgSystem;
        this.itemAccompanyMsgSystemTxt = itemAccompanyMsgSystemTxt;
        this.itemAccompanyMsgTextContent = itemAccompanyMsgTextContent;
        this.itemAccompanyMsgUser = itemAccompanyMsgUser;
        this.itemAccompanyMsgUserName = itemAccompanyMsgUserName;
        this.itemAccompanyRoomGroupChatRightState = itemAccompanyRoomGroupChatRightState;
        this.ivCustomEmoji = ivCustomEmoji;
    }

    /**
     * Returns the RelativeLayout passed to bind or created by inflate; the inner views are reached
     * through the public fields.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root receives no layout params from
     * a parent.
     */
    public static ViewAccompanyRoomMessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewAccompanyRoomMessageItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root, the view bind
        // casts to RelativeLayout. With attachToParent true, the parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.view_accompany_room_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to RelativeLayout only at construction, after all twelve lookups. A root of
     * another type with every ID present throws ClassCastException rather than the missing-view
     * exception.
     */
    public static ViewAccompanyRoomMessageItemBinding bind(View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Checked first, so when the bubble and later views are all absent, the message names
            // bubbleView.
            id = R.id.bubbleView;
            ImageBubbleView bubbleView = rootView.findViewById(id);
            if (bubbleView == null) {
                break missingId;
            }

            id = R.id.detail_view;
            RelativeLayout detailView = rootView.findViewById(id);
            if (detailView == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_content_layout;
            RelativeLayout itemAccompanyMsgContentLayout = rootView.findViewById(id);
            if (itemAccompanyMsgContentLayout == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_gif;
            RecyclingImageView itemAccompanyMsgGif = rootView.findViewById(id);
            if (itemAccompanyMsgGif == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_picture;
            RecyclingImageView itemAccompanyMsgPicture = rootView.findViewById(id);
            if (itemAccompanyMsgPicture == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_system;
            RelativeLayout itemAccompanyMsgSystem = rootView.findViewById(id);
            if (itemAccompanyMsgSystem == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_system_txt;
            TextView itemAccompanyMsgSystemTxt = rootView.findViewById(id);
            if (itemAccompanyMsgSystemTxt == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_text_content;
            TextView itemAccompanyMsgTextContent = rootView.findViewById(id);
            if (itemAccompanyMsgTextContent == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_user;
            RelativeLayout itemAccompanyMsgUser = rootView.findViewById(id);
            if (itemAccompanyMsgUser == null) {
                break missingId;
            }

            id = R.id.item_accompany_msg_user_name;
            TextView itemAccompanyMsgUserName = rootView.findViewById(id);
            if (itemAccompanyMsgUserName == null) {
                break missingId;
            }

            id = R.id.item_accompany_room_group_chat_right_state;
            TextView itemAccompanyRoomGroupChatRightState = rootView.findViewById(id);
            if (itemAccompanyRoomGroupChatRightState == null) {
                break missingId;
            }

            id = R.id.ivCustomEmoji;
            WebImageProxyView ivCustomEmoji = rootView.findViewById(id);
            if (ivCustomEmoji == null) {
                break missingId;
            }

            // Only reached when all twelve lookups returned non-null, so no public field of a
            // bound item is null.
            return new ViewAccompanyRoomMessageItemBinding((RelativeLayout) rootView, bubbleView, detailView, itemAccompanyMsgContentLayout, itemAccompanyMsgGif, itemAccompanyMsgPicture, itemAccompanyMsgSystem, itemAccompanyMsgSystemTxt, itemAccompanyMsgTextContent, itemAccompanyMsgUser, itemAccompanyMsgUserName, itemAccompanyRoomGroupChatRightState, ivCustomEmoji);
        }
        // id keeps the last ID tried, e.g. R.id.item_accompany_msg_system_txt when the first six
        // views were found and that text was not; the remaining five IDs are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
