/*
 * Fills a grid with one ImageView cell per drawable resource id, in list order. Cells are inflated
 * only when no recycled view is offered, and a holder stored as the view tag saves the lookup on
 * reuse. setItemSize must be called before cells are first inflated, since the size is applied
 * only then.
 */
package common.widget.emoji.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;

public class EmojiGridAdapter extends BaseAdapter {
    /**
     * Kept as passed in; its size sets the cell count.
     */
    private final ArrayList<Integer> resourceIds;
    //表情网格每项的宽高
    private int itemWidth;
    private int itemHeight;

    public EmojiGridAdapter(ArrayList<Integer> resourceIds) {
        this.resourceIds = resourceIds;
    }

    @Override
    public Integer getItem(int position) {
        return resourceIds.get(position);
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return resourceIds.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView;
        GridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GridViewHolder();
            gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_dafault,
                    parent, false);
            viewHolder.imageView = gridView.findViewById(R.id.emoji);
            // Both sizes must be positive; otherwise the cell keeps the size from its layout.
            // Recycled cells keep whatever size they were first given.
            if (itemWidth > 0 && itemHeight > 0) {
                gridView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            }
            gridView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
            gridView = convertView;
        }
        int resId = getItem(position);
        // Every cell, new or reused, gets the image for its current position, so nothing from an
        // earlier position remains.
        viewHolder.imageView.setImageResource(resId);
        return gridView;
    }

    private static class GridViewHolder {
        ImageView imageView;
    }
}
