/*
 * Gives typed, checked access to the five child views of an item_werewolf_message_left row,
 * including a StateButton and a WerewolfMessageLeftLayout. inflate creates the row, optionally
 * adds it to a parent and passes the root to bind. bind looks up each child in a fixed order and
 * throws naming the first missing id, so a returned binding always holds all five views. getRoot
 * returns the bound root as a RelativeLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import werewolf.widget.WerewolfMessageLeftLayout;

public final class ItemWerewolfMessageLeftBinding implements ViewBinding {
    /**
     * Each public field is the child found once in bind and stays final for the life of the
     * binding.
     */
    public final TextView itemChatRoomGroupChatLeftDate;
    public final TextView itemChatRoomGroupChatLeftName;
    public final StateButton itemLeftSeat;
    public final LinearLayout itemSeatNameLayout;
    public final WerewolfMessageLeftLayout leftMessageLayout;
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, which passes non-null references for every
     * argument.
     */
    private ItemWerewolfMessageLeftBinding(RelativeLayout rootView, TextView itemChatRoomGroupChatLeftDate, TextView itemChatRoomGroupChatLeftName, StateButton itemLeftSeat, LinearLayout itemSeatNameLayout, WerewolfMessageLeftLayout leftMessageLayout) {
        this.rootView = rootView;
        this.itemChatRoomGroupChatLeftDate = itemChatRoomGroupChatLeftDate;
        this.itemChatRoomGroupChatLeftName = itemChatRoomGroupChatLeftName;
        this.itemLeftSeat = itemLeftSeat;
        this.itemSeatNameLayout = itemSeatNameLayout;
        this.leftMessageLayout = leftMessageLayout;
    }

    public static ItemWerewolfMessageLeftBinding bind(View view) {
        // Holds the first id whose lookup returned null, so the single throw below can name it.
        int id;
        // Lookups run in this order and stop at the first null; for example, a missing
        // item_left_seat makes id R.id.item_left_seat, and the later seat-name and message-layout
        // lookups are skipped.
        TextView itemChatRoomGroupChatLeftDate = view.findViewById(R.id.item_chat_room_group_chat_left_date);
        if (itemChatRoomGroupChatLeftDate != null) {
            TextView itemChatRoomGroupChatLeftName = view.findViewById(R.id.item_chat_room_group_chat_left_name);
            if (itemChatRoomGroupChatLeftName != null) {
                StateButton itemLeftSeat = view.findViewById(R.id.item_left_seat);
                if (itemLeftSeat != null) {
                    LinearLayout itemSeatNameLayout = view.findViewById(R.id.item_seat_name_layout);
                    if (itemSeatNameLayout != null) {
                        WerewolfMessageLeftLayout leftMessageLayout = view.findViewById(R.id.left_message_layout);
                        if (leftMessageLayout != null) {
                            // The RelativeLayout cast runs only after all five lookups succeed, so
                            // a wrong root type shows up as a ClassCastException instead of the
                            // missing-view message.
                            return new ItemWerewolfMessageLeftBinding((RelativeLayout) view, itemChatRoomGroupChatLeftDate, itemChatRoomGroupChatLeftName, itemLeftSeat, itemSeatNameLayout, leftMessageLayout);
                        }
                        id = R.id.left_message_layout;
                    } else {
                        id = R.id.item_seat_name_layout;
                    }
                } else {
                    id = R.id.item_left_seat;
                }
            } else {
                id = R.id.item_chat_room_group_chat_left_name;
            }
        } else {
            id = R.id.item_chat_room_group_chat_left_date;
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root stays detached and gets no parent-derived layout
     * params.
     */
    public static ItemWerewolfMessageLeftBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null viewGroup, since addView is called on it directly.
     */
    public static ItemWerewolfMessageLeftBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the item root for bind, while viewGroup
        // still supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.item_werewolf_message_left, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the same view that was passed to bind.
        return this.rootView;
    }
}
