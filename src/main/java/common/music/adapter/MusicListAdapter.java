/*
 * Draws one row per SongInfo with a checkbox. Songs already added are disabled and marked, and the
 * other rows show whether the song is in the caller's selection. Both the added paths and the
 * selection are keyed by song path.
 */
package common.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.music.model.SongInfo;
import common.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class MusicListAdapter extends BaseListAdapter<SongInfo> {

    /**
     * Optional; while it is null, no song counts as added.
     */
    private Set<String> addedPaths;
    /**
     * Owned by the caller and only read here, so the caller's changes appear on the next redraw.
     */
    private Map<String, SongInfo> selectedItems;

    /**
     * Starts with an empty list so getView has items to work on before the caller calls setItems.
     */
    public MusicListAdapter(Context context, Map<String, SongInfo> selectedItems) {
        super(context);
        this.selectedItems = selectedItems;
        setItems(new ArrayList<SongInfo>());
    }

    private static class MusicViewHolder {
        TextView nameText;
        CheckBox checkBox;
        View oldSelectView;
    }

    @Override
    public View getView(SongInfo info, int position, View convertView, ViewGroup parent) {
        MusicViewHolder viewHolder;

        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_list, null);
            viewHolder = new MusicViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.item_music_list_name);
            viewHolder.checkBox = convertView.findViewById(R.id.item_music_list_checkbox);
            viewHolder.oldSelectView = convertView.findViewById(R.id.item_music_list_oldselect);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MusicViewHolder) convertView.getTag();
        }

        String title = info.getTitle();

        // An untitled song falls back to the file name taken from its path.
        if (TextUtils.isEmpty(title)) {
            title = FileUtil.getFileName(info.getPath());
        }

        viewHolder.nameText.setText(title);

        // Added songs are disabled and marked; other rows are re-enabled and checked according to
        // the selection map.
        if (isAdded(info)) {
            viewHolder.checkBox.setEnabled(false);
            viewHolder.oldSelectView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.oldSelectView.setVisibility(View.GONE);
            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkBox.setChecked(isSelected(info));
        }

        return convertView;
    }

    public boolean isAdded(SongInfo info) {
        if (addedPaths == null)
            return false;

        return addedPaths.contains(info.getPath());
    }

    public boolean isSelected(SongInfo info) {
        return selectedItems.containsKey(info.getPath());
    }

    /**
     * Stored as given, so later changes to the set appear on the next redraw.
     */
    public void setAddedPaths(Set<String> addedPaths) {
        this.addedPaths = addedPaths;
    }
}
