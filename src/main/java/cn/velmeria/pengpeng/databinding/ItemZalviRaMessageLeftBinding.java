/*
 * Gives typed access to the twelve child views of the left-side chat hall message row inflated
 * from item_chat_hall_message_left, with a RelativeLayout as its top view. Both inflate overloads
 * go through bind. bind looks up the avatar, name, date, gender and age, charm, wealth, online and
 * super account icon views plus the message and share views, and refuses to build a binding if any
 * one is absent. The private constructor stores the found views in final fields, so an instance
 * always refers to the complete set it was bound with and never to null.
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

import message.widget.MessageLeftLayout;
import message.widget.MessageShareLinkView;

public final class ItemZalviRaMessageLeftBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, which returns it as a RelativeLayout so callers can use
     * RelativeLayout methods without casting.
     */
    private final RelativeLayout rootView;

    public final TextView itemChatRoomGroupChatLeftAge;

    public final CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar;

    public final ImageView itemChatRoomGroupChatLeftCharm;

    public final TextView itemChatRoomGroupChatLeftDate;

    public final ImageView itemChatRoomGroupChatLeftGender;

    public final LinearLayout itemChatRoomGroupChatLeftGenderAndAge;

    public final TextView itemChatRoomGroupChatLeftName;

    public final ImageView itemChatRoomGroupChatLeftOnline;

    public final ImageView itemChatRoomGroupChatLeftSuperAccountIcon;

    public final ImageView itemChatRoomGroupChatLeftWealth;

    public final MessageLeftLayout leftMessageLayout;

    public final MessageShareLinkView leftMessageShare;

    /**
     * Several parameters share a type, such as the five ImageView ones, so swapping two in a call
     * still compiles. The order here must match the argument order in bind.
     */
    private ItemZalviRaMessageLeftBinding(RelativeLayout rootView,
            TextView itemChatRoomGroupChatLeftAge,
            CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar,
            ImageView itemChatRoomGroupChatLeftCharm, TextView itemChatRoomGroupChatLeftDate,
            ImageView itemChatRoomGroupChatLeftGender,
            LinearLayout itemChatRoomGroupChatLeftGenderAndAge,
            TextView itemChatRoomGroupChatLeftName, ImageView itemChatRoomGroupChatLeftOnline,
            ImageView itemChatRoomGroupChatLeftSuperAccountIcon,
            ImageView itemChatRoomGroupChatLeftWealth, MessageLeftLayout leftMessageLayout,
            MessageShareLinkView leftMessageShare) {
        this.rootView = rootView;
        this.itemChatRoomGroupChatLeftAge = itemChatRoomGroupChatLeftAge;
        this.itemChatRoomGroupChatLeftAvatar = itemChatRoomGroupChatLeftAvatar;
        this.itemChatRoomGroupChatLeftCharm = itemChatRoomGroupChatLeftCharm;
        this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
        this.itemChatRoomGroupChatLeftGender = itemChatRoomGroupChatLeftGender;
        this.itemChatRoomGroupChatLeftGenderAndAge = itemChatRoomGroupChatLeftGenderAndAge;
        this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
        this.itemChatRoomGroupChatLeftOnline = itemChatRoomGroupChatLeftOnline;
        this.itemChatRoomGroupChatLeftSuperAccountIcon = itemChatRoomGroupChatLeftSuperAccountIcon;
        this.itemChatRoomGroupChatLeftWealth = itemChatRoomGroupChatLeftWealth;
        this.leftMessageLayout = leftMessageLayout;
        this.leftMessageShare = leftMessageShare;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemZalviRaMessageLeftBinding inflate(LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not applied; the caller adds the view
        // and provides its LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemZalviRaMessageLeftBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed at false so inflation and attaching are separate steps; the
        // parent, if any, only shapes the root's LayoutParams here. addView below needs a non-null
        // parent whenever attachToParent is true, or it throws NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_hall_message_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemZalviRaMessageLeftBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Every view in this block is required. The first null result breaks out with its id
            // still stored, so a layout missing both the age and the name views reports only the
            // age view, which is checked first.
            id = R.id.item_chat_room_group_chat_left_age;
            TextView itemChatRoomGroupChatLeftAge = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftAge == null) {
                break missingId;
            }

            // Declared as CircleWebImageProxyView: a different view class under this id throws
            // ClassCastException on assignment rather than reaching the missing-view report.
            id = R.id.item_chat_room_group_chat_left_avatar;
            CircleWebImageProxyView itemChatRoomGroupChatLeftAvatar = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftAvatar == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_charm;
            ImageView itemChatRoomGroupChatLeftCharm = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftCharm == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_date;
            TextView itemChatRoomGroupChatLeftDate = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftDate == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_gender;
            ImageView itemChatRoomGroupChatLeftGender = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftGender == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_gender_and_age;
            LinearLayout itemChatRoomGroupChatLeftGenderAndAge = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftGenderAndAge == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_name;
            TextView itemChatRoomGroupChatLeftName = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftName == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_online;
            ImageView itemChatRoomGroupChatLeftOnline = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftOnline == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_super_account_icon;
            ImageView itemChatRoomGroupChatLeftSuperAccountIcon = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.item_chat_room_group_chat_left_wealth;
            ImageView itemChatRoomGroupChatLeftWealth = rootView.findViewById(id);
            if (itemChatRoomGroupChatLeftWealth == null) {
                break missingId;
            }

            // The message body and share views are checked last, so they are only looked up once
            // all ten preceding views were found.
            id = R.id.left_message_layout;
            MessageLeftLayout leftMessageLayout = rootView.findViewById(id);
            if (leftMessageLayout == null) {
                break missingId;
            }

            id = R.id.left_message_share;
            MessageShareLinkView leftMessageShare = rootView.findViewById(id);
            if (leftMessageShare == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast requires rootView itself to
            // be a RelativeLayout.
            return new ItemZalviRaMessageLeftBinding((RelativeLayout) rootView,
                    itemChatRoomGroupChatLeftAge, itemChatRoomGroupChatLeftAvatar,
                    itemChatRoomGroupChatLeftCharm, itemChatRoomGroupChatLeftDate,
                    itemChatRoomGroupChatLeftGender, itemChatRoomGroupChatLeftGenderAndAge,
                    itemChatRoomGroupChatLeftName, itemChatRoomGroupChatLeftOnline,
                    itemChatRoomGroupChatLeftSuperAccountIcon, itemChatRoomGroupChatLeftWealth,
                    leftMessageLayout, leftMessageShare);
        }
        // id holds the id whose lookup returned null, and getResourceName turns it into
        // package:id/entry. For example, the message ends in :id/left_message_share when only that
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
