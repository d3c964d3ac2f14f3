/*
 * Shows share items in a horizontal RecyclerView through an inner adapter that reads this object's
 * item list directly. Items may be added before or after bindRecyclerView; the adapter is
 * refreshed once it exists. Each item view stores its position as a tag so the single click
 * handler can look the item up again. ShareItemConfig items can override icon size, item width,
 * text size and label visibility.
 */
package share;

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

import java.util.ArrayList;
import java.util.List;

import share.item.ShareItem;
import share.item.ShareItemConfig;

public class ShareRecycleViewAdapter {
    private final Context context;
    /**
     * Shared with the inner adapter and returned live by getItems, so outside changes show on the
     * next refresh.
     */
    private final List<ShareItem> items = new ArrayList<>();
    private ShareItemAdapter2 adapter;

    public ShareRecycleViewAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<ShareItem> items) {
        for (ShareItem item : items) {
            // Null entries are dropped, so positions count only real items.
            if (item == null) continue;
            this.items.add(item);
        }
        // Before bindRecyclerView there is no adapter and the items are only stored.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        // Each call creates a new inner adapter, which drops any click listener set on the
        // previous one.
        recyclerView.setAdapter(this.adapter = new ShareItemAdapter2());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    public List<ShareItem> getItems() {
        return items;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_icon);
            name = itemView.findViewById(R.id.share_name);
        }
    }

    class ShareItemAdapter2 extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener {
        private OnItemClickListener listener;

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_grid, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            // One adapter instance handles clicks for every item view it creates.
            view.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ShareItem item = items.get(position);
            holder.icon.setImageResource(item.getIconRes());
            holder.name.setText(item.getLabel());
            // Written on every bind so a recycled view carries its current position for onClick.
            holder.itemView.setTag(position);
            if (item instanceof ShareItemConfig) {
                ShareItemConfig itemConfig = (ShareItemConfig) item;
                // A negative getCategory keeps the layout's icon size; otherwise the value is
                // applied in pixels to both width and height.
                if (itemConfig.getCategory() >= 0) {
                    holder.icon.getLayoutParams().width = itemConfig.getCategory();
                    holder.icon.getLayoutParams().height = itemConfig.getCategory();
                }
                // Values from 0 upward are converted as dp; -1 and -2 are kept as the match-parent
                // and wrap-content layout constants.
                if (itemConfig.getAlpha() >= -2) {
                    float width = itemConfig.getAlpha();
                    holder.itemView.getLayoutParams().width = width >= 0 ? ViewHelper.dp2px(context, width) : (int) width;
                }
                // A non-negative getSortKey is taken as the label's text size in pixels.
                if (itemConfig.getSortKey() >= 0)
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemConfig.getSortKey());
                // Only ShareItemConfig items get the title color and a visibility from isVisible.
                holder.name.setTextColor(context.getResources().getColor(R.color.title));
                holder.name.setVisibility(itemConfig.isVisible() ? View.VISIBLE : View.GONE);
            }

        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View view) {
            // Clicks before a listener is set are ignored.
            if (listener != null) {
                int position = (int) view.getTag();
                listener.onItemClick(position, items.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ShareItem item);
    }

    /**
     * Has effect only after bindRecyclerView; a listener passed earlier is not stored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (adapter != null) adapter.setListener(listener);
    }
}
