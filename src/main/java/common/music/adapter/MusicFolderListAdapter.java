/*
 * Binds music folders to list rows and reuses recycled rows through a ViewHolder stored in the
 * row's tag. Each row shows the folder name, a line with the track count and folder path, and a
 * selection count. Rows with at least one selection are drawn activated, with a selected icon.
 */
package common.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.music.model.MusicFolder;
import common.music.model.MusicItem;
import common.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MusicFolderListAdapter extends BaseListAdapter<MusicFolder> {

    public MusicFolderListAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(MusicFolder item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_folder, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.folder_icon);
            holder.folderName = convertView.findViewById(R.id.folder_name);
            holder.folderInfo = convertView.findViewById(R.id.folder_info);
            holder.chooseCount = convertView.findViewById(R.id.choose_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.folderName.setText(item.getName());
        holder.folderInfo.setText(getContext().getString(R.string.chat_room_music_folder_info_label, String.valueOf(item.getMusicList().size()), item.getPath()));

        // Only the size of this list is used. It counts the tracks in the folder that are flagged
        // chosen and adds the folder's own chosen count, so a chosenCount of 2 plus 3 chosen
        // tracks shows 5.
        List<MusicItem> selectItems = new ArrayList<>();
        for (MusicItem musicItem : item.getMusicList()) {
            if (musicItem.isChosen()) {
                selectItems.add(musicItem);
            }
        }
        int selectCount = item.getChosenCount() + selectItems.size();

        if (selectCount > 0) {
            holder.chooseCount.setText(getContext().getString(R.string.chat_room_music_choose_music, selectCount));
            convertView.setActivated(true);
            holder.icon.setSelected(true);
        } else {
            // Clears the text and both states explicitly, because a recycled row may still carry
            // the previous folder's selection.
            holder.chooseCount.setText("");
            convertView.setActivated(false);
            holder.icon.setSelected(false);
        }
        return convertView;
    }

    private static class ViewHolder {
        View icon;
        TextView folderName;
        TextView folderInfo;
        TextView chooseCount;
    }

}
