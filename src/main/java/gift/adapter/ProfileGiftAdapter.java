/*
 * Shows a user's gifts as icon-and-label cells, with no selection state or click handling.
 */
package gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftCountEntry;

import java.util.ArrayList;

/**
 * 用户资料礼物列表适配器
 */
public class ProfileGiftAdapter extends BaseListAdapter<GiftCountEntry> {

    public ProfileGiftAdapter(Context context) {
        super(context, new ArrayList<GiftCountEntry>());
    }

    @Override
    public View getView(GiftCountEntry item, int position, View convertView, ViewGroup parent) {
        ProfileGiftViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_profile_gift, null);
            holder = new ProfileGiftViewHolder();
            holder.iconView = convertView.findViewById(R.id.icon_item_gift);
            holder.countView = convertView.findViewById(R.id.text_item_gift_count);
            convertView.setTag(holder);
        } else {
            holder = (ProfileGiftViewHolder) convertView.getTag();
        }
        // A zero count switches the cell to a placeholder: the label shows the gift's backpack
        // name from GiftCache instead of a number, and the icon is a fixed default drawable.
        if (item.getCount() == 0) {
            holder.countView.setText(GiftCache.getBackpackGiftName(item.getId()));
            holder.iconView.setImageResource(R.drawable.image_flower_default_user);
        } else {
            // A nonzero count is shown as a plain number, without the X prefix used in
            // GiftCommonAdapter.
            holder.countView.setText(String.valueOf(item.getCount()));
            // Unlike GiftCommonAdapter, no last-loaded id is kept, so the image request is made on
            // every bind.
            GiftImages.showGiftImageWithOptions(item.getId(), holder.iconView, GiftImages.getGiftUserOptionsFor(item.getId()));
        }
        return convertView;
    }

    private static class ProfileGiftViewHolder {
        public RecyclingImageView iconView;
        public TextView countView;
    }
}
