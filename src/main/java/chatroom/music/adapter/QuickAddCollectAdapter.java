/*
 * ListView adapter for the quick-add collection list. A RankedItem with rank -999 is drawn as the
 * "new collection" row with an add icon and no count. Every other item shows its name, its
 * formatted count and the collection icon.
 */
package chatroom.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.music.model.RankedItem;
import common.ui.BaseListAdapter;

import java.util.ArrayList;

public class QuickAddCollectAdapter extends BaseListAdapter<RankedItem>{

    public QuickAddCollectAdapter(Context context) {
        super(context, new ArrayList<RankedItem>());
    }

    @Override
    public View getView(RankedItem item, int position, View convertView, ViewGroup parent) {
        QuickAddCollectViewHolder viewHolder;
        if(convertView == null){
            convertView = getLayoutInflater().inflate(R.layout.quick_add_collect_item, parent, false);
            viewHolder = new QuickAddCollectViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.collect_name);
            viewHolder.countView = convertView.findViewById(R.id.music_count);
            viewHolder.iconView = convertView.findViewById(R.id.collect_icon);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (QuickAddCollectViewHolder) convertView.getTag();
        }
        if(item != null){
            // The count view is hidden for the -999 row and shown again in the other branch,
            // because a reused row may come from either kind of item.
            if(item.getRank() == -999){
                viewHolder.nameView.setText(R.string.chat_room_music_new_collect_list);
                viewHolder.iconView.setImageResource(R.drawable.quick_add_collect_add);
                viewHolder.countView.setVisibility(View.GONE);
            }else{
                viewHolder.nameView.setText(item.getName());
                viewHolder.countView.setText(String.format(getContext().getResources().getString(R.string.chat_room_music_collect_music_count), item.getCount()));
                viewHolder.iconView.setImageResource(R.drawable.music_collect_icon);
                viewHolder.countView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    protected static class QuickAddCollectViewHolder{
        TextView nameView;
        ImageView iconView;
        TextView countView;
    }
}
