package common.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.music.model.MusicItem;
import common.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a folder's songs to pick from; songs already collected are marked and can't be checked.
 */
public class MusicSelectAdapter extends BaseListAdapter<MusicItem> {

    public MusicSelectAdapter(Context context, List<? extends MusicItem> items) {
        super(context, new ArrayList<MusicItem>(items));
    }

    @Override
    public View getView(MusicItem item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_list, null);
        }
        TextView nameText = convertView.findViewById(R.id.item_music_list_name);
        CheckBox checkBox = convertView.findViewById(R.id.item_music_list_checkbox);
        View oldSelectView = convertView.findViewById(R.id.item_music_list_oldselect);
        String name = item.getName();
        nameText.setText(TextUtils.isEmpty(name) ? FileUtil.getFileName(item.getPath()) : name);
        oldSelectView.setVisibility(item.isCollected() ? View.VISIBLE : View.GONE);
        checkBox.setEnabled(!item.isCollected());
        checkBox.setChecked(item.isCollected() || item.isSelected());
        return convertView;
    }
}
