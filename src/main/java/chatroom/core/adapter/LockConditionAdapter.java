/*
 * Lists seat lock entries in a plain list view, one text row per entry showing its password value.
 * Rows are reused: a row is inflated and its holder stored as the view tag only when no recycled
 * view is offered.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chatroom.core.room.seatlock.SeatLockInfo;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

public class LockConditionAdapter extends BaseListAdapter<SeatLockInfo> {

    public LockConditionAdapter(Context context, List<SeatLockInfo> dataList) {
        super(context, dataList);
    }

    public static class LockConditionViewHolder {
        public View rootView;
        public TextView contentText;

        public LockConditionViewHolder(View rootView) {
            this.rootView = rootView;
            contentText = rootView.findViewById(com.bun.miitmdid.R.id.content);
        }
    }

    @Override
    public View getView(SeatLockInfo item, int position, View convertView, ViewGroup parent) {
        View rootView;
        LockConditionViewHolder viewHolder;
        if (convertView == null) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_conditin, parent, false);
            viewHolder = new LockConditionViewHolder(rootView);
            rootView.setTag(viewHolder);
        } else {
            rootView = convertView;
            viewHolder = (LockConditionViewHolder) rootView.getTag();
        }
        // Set on every call, so a recycled row never keeps the previous entry's text.
        viewHolder.contentText.setText(item.getPassword());
        return rootView;
    }
}
