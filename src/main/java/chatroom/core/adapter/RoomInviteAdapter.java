/*
 * Drives a horizontal RecyclerView of share targets for room invitations through an inner adapter.
 * Items are collected in shareItems, which the inner adapter reads directly. setupRecyclerView
 * creates that adapter and must run before setOnItemClickListener, because the listener is dropped
 * while no adapter exists. Each row is 70 dp wide by default. Items of type ShareItemConfig can
 * change the icon size, row width, text size, label visibility and a badge icon.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import share.item.ShareItem;
import share.item.ShareItemConfig;

import java.util.ArrayList;
import java.util.List;

public class RoomInviteAdapter {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ShareAdapter adapter;
    /**
     * Overwritten in the constructor with 70 dp converted to pixels; every ShareViewHolder uses
     * this value as its row width.
     */
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private Context context;
    private List<ShareItem> shareItems = new ArrayList<>();


    public RoomInviteAdapter(Context context) {
        this.context = context;
        itemWidth = ViewHelper.dp2px(context, 70.0F);
    }

    public void addItems(List<ShareItem> items) {
        // Null entries are skipped. The adapter is refreshed only if setupRecyclerView has already
        // run; otherwise the items appear once setup happens.
        for (ShareItem i : items) {
            if (i == null) {
                continue;
            }
            shareItems.add(i);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setupRecyclerView(RecyclerView rv) {
        this.recyclerView = rv;
        adapter = new ShareAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Refreshes the list so that items added before setup are displayed.
        adapter.notifyDataSetChanged();
    }


    class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        ImageView newIconView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            // Each row gets the fixed width and fills the list's height.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(lp);
            iconView = itemView.findViewById(R.id.share_icon);
            nameView = itemView.findViewById(R.id.share_name);
            newIconView = itemView.findViewById(R.id.ivNewIcon);
        }
    }

    class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {
        private OnItemClickListener itemClickListener;

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View shareItem = LayoutInflater.from(context).inflate(R.layout.item_room_invite_grid, parent, false);
            ShareViewHolder holder = new ShareViewHolder(shareItem);
            // One listener, the adapter itself, serves every row; it finds the tapped item through
            // the position stored in the row's tag.
            shareItem.setOnClickListener(this);
            return holder;
        }

        public void setItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem shareItem = shareItems.get(position);
            holder.iconView.setImageResource(shareItem.getIconRes());
            holder.nameView.setText(shareItem.getLabel());
            // This position tag is read back by onClick to look up the tapped item.
            holder.itemView.setTag(position);

            if (shareItem instanceof ShareItemConfig) {
                ShareItemConfig shareItemConfig = (ShareItemConfig) shareItem;
                // A non-negative category is used as the icon's width and height in pixels.
                if (shareItemConfig.getCategory() >= 0) {
                    holder.iconView.getLayoutParams().width = shareItemConfig.getCategory();
                    holder.iconView.getLayoutParams().height = shareItemConfig.getCategory();
                }
                // An alpha value of -2 or more is treated as dp and converted to pixels for the
                // row width.
                if (shareItemConfig.getAlpha() >= -2) {
                    holder.itemView.getLayoutParams().width = ViewHelper.dp2px(context, shareItemConfig.getAlpha());
                }
                // A non-negative sort key is used as the label's text size in pixels.
                if (shareItemConfig.getSortKey() >= 0) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareItemConfig.getSortKey());
                }
                holder.nameView.setVisibility(shareItemConfig.isVisible() ? View.VISIBLE : View.GONE);

                boolean selected = shareItemConfig.isSelected();
                holder.newIconView.setVisibility(selected ? View.VISIBLE : View.GONE);

                // A non-zero badge count is treated as a drawable resource for the new-icon view,
                // and it is applied only when the item is selected.
                int drawableSource = shareItemConfig.getBadgeCount();
                if (drawableSource != 0) {
                    if (selected) {
                        holder.newIconView.setImageResource(drawableSource);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return shareItems.size();
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener has been set.
            if (itemClickListener != null) {
                int position = (Integer) view.getTag();
                itemClickListener.onItemClick(position, shareItems.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ShareItem shareItem);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        if(adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    /**
     * Returns the list itself rather than a copy. Changes made through it reach the RecyclerView
     * only after addItems or setupRecyclerView triggers a refresh.
     */
    public List<ShareItem> getItems(){
        return shareItems;
    }
}
