/*
 * Lists gifts in a user menu with icon, name and price, and tapping the icon reports that gift.
 * The adapter itself is the click listener for every icon. The gift bound to a row is stored on
 * its icon under a tag key, so the shared onClick can tell which gift was tapped.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift.image.GiftImages;
import gift.model.GiftRankMember;

import java.util.ArrayList;

public class UserMenuGiftAdapter extends BaseListAdapter<GiftRankMember> implements View.OnClickListener {

    private UserMenuGiftAdapter.OnGiftClickListener listener;

    public UserMenuGiftAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(GiftRankMember gift, int position, View convertView, ViewGroup parent) {
        View rootView;
        GiftViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the XML root are not applied.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_menu_gift, null);
            holder = new GiftViewHolder();
            holder.icon = rootView.findViewById(R.id.chat_room_gift_icon);
            holder.nameText = rootView.findViewById(R.id.chat_room_gift_name);
            holder.coinText = rootView.findViewById(R.id.chat_room_gift_coin);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (UserMenuGiftAdapter.GiftViewHolder) rootView.getTag();
        }

        // The icon is looked up by the entry's user id field.
        GiftImages.showFlowerImage(gift.getUserId(), holder.icon);
        holder.nameText.setText(gift.getUserName());
        // The price text is the seq value followed directly by the coin label, with no separator
        // added.
        holder.coinText.setText(gift.getSeq() + getString(R.string.common_coin));

        // Rewritten on every bind so a recycled icon points to its current gift.
        holder.icon.setTag(R.id.tag_user_menu_gift_product, gift);
        holder.icon.setOnClickListener(this);

        return rootView;
    }

    public void setOnGiftClickListener(UserMenuGiftAdapter.OnGiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener is set or the icon carries no gift tag.
        if (listener != null) {
            GiftRankMember gift = (GiftRankMember) v.getTag(R.id.tag_user_menu_gift_product);
            if (gift != null) {
                listener.onGiftClick(gift);
            }
        }
    }

    public interface OnGiftClickListener {
        void onGiftClick(GiftRankMember gift);
    }

    private static class GiftViewHolder {
        RecyclingImageView icon;
        TextView nameText;
        TextView coinText;
    }
}
