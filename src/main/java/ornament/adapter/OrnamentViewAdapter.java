/*
 * Adapter where null entries in the item list stand for a separate row kind: they get view type 1
 * and are bound with no item, while real items get type 0. Both creating and binding a holder go
 * to OrnamentAdapterHelper with that code, so its handling of 0 and 1 must match what this class
 * passes.
 */
package ornament.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ornament.OrnamentAdapterHelper;
import ornament.shop.model.OrnamentItem;

import recycler.base.adapter.BaseRecyclerAdapter;

public class OrnamentViewAdapter extends BaseRecyclerAdapter<OrnamentItem> {

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a null placeholder entry and 0 for a real item; onCreateViewHolder
        // receives this code.
        return getItems().get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItems().get(position) == null) {
            OrnamentAdapterHelper.bindViewHolder(1, null, viewHolder);
        } else {
            OrnamentAdapterHelper.bindViewHolder(0, getItems().get(position), viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OrnamentAdapterHelper.createViewHolder(parent,viewType);
    }

}
