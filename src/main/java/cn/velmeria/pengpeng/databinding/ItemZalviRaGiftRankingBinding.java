/*
 * Binds the seven child views of the gift ranking row inflated from item_chat_hall_gift_ranking,
 * whose top view is a RelativeLayout. The inflate overloads only produce the view tree. bind does
 * the checking: it looks up each child by id in a fixed order and throws with the resource name of
 * the first one missing. A binding is created only when every lookup succeeds, and its fields
 * never change afterwards.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemZalviRaGiftRankingBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView chatRoomAllGiftBtn;

    public final RecyclingImageView chatRoomAllGiftImg;

    public final TextView chatRoomAllGiveTxt;

    public final CircleWebImageProxyView chatRoomAllReviceIcon;

    public final CircleWebImageProxyView chatRoomAllSendIcon;

    public final TextView giftCount;

    public final TextView textDate;

    /**
     * Private so that every instance comes out of bind with all seven fields already checked for
     * null.
     */
    private ItemZalviRaGiftRankingBinding(RelativeLayout rootView, TextView chatRoomAllGiftBtn,
            RecyclingImageView chatRoomAllGiftImg, TextView chatRoomAllGiveTxt,
            CircleWebImageProxyView chatRoomAllReviceIcon,
            CircleWebImageProxyView chatRoomAllSendIcon, TextView giftCount, TextView textDate) {
        this.rootView = rootView;
        this.chatRoomAllGiftBtn = chatRoomAllGiftBtn;
        this.chatRoomAllGiftImg = chatRoomAllGiftImg;
        this.chatRoomAllGiveTxt = chatRoomAllGiveTxt;
        this.chatRoomAllReviceIcon = chatRoomAllReviceIcon;
        this.chatRoomAllSendIcon = chatRoomAllSendIcon;
        this.giftCount = giftCount;
        this.textDate = textDate;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemZalviRaGiftRankingBinding inflate(LayoutInflater inflater) {
        // Same as passing a null parent and false; the returned root is detached and carries no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    public static ItemZalviRaGiftRankingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view itself; a non-null parent here only supplies
        // LayoutParams. addView below does the attaching, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_hall_gift_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemZalviRaGiftRankingBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Each lookup also casts to the declared view class, so a view with this id but a
            // different type throws ClassCastException instead of being reported as missing.
            id = R.id.chat_room_all_gift_btn;
            TextView chatRoomAllGiftBtn = rootView.findViewById(id);
            if (chatRoomAllGiftBtn == null) {
                break missingId;
            }

            id = R.id.chat_room_all_gift_img;
            RecyclingImageView chatRoomAllGiftImg = rootView.findViewById(id);
            if (chatRoomAllGiftImg == null) {
                break missingId;
            }

            id = R.id.chat_room_all_give_txt;
            TextView chatRoomAllGiveTxt = rootView.findViewById(id);
            if (chatRoomAllGiveTxt == null) {
                break missingId;
            }

            id = R.id.chat_room_all_revice_icon;
            CircleWebImageProxyView chatRoomAllReviceIcon = rootView.findViewById(id);
            if (chatRoomAllReviceIcon == null) {
                break missingId;
            }

            id = R.id.chat_room_all_send_icon;
            CircleWebImageProxyView chatRoomAllSendIcon = rootView.findViewById(id);
            if (chatRoomAllSendIcon == null) {
                break missingId;
            }

            id = R.id.gift_count;
            TextView giftCount = rootView.findViewById(id);
            if (giftCount == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            // The cast to RelativeLayout matches getRoot's narrowed return type; a root of any
            // other class throws ClassCastException.
            return new ItemZalviRaGiftRankingBinding((RelativeLayout) rootView, chatRoomAllGiftBtn,
                    chatRoomAllGiftImg, chatRoomAllGiveTxt, chatRoomAllReviceIcon,
                    chatRoomAllSendIcon, giftCount, textDate);
        }
        // Only reached by a break, so id names the first view that was not found; the message uses
        // getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
