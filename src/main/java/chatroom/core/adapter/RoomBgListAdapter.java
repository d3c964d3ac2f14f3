/*
 * Shows background categories as a list in which each row holds a title, a separator and a nested
 * grid of that category's backgrounds, drawn by RoomBgGridListAdapter. Rows of type 0 and type -1
 * hide their title, and type 0 also hides its separator.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chatroom.core.model.RoomBgTypeInfo;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.widget.WrapHeightGridView;

public class RoomBgListAdapter extends BaseListAdapter<RoomBgTypeInfo> {

    /**
     * Holds only the grid adapter of the most recently bound row; each bind replaces it.
     */
    private RoomBgGridListAdapter gridAdapter;

    public RoomBgListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(RoomBgTypeInfo item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_room_bg_list, parent, false);
            GroupViewHolder holder = new GroupViewHolder();
            holder.titleView = convertView.findViewById(com.bun.miitmdid.R.id.title);
            holder.gridView = convertView.findViewById(R.id.bg_gridview);
            holder.lineView = convertView.findViewById(R.id.list_line_img);
            convertView.setTag(holder);
        }

        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        bindView(holder, item);

        // These overrides run after bindView has made both views visible again, so a recycled row
        // never keeps the hidden state of the type it showed before.
        if (item.getTypeId() == 0) {
            holder.titleView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }

        if (item.getTypeId() == -1) {
            holder.titleView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    private void bindView(GroupViewHolder holder, RoomBgTypeInfo item) {
        holder.titleView.setVisibility(View.VISIBLE);
        holder.lineView.setVisibility(View.VISIBLE);

        holder.titleView.setText(item.getTypeName());
        // A new grid adapter is made on every bind, so the grid always shows this row's
        // backgrounds even when the row view is recycled.
        gridAdapter = new RoomBgGridListAdapter(getContext());
        gridAdapter.setItems(item.getBgInfos());
        holder.gridView.setAdapter(gridAdapter);
    }

    private class GroupViewHolder {
        private TextView titleView;
        private WrapHeightGridView gridView;
        private View lineView;
    }
}
