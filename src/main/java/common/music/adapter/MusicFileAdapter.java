/*
 * Draws one row per File in a folder listing and lets the row's checkbox area mark or unmark that
 * file or folder in LocalMusicScanner's pending set. Folders get an icon and an arrow and are
 * disabled when the scanner excludes them. Files already in the explorer's added paths are
 * disabled and show the old-selection mark. The checkbox and the icon's selected state follow the
 * pending state each time a row is drawn.
 */
package common.music.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.music.local.LocalMusicScanner;
import common.ui.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;

public class MusicFileAdapter extends BaseListAdapter<File> {

    private static class FileViewHolder {
        private TextView nameText;
        private ImageView iconView;
        private CheckBox checkBox;
        private View checkboxLayout;
        private View arrowView;
        private View oldSelectView;
    }

    /**
     * Source of the added paths, checked on every row draw.
     */
    private MusicExplorerUI explorer;

    public MusicFileAdapter(MusicExplorerUI context) {
        super(context, new ArrayList<File>());
        explorer = context;
    }
    
    @Override
    public View getView(final File file, int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        // Rows are recycled through the holder, so each view state below is set again on every
        // draw.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_all_file, null);
            holder = new FileViewHolder();
            holder.nameText = convertView.findViewById(R.id.file_name);
            holder.iconView = convertView.findViewById(R.id.file_icon);
            holder.checkBox = convertView.findViewById(R.id.file_checkbox);
            holder.checkboxLayout = convertView.findViewById(R.id.file_checkbox_layout);
            holder.arrowView = convertView.findViewById(R.id.file_arrow);
            holder.oldSelectView = convertView.findViewById(R.id.file_oldselect);

            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        if (file.isDirectory()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameText.setText(file.getName());
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.oldSelectView.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(file.getName());
            holder.iconView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
        }

        // 已经被添加过的变灰色框不能再选中
        if (file.isFile()) {
            if (explorer.getAddedPaths().contains(file.getPath())) {
                holder.checkBox.setEnabled(false);
                holder.iconView.setSelected(false);
                holder.oldSelectView.setVisibility(View.VISIBLE);
            } else {
                holder.oldSelectView.setVisibility(View.GONE);
                holder.checkBox.setEnabled(true);
                holder.iconView.setSelected(true);
            }
        } else {
            boolean excluded = LocalMusicScanner.isExcluded(file);
            holder.checkBox.setEnabled(!excluded);
        }

        // The checked state and the icon selection come from the pending set on every draw,
        // whichever branch ran above.
        holder.checkBox.setChecked(LocalMusicScanner.isPending(file));
        holder.iconView.setSelected(LocalMusicScanner.isPending(file));
        final FileViewHolder clickHolder = holder;
        // The listener is replaced on each draw so that a recycled row acts on its current file.
        // Disabled rows ignore the click. The click flips the views directly and updates the
        // scanner without notifying the adapter.
        holder.checkboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickHolder.checkBox.isEnabled())
                    return;

                if (clickHolder.checkBox.isChecked()) {
                    clickHolder.checkBox.setChecked(false);
                    clickHolder.iconView.setSelected(false);
                    LocalMusicScanner.removePending(file);
                } else {
                    clickHolder.checkBox.setChecked(true);
                    clickHolder.iconView.setSelected(true);
                    LocalMusicScanner.addFolder(file);
                }
            }
        });
        return convertView;
    }
}
