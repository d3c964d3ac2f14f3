/*
 * Shows a row of gifts with their names and images and highlights one selected position. The
 * selected item gets full alpha and the primary text colour, while all others are dimmed and use
 * the secondary colour. The selection is only an index held by the adapter.
 */
package gift.spreadgift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift.image.GiftImages;
import gift.model.GiftInfo;

import java.util.List;

public class ProfileGiftAdapter2 extends BaseListAdapter<GiftInfo> {

    /**
     * Alpha for unselected icons, out of the 255 used for the selected one.
     */
    private static int unselectedAlpha = 40;
    /**
     * Position 0 is selected until setSelectedIndex changes it.
     */
    private int selectedIndex = 0;
    public ProfileGiftAdapter2(Context context, List<GiftInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(GiftInfo data, int position, View convertView, ViewGroup parent) {
        ProfileGiftHolder holder;

        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_profile_gift_alt, null);
            holder = new ProfileGiftHolder();
            holder.icon = convertView.findViewById(R.id.icon_item_gift);
            holder.countText = convertView.findViewById(R.id.text_item_gift_count);
            convertView.setTag(holder);
        } else {
            holder = (ProfileGiftHolder) convertView.getTag();
        }

        holder.countText.setText(data.getName());
        GiftImages.showGiftImage(data.getId(), holder.icon);
        // Every bind applies the unselected look first, so a recycled view that was selected loses
        // its highlight unless this position is the selected one.
        holder.icon.setAlpha(unselectedAlpha);
        holder.countText.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));

        if (position == selectedIndex) {
            holder.icon.setAlpha(255);
            holder.countText.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        }
        return convertView;
    }
    /**
     * Only stores the index. Rows change when they are next bound through getView.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    private static class ProfileGiftHolder {
        RecyclingImageView icon;
        TextView countText;

    }


}
