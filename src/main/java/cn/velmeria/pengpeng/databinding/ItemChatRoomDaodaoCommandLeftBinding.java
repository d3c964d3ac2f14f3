/*
 * Wraps the item_chat_room_daodao_command_left layout. Its RelativeLayout root doubles as the
 * messageCommandGiftPacketBubbleLeft field, alongside one ImageView and two TextViews found by id.
 * inflate always inflates detached, adds the root to the parent only on request, and hands it to
 * bind. bind checks three ids in order and throws, naming the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * A view binding for the layout: {@code layout/item_chat_room_daodao_command_left.xml}.
 */
public final class ItemChatRoomDaodaoCommandLeftBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconView;

    /**
     * Same object as rootView: bind takes it from a cast of the root, not from a lookup, so it can
     * never trigger the missing-view error.
     */
    @NonNull
    public final RelativeLayout messageCommandGiftPacketBubbleLeft;

    @NonNull
    public final TextView myselfSendCommandSpreadGift;

    @NonNull
    public final TextView textCommand;

    private ItemChatRoomDaodaoCommandLeftBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull ImageView iconView, @NonNull RelativeLayout messageCommandGiftPacketBubbleLeft,
                                                 @NonNull TextView myselfSendCommandSpreadGift, @NonNull TextView textCommand) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.messageCommandGiftPacketBubbleLeft = messageCommandGiftPacketBubbleLeft;
        this.myselfSendCommandSpreadGift = myselfSendCommandSpreadGift;
        this.textCommand = textCommand;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomDaodaoCommandLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomDaodaoCommandLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the new root and not the parent; attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.item_chat_room_daodao_command_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomDaodaoCommandLeftBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            id = R.id.icon_view;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            // Reached only once icon_view was found. A root that is not a RelativeLayout throws
            // ClassCastException here, before the two TextView lookups run.
            RelativeLayout messageCommandGiftPacketBubbleLeft = (RelativeLayout) rootView;

            id = R.id.myself_send_command_spread_gift;
            TextView myselfSendCommandSpreadGift = rootView.findViewById(id);
            if (myselfSendCommandSpreadGift == null) {
                break missingId;
            }

            id = R.id.text_command;
            TextView textCommand = rootView.findViewById(id);
            if (textCommand == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as the bubble field, so both
            // getters return one object.
            return new ItemChatRoomDaodaoCommandLeftBinding((RelativeLayout) rootView, iconView,
                    messageCommandGiftPacketBubbleLeft, myselfSendCommandSpreadGift, textCommand);
        }
        // id still holds the lookup that failed, so the message names exactly that view and no
        // later ones.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
