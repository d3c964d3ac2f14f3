/*
 * Renders a grid of gift counts, one icon per gift with an optional "X<count>" label, and turns a
 * tap into opening the gift dialog. getView binds each row from a GiftCountEntry and the three
 * fields below. A tap first looks up a product id in GiftCache; when the cache returns 0 it
 * fetches the gift, and only then calls GiftManager.showGiftDialog. The fields are read at bind
 * time, so a setter only affects rows bound after it is called.
 */
package gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift.cache.GiftCache;
import gift.cache.GiftManager;
import gift.image.GiftImages;
import gift.model.GiftCountEntry;
import gift.model.GiftRankMember;

import java.util.ArrayList;

/**
 * 通用礼物适配器
 */
public class GiftCommonAdapter extends BaseListAdapter<GiftCountEntry> {
    private boolean showCount;
    private boolean clickEnabled = true;
    /**
     * -1 is the no-selection value; a row is drawn selected only when its gift id equals this.
     */
    private int selectedGiftId = -1;

    public GiftCommonAdapter(Context context) {
        super(context, new ArrayList<GiftCountEntry>());
    }

    public int getSelectedGiftId() {
        return selectedGiftId;
    }

    @Override
    public View getView(final GiftCountEntry item, final int position, View convertView, final ViewGroup parent) {
        GiftCommonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_gift_grid, parent, false);
            holder = new GiftCommonViewHolder();
            holder.bgView = convertView.findViewById(R.id.gift_bg);
            holder.iconView = convertView.findViewById(R.id.gift_icon);
            holder.countView = convertView.findViewById(R.id.gift_count);
            convertView.setTag(holder);
        } else {
            holder = (GiftCommonViewHolder) convertView.getTag();
        }

        // The holder remembers the gift id it last loaded, so a recycled view showing the same
        // gift skips reloading its image.
        if (holder.lastGiftId != item.getId()) {
            GiftImages.showGiftImageWithOptions(item.getId(), holder.iconView, GiftImages.getGiftOptions(item.getId()));
        }
        holder.lastGiftId = item.getId();

        if (showCount) {
            holder.countView.setText("X" + item.getCount());
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled view never keeps the previous row's selected state.
        holder.bgView.setSelected(item.getId() == selectedGiftId);

        if (clickEnabled) {
            convertView.setOnClickListener(v -> onItemClick(item, parent, v));
        }
        return convertView;
    }

    private void onItemClick(GiftCountEntry item, ViewGroup parent, View v) {
        int id = GiftCache.getProductIdByKey(item.getId());
        // 0 means the key has no cached product id; the gift is fetched, and the dialog opens from
        // the callback using the fetched item's user id instead.
        if (id == 0) {
            GiftCache.fetchGiftDirect(item.getId(), (success, targetItem) -> onGiftResult(parent, item, success, targetItem));
            return;
        }
        showGiftDialog(parent.getContext(), id, item);
    }

    private void onGiftResult(ViewGroup parent, GiftCountEntry item, boolean success, GiftRankMember targetItem) {
        // A failed fetch or a null result ends the tap silently.
        if (!success || targetItem == null) {
            return;
        }
        int id = targetItem.getUserId();
        showGiftDialog(parent.getContext(), id, item);
    }

    private void showGiftDialog(Context context, int id, GiftCountEntry item) {
        // The dialog needs a FragmentActivity, so any other context, a null item or a zero count
        // opens nothing.
        if (!(context instanceof FragmentActivity) || item == null || item.getCount() == 0) {
            return;
        }
        GiftManager.showGiftDialog((FragmentActivity) context, id);
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public void setSelectedGiftId(int selectedGiftId) {
        this.selectedGiftId = selectedGiftId;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    private static class GiftCommonViewHolder {
        public View bgView;
        public RecyclingImageView iconView;
        public TextView countView;

        int lastGiftId;
    }
}
