/*
 * List whose rows are titled grids of ornament items. Each row's data is a map: its first key is
 * the section title and that key's value holds the section's items. Every bind builds a new
 * MyOrnamentGridAdapter for the row's grid and stores it in gridAdapter, so the field refers to
 * the row bound most recently.
 */
package ornament.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ornament.shop.model.ShopItemInfo;

public class MyOrnamentListAdapter extends BaseListAdapter<Map<String, List<ShopItemInfo>>> {
    MyOrnamentGridAdapter gridAdapter;


    public MyOrnamentListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public MyOrnamentListAdapter(Context context, List<Map<String, List<ShopItemInfo>>> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(Map<String, List<ShopItemInfo>> items, int position, View view, ViewGroup parent) {
        View itemView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            itemView = getLayoutInflater().inflate(R.layout.item_lv_bubble, null);
            holder.titleText = itemView.findViewById(com.bun.miitmdid.R.id.title);
            holder.gridView = itemView.findViewById(R.id.gv_bubble);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (ViewHolder) view.getTag();
        }
        bindData(holder, items);
        return itemView;
    }

    private void bindData(ViewHolder holder, Map<String, List<ShopItemInfo>> items) {
        // An empty map leaves the row's views as they were, whether just inflated or recycled.
        if (items.isEmpty()) {
            return;
        }
        // Only the map's first key is read; any further entries are ignored.
        String type = items.keySet().iterator().next();
        List<ShopItemInfo> ornamentItems = items.get(type);
        // Reset to 3 on every bind because a recycled row may have been set to 2 for the section
        // matched below.
        holder.gridView.setNumColumns(3);
        // The section titled with this literal gets two columns; all others keep three.
        if (type.equals("我的气泡")) {
            holder.gridView.setNumColumns(2);
        }
        holder.titleText.setText(type);
        // A fresh grid adapter per bind, filled with this section's items. Its clearSelection also
        // ends the shared named transaction, so binding any row cancels a pending selection from
        // any grid.
        gridAdapter = new MyOrnamentGridAdapter(getContext());
        gridAdapter.getItems().clear();
        gridAdapter.getItems().addAll(ornamentItems);
        gridAdapter.clearSelection();
        holder.gridView.setAdapter(gridAdapter);
    }

    private static class ViewHolder {
        TextView titleText;
        WrapHeightGridView gridView;
    }
}
