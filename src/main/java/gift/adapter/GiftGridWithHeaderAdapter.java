/*
 * Backs a RecyclerView grid of gift entries that may be led by one optional header view. When a
 * header is set, it takes adapter position 0 with view type 0 and every gift row moves down by
 * one. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder must all apply that
 * same offset. The adapter owns its entry list and replaces its contents through setData. Each row
 * shows the count, a cached name, and either a default image or a per-gift one.
 */
package gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftCountEntry;

import java.util.ArrayList;
import java.util.List;

public class GiftGridWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null means no header; setting one changes the item count and every position, hence the full
     * refresh in setHeaderView.
     */
    private View headerView;

    public Context context;

    /**
     * Created empty and only changed in place by setData, so the list returned by getData is the
     * live one the adapter draws from.
     */
    private List<GiftCountEntry> data;
    private boolean whiteText;

    public GiftGridWithHeaderAdapter(Context context, boolean whiteText) {
        this.context = context;
        this.data = new ArrayList<>();
        this.whiteText = whiteText;
    }

    public Context getContext() {
        return context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }
    public List<GiftCountEntry> getData() {
        return data;
    }



    @Override
    public int getItemCount() {
        // Example: three entries with a header give 4 items, and without one give 3.
        int count = (data == null) ? 0 : data.size();
        return (headerView == null) ? count : count + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a gift row; only position 0 can be the header.
        if (headerView != null && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder) {
            // the header view needs no binding
        } else {
            GiftViewHolder giftViewHolder = (GiftViewHolder)holder;
            if(headerView != null) {
                // Removes the header offset, so adapter position 1 maps to data index 0.
                position = position - 1;
            }
            GiftCountEntry item = data.get(position);
            giftViewHolder.countView.setText(String.valueOf(item.getCount()));
            giftViewHolder.nameView.setText(GiftCache.getBackpackGiftName(item.getId()));
            // Zero-count entries show the default user flower drawable; others load the gift's
            // image with options chosen for that gift id.
            if(item.getCount()==0){
                giftViewHolder.icon.setImageResource(R.drawable.image_flower_default_user);
            }else {
                GiftImages.showGiftImageWithOptions(item.getId(),giftViewHolder.icon,GiftImages.getGiftUserOptionsFor(item.getId()));
            }

            // Colors are set on every bind because recycled holders keep their previous colors.
            if(whiteText){
                giftViewHolder.countView.setTextColor(getContext().getResources().getColor(R.color.white));
                giftViewHolder.nameView.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                giftViewHolder.countView.setTextColor(getContext().getResources().getColor(R.color.title));
                giftViewHolder.nameView.setTextColor(getContext().getResources().getColor(R.color.title));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The header holder wraps the single headerView instance instead of inflating a layout.
        if (viewType == 0 ) {
            return new HeaderViewHolder(headerView);
        }
        // Inflates against the parent to get its layout params, but leaves attaching to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_gridview, parent, false);
        return new GiftViewHolder(view);
    }

    public void setData(List<GiftCountEntry> data) {
        // A null list is ignored and leaves the current entries on screen. Otherwise the entries
        // are copied into the adapter's own list, so later changes to the caller's list are not
        // seen.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder{

        RecyclingImageView icon;
        TextView countView;
        TextView nameView;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_gift_icon);
            countView = itemView.findViewById(R.id.item_gift_total_count);
            nameView = itemView.findViewById(R.id.item_gift_name);
        }
    }
}
