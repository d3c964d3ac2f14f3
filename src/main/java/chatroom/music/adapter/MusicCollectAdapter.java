/*
 * ListView adapter for music collections given as RankedItem, showing each collection's name and a
 * formatted song count. It reuses convertView and keeps the looked-up views in a holder stored as
 * the view's tag.
 */
package chatroom.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.music.model.RankedItem;
import common.ui.BaseListAdapter;

import java.util.ArrayList;

public class MusicCollectAdapter extends BaseListAdapter<RankedItem> {

    public MusicCollectAdapter(Context context) {
        super(context, new ArrayList<RankedItem>());
    }

    @Override
    public View getView(RankedItem item, int position, View convertView, ViewGroup parent) {
        MusicCollectViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent view group, so the row starts without layout parameters
            // from the list.
            convertView = getLayoutInflater().inflate(R.layout.item_chat_room_music_collect_list, null, false);
            viewHolder = new MusicCollectViewHolder();

            RelativeLayout mainLayout = convertView.findViewById(R.id.item_music_collect_layout);
            viewHolder.nameView = convertView.findViewById(R.id.music_collect_name);
            viewHolder.countView = convertView.findViewById(R.id.music_num);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MusicCollectViewHolder) convertView.getTag();
        }
        // A null item leaves the row's views as they were.
        if (item != null) {
            viewHolder.nameView.setText(item.getName());
            // The count is inserted into the collect-count format string resource.
            viewHolder.countView.setText(String.format(getContext().getResources().getString(R.string.chat_room_music_collect_music_count), item.getCount()));
        }
        return convertView;
    }

    protected static class MusicCollectViewHolder {
        TextView nameView;
        TextView countView;
    }
}
