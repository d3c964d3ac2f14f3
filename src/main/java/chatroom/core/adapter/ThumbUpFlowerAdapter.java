/*
 * Shows the flowers a user can give. Each item is a gift id that the gift cache resolves into an
 * image, a name and a coin cost. Rows costing more than the current user's coin total get a
 * disabling overlay and ignore clicks. One position is highlighted as selected, and an affordable
 * click moves the highlight, reports the flower to the listener and rebinds all rows.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftRankMember;

/**
 * 房间点赞献花选择适配器
 */
public class ThumbUpFlowerAdapter extends BaseListAdapter<Integer> {

    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    private int selectedPosition = 0;
    private OnFlowerSelectedListener listener;

    public ThumbUpFlowerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(Integer giftId, int position, View convertView, ViewGroup parent) {
        View rootView;
        FlowerViewHolder holder;
        if (convertView == null) {
            rootView = getLayoutInflater().inflate(R.layout.item_chat_room_thumb_up_flower, parent, false);
            holder = new FlowerViewHolder();
            holder.flowerImage = rootView.findViewById(R.id.flower);
            holder.selectedBg = rootView.findViewById(R.id.selected_bg);
            holder.selectedMark = rootView.findViewById(cn.velmeria.lmkit.R.id.selected);
            holder.nameText = rootView.findViewById(R.id.flower_name);
            holder.coinText = rootView.findViewById(R.id.flower_coin);
            holder.disableBg = rootView.findViewById(R.id.flower_disable_bg);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (FlowerViewHolder) rootView.getTag();
        }

        // The name comes from getUserName and the cost from getSeq of the cached entry.
        GiftRankMember flower = GiftCache.getGift(giftId);
        if (flower != null) {
            GiftImages.showFlowerImage(giftId, holder.flowerImage);
            holder.nameText.setText(flower.getUserName());
            holder.coinText.setText(String.valueOf(flower.getSeq()));

            // Example: a cost of 50 with 30 coins shows the overlay; with 50 coins it is hidden,
            // because an equal amount counts as affordable.
            if (flower.getSeq() > MasterManager.getMaster().getTotalCoinCount()) {
                holder.disableBg.setVisibility(View.VISIBLE);
            } else {
                holder.disableBg.setVisibility(View.GONE);
            }
        }

        if (position == selectedPosition) {
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBg.setVisibility(View.GONE);
            holder.selectedMark.setVisibility(View.GONE);
        }

        // flower may be null here, and onFlowerClick then does nothing.
        rootView.setOnClickListener(v -> onFlowerClick(flower, position, v));

        return rootView;
    }

    private static class FlowerViewHolder {
        RecyclingImageView flowerImage;
        ImageView selectedBg;
        ImageView selectedMark;
        TextView nameText;
        TextView coinText;
        ImageView disableBg;
    }

    private void onFlowerClick(GiftRankMember flower, int position, View view) {
        // The coin total is read again at click time. Without a listener the highlight does not
        // move, so the selection changes only together with a notification.
        if (flower != null && flower.getSeq() <= MasterManager.getMaster().getTotalCoinCount() && listener != null) {
            selectedPosition = position;
            listener.onFlowerSelected(flower);
            notifyDataSetChanged();
        }
    }

    public void setOnFlowerSelectedListener(OnFlowerSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFlowerSelectedListener {
        void onFlowerSelected(GiftRankMember flower);
    }
}
