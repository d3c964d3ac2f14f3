/*
 * Lists songs by name in plain list rows, reusing row views through a tag-held holder. The adapter
 * starts with an empty list. Each row shows the song's title or, when that is empty or null, the
 * file name taken from its path.
 */
package moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.music.model.SongInfo;
import common.ui.BaseListAdapter;

import app.FileUtil;

import java.util.ArrayList;

public class RecordMusicListAdapter extends BaseListAdapter<SongInfo> {

    private static class MusicViewHolder {
        TextView nameView;
    }


    public RecordMusicListAdapter(Context context) {
        super(context);
        setItems(new ArrayList<SongInfo>());
    }

    @Override
    public View getView(SongInfo entity, int itemPosition, View convertView, ViewGroup parent) {
        final MusicViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so no parent layout parameters are applied
            // to its root.
            convertView = getLayoutInflater().inflate(R.layout.item_record_local_music_list, null);
            holder = new MusicViewHolder();
            holder.nameView = convertView.findViewById(R.id.item_music_list_name);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }
        String name = entity.getTitle();
        if (TextUtils.isEmpty(name))
            name = FileUtil.getFileName(entity.getPath());

        holder.nameView.setText(name);
        return convertView;
    }

}
