/*
 * Lists EmojiInfo entries as rows with an image and a name, loading the image through
 * EmojiImageLoader. getView inflates a row only when no recycled view is offered and caches its
 * two child views in a holder set as the view tag. Every row, new or reused, goes through
 * bindItem, so a reused row shows only the current entry.
 */
package common.widget.emoji.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.model.EmojiInfo;

import java.util.List;

public class EmojiListAdapter extends BaseAdapter {
    /**
     * Kept by reference; getCount and getItem read its current contents.
     */
    private List<EmojiInfo> emojis;

    public EmojiListAdapter(List<EmojiInfo> emojis) {
        this.emojis = emojis;
    }

    @SuppressWarnings("SameParameterValue")
    private void bindItem(EmojiInfo emojiInfo, ListViewHolder holder) {
        EmojiImageLoader.showEmoji(holder.imageView, emojiInfo);
        holder.nameView.setText(emojiInfo.getEmojiName());
    }

    @Override
    public EmojiInfo getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            holder = new ListViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // The tag cast needs the recycled view to have come from this adapter, which always
            // sets a ListViewHolder.
            holder = (ListViewHolder) convertView.getTag();
        }
        EmojiInfo emojiInfo = getItem(position);
        bindItem(emojiInfo, holder);
        return convertView;
    }

    private static class ListViewHolder {
        RecyclingImageView imageView;
        TextView nameView;
    }
}
