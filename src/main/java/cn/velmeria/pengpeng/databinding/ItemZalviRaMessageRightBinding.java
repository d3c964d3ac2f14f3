/*
 * Binds the seven child views of the right-side chat hall message row inflated from
 * item_chat_hall_message_right, whose top view is a LinearLayout. Callers get an instance from
 * inflate or from bind on an existing view. In both cases bind finds every child by id and throws
 * with the resource name of the first one not found. The views are held in final fields set once
 * by the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import message.widget.MessageRightLayout;
import message.widget.MessageShareLinkView;

public final class ItemZalviRaMessageRightBinding implements ViewBinding {

    /**
     * getRoot returns this as a LinearLayout, narrowing the ViewBinding return type.
     */
    private final LinearLayout rootView;

    public final RelativeLayout avatarContent;

    public final CircleWebImageProxyView itemChatRoomGroupChatRightAvatar;

    public final TextView itemChatRoomGroupChatRightDate;

    public final TextView itemChatRoomGroupChatRightState;

    public final ImageView itemChatRoomGroupChatRightSuperAccountIcon;

    public final MessageRightLayout rightMessageLayout;

    public final MessageShareLinkView rightMessageShare;

    /**
     * Only bind calls this, after each of the seven lookups returned a non-null view, so no public
     * field is null.
     */
    private ItemZalviRaMessageRightBinding(LinearLayout rootView, RelativeLayout avatarContent,
            CircleWebImageProxyView itemChatRoomGroupChatRightAvatar,
            TextView itemChatRoomGroupChatRightDate, TextView itemChatRoomGroupChatRightState,
            ImageView itemChatRoomGroupChatRightSuperAccountIcon,
            MessageRightLayout rightMessageLayout, MessageShareLinkView rightMessageShare) {
        this.rootView = rootView;
        this.avatarContent = avatarContent;
        this.itemChatRoomGroupChatRightAvatar = itemChatRoomGroupChatRightAvatar;
        this.itemChatRoomGroupChatRightDate = itemChatRoomGroupChatRightDate;
        this.itemChatRoomGroupChatRightState = itemChatRoomGroupChatRightState;
        this.itemChatRoomGroupChatRightSuperAccountIcon = itemChatRoomGroupChatRightSuperAccountIcon;
        this.rightMessageLayout = rightMessageLayout;
        this.rightMessageShare = rightMessageShare;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemZalviRaMessageRightBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating with no parent and not attaching, which leaves the root's
        // layout_ attributes unapplied until the caller adds it to a parent.
        return inflate(inflater, null, false);
    }

    public static ItemZalviRaMessageRightBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps inflation and attaching apart, so attaching takes the same bind path; a null
        // parent with attachToParent true fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_hall_message_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemZalviRaMessageRightBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // avatar_content is checked before the avatar view, so a layout lacking both reports
            // avatar_content. findViewById searches rootView and every descendant, not only direct
            // children.
            id = R.id.avatar_content;
            RelativeLayout avatarContent = rootView.findViewById(id);
            if (avatarContent == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_right_avatar;
            CircleWebImageProxyView itemChatRoomGroupChatRightAvatar = rootView.findViewById(id);
            if (itemChatRoomGroupChatRightAvatar == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_right_date;
            TextView itemChatRoomGroupChatRightDate = rootView.findViewById(id);
            if (itemChatRoomGroupChatRightDate == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_right_state;
            TextView itemChatRoomGroupChatRightState = rootView.findViewById(id);
            if (itemChatRoomGroupChatRightState == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_right_super_account_icon;
            ImageView itemChatRoomGroupChatRightSuperAccountIcon = rootView.findViewById(id);
            if (itemChatRoomGroupChatRightSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.right_message_layout;
            MessageRightLayout rightMessageLayout = rootView.findViewById(id);
            if (rightMessageLayout == null) {
                break missingId;
            }

            // A view found under this id but of another class throws ClassCastException here
            // rather than producing the missing-view message.
            id = R.id.right_message_share;
            MessageShareLinkView rightMessageShare = rootView.findViewById(id);
            if (rightMessageShare == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if bind is handed a view of
            // another class.
            return new ItemZalviRaMessageRightBinding((LinearLayout) rootView, avatarContent,
                    itemChatRoomGroupChatRightAvatar, itemChatRoomGroupChatRightDate,
                    itemChatRoomGroupChatRightState, itemChatRoomGroupChatRightSuperAccountIcon,
                    rightMessageLayout, rightMessageShare);
        }
        // id still holds the id of the lookup that failed, so the message names exactly that view,
        // in getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
