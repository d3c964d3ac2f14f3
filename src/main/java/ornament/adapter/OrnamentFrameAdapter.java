/*
 * RecyclerView adapter for ornament frames shown as OrnamentItemView cells. It keeps its own copy
 * of the items, draws each cell's highlight from the item's isSelected(), and reports taps to an
 * OnFrameSelectListener without changing selection itself. setItems replaces the whole list and
 * redraws. The constructor casts its context, so it must be an Activity.
 */
package ornament.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import ornament.shop.model.OrnamentItem;
import ornament.widget.OrnamentItemView;

public class OrnamentFrameAdapter extends RecyclerView.Adapter<OrnamentFrameAdapter.OrnamentFrameViewHolder> {

    private List<OrnamentItem> items = new ArrayList<>();
    private Activity activity;
    private OnFrameSelectListener listener;

    public OrnamentFrameAdapter(Context context, OnFrameSelectListener listener) {
        // Throws ClassCastException if the context is not an Activity; the activity is used as the
        // inflater's context.
        activity = (Activity) context;
        this.listener = listener;
    }

    /**
     * Forwards the tapped item; with no listener the tap does nothing. The highlight changes only
     * after the caller updates the item's selected state and the cell is bound again.
     */
    private void onItemClicked(OrnamentItem ornamentItem, View view) {
        if (listener != null) {
            listener.onSelect(ornamentItem);
        }
    }

    @Override
    public void onBindViewHolder(OrnamentFrameViewHolder ornamentFrameViewHolder, int i) {
        OrnamentItem item = items.get(i);
        ornamentFrameViewHolder.ornamentView.bindOrnament(item, 0);
        // The selected state is read from the item on each bind, so recycled cells never keep a
        // previous item's highlight.
        ornamentFrameViewHolder.ornamentView.setSelected(item.isSelected());
        ornamentFrameViewHolder.ornamentView.setOnClickListener(v -> onItemClicked(item, v));
    }

    @Override
    public OrnamentFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_ornament_frame, null);
        return new OrnamentFrameViewHolder(view);
    }

    public void setItems(List<OrnamentItem> items) {
        // A null argument keeps the current items; an empty list clears them.
        if (items == null) return;
        // The items are copied into the adapter's own list, so later edits to the caller's list do
        // not reach the display until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public static class OrnamentFrameViewHolder extends RecyclerView.ViewHolder {

        private OrnamentItemView ornamentView;

        public OrnamentFrameViewHolder(View view) {
            super(view);
            ornamentView = view.findViewById(R.id.item_ornamentitemview);

        }
    }

    /**
     * Receives the tapped frame item.
     */
    public interface OnFrameSelectListener {
        void onSelect(OrnamentItem item);
    }
}
