/*
 * Mirrors the left-hand command binding for the item_chat_room_daodao_command_right layout. The
 * RelativeLayout root is also exposed as messageCommandGiftPacketBubbleRight, next to an icon
 * ImageView and two TextViews. Every path goes through bind, which finds icon_view,
 * myself_send_command_spread_gift and text_command in that order. It throws, naming the first one
 * that is absent.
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
 * A view binding for the layout: {@code layout/item_chat_room_daodao_command_right.xml}.
 */
public final class ItemChatRoomDaodaoCommandRightBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconView;

    /**
     * Not a separate child: bind assigns the root itself here, so this field and getRoot always
     * return the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout messageCommandGiftPacketBubbleRight;

    @NonNull
    public final TextView myselfSendCommandSpreadGift;

    @NonNull
    public final TextView textCommand;

    private ItemChatRoomDaodaoCommandRightBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull ImageView iconView, @NonNull RelativeLayout messageCommandGiftPacketBubbleRight,
                                                  @NonNull TextView myselfSendCommandSpreadGift, @NonNull TextView textCommand) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.messageCommandGiftPacketBubbleRight = messageCommandGiftPacketBubbleRight;
        this.myselfSendCommandSpreadGift = myselfSendCommandSpreadGift;
        this.textCommand = textCommand;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomDaodaoCommandRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomDaodaoCommandRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes inflate return the fresh root. The optional addView that
        // follows needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_room_daodao_command_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomDaodaoCommandRightBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            id = R.id.icon_view;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            // Cast without a lookup, after icon_view succeeded; a non-RelativeLayout root fails
            // here with ClassCastException, not with the missing-view message.
            RelativeLayout messageCommandGiftPacketBubbleRight = (RelativeLayout) rootView;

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

            // The root goes in twice, filling both the private root and the public bubble field.
            return new ItemChatRoomDaodaoCommandRightBinding((RelativeLayout) rootView, iconView,
                    messageCommandGiftPacketBubbleRight, myselfSendCommandSpreadGift, textCommand);
        }
        // Only breaks reach this point, and id names the first view the layout lacks; later ids
        // were never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
