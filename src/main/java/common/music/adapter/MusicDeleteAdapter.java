package common.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.music.model.MusicFileInfo;
import common.ui.BaseListAdapter;

import java.util.List;
import java.util.Set;

/**
 * Rows of songs that can be marked for removal; the marked music ids are the caller's set.
 */
public class MusicDeleteAdapter extends BaseListAdapter<MusicFileInfo> {

    private final Set<String> selectedIds;

    public MusicDeleteAdapter(Context context, List<MusicFileInfo> items, Set<String> selectedIds) {
        super(context, items);
        this.selectedIds = selectedIds;
    }

    @Override
    public View getView(MusicFileInfo info, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_list, null);
        }
        TextView nameText = convertView.findViewById(R.id.item_music_list_name);
        CheckBox checkBox = convertView.findViewById(R.id.item_music_list_checkbox);
        String name = info.getName();
        nameText.setText(TextUtils.isEmpty(name) ? FileUtil.getFileName(info.getPath()) : name);
        checkBox.setChecked(selectedIds.contains(info.getMusicId()));
        return convertView;
    }
}
