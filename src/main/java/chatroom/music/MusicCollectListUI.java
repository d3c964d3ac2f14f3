/*
 * Shows the songs of one folder from the shared music cache and lets the user tick songs to add.
 * Each tick or untick updates three things together: the item's selected flag, the folder's
 * selected count, and the set of selected paths shared through MusicCache. A select-all row ticks
 * or unticks every song that is not already collected. The header's complete button stays enabled
 * while the shared path set is non-empty, and tapping it closes the screen, leaving the selections
 * in the cache.
 */
package chatroom.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.music.adapter.MusicSelectAdapter;
import common.music.cache.MusicCache;
import common.music.model.MusicFolder;
import common.music.model.MusicItem;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;

public class MusicCollectListUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private MusicSelectAdapter adapter;
    private MusicFolder folder;

    private CheckBox selectAllCheckBox;
    private ViewGroup selectAllLayout;
    private TextView selectAllText;

    private boolean allSelected;
    /**
     * Read from the launching intent in onPreInitView; no other method in this class reads it.
     */
    private int collectId;

    /**
     * The two extra keys must match the ones onPreInitView reads back.
     */
    public static void start(Context context, String folderPath, int collectId) {
        Intent intent = new Intent(context, MusicCollectListUI.class);
        intent.putExtra("extra_folder_path", folderPath);
        intent.putExtra("music_collect_ID",collectId);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message message) {
        // No message codes are handled here.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_music_list);
    }

    @Override
    protected void onPreInitView() {
        String path = getIntent().getStringExtra("extra_folder_path");
        collectId = getIntent().getIntExtra("music_collect_ID",0);
        folder = MusicCache.folderMap.get(path);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);

        String folderName;
        if (folder != null) {
            folderName = folder.getName();
        } else {
            folderName = "Music";
        }
        getHeader().getTitleText().setText(folderName);
        getHeader().getRightText().setText(R.string.common_complete);

        listView = findViewById(R.id.music_list_listview);
        selectAllCheckBox = findViewById(R.id.music_select_all_checkbox);
        selectAllLayout = findViewById(R.id.custom_music_select_all_layout);
        selectAllText = findViewById(R.id.music_select_all_text);

        selectAllLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // A null folder gets an empty list, so the list shows no rows and onItemClick cannot be
        // reached with a null folder.
        adapter = new MusicSelectAdapter(this, folder != null ? folder.getMusicList() : new ArrayList<MusicItem>());
        listView.setAdapter(adapter);

        // With an empty or null folder, isAllSelected returns true, so the box starts out ticked.
        selectAllCheckBox.setChecked(isAllSelected());
        if (selectAllCheckBox.isChecked()) {
            selectAllText.setText(getString(R.string.chat_room_music_checked_all));
        }

        updateConfirmButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MusicItem item = (MusicItem) adapter.getItem(position);
        if (item.isSelected()) {
            item.setSelected(false);
            folder.decreaseSelectedCount();
            MusicCache.selectedMusicPaths.remove(item.getPath());
        } else {
            item.setSelected(true);
            folder.increaseSelectedCount();
            MusicCache.selectedMusicPaths.add(item.getPath());
        }
        if (isAllSelected()) {
            selectAllCheckBox.setChecked(true);
            selectAllText.setText(getString(R.string.chat_room_music_checked_all));
        } else {
            selectAllCheckBox.setChecked(false);
            selectAllText.setText(getString(R.string.common_check_all));
            allSelected = false;
        }
        adapter.notifyDataSetChanged();

        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // The path set is shared across folders, so selections made in other folders also keep
        // this button enabled.
        getHeader().getRightText().setEnabled(!MusicCache.selectedMusicPaths.isEmpty());
    }

    @Override
    public void onHeaderRightButtonClick(View button) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Selects only when neither the flag nor the box shows everything selected; otherwise the
        // tap clears the selection.
        if (!allSelected && !selectAllCheckBox.isChecked()) {
            selectAll();
        } else {
            deselectAll();
        }
        updateConfirmButton();
    }

    /**
     * Collected songs are skipped, so "all" means every song that is not collected is ticked. For
     * example, with one collected song, one ticked and one unticked, the result is false. A null
     * folder counts as all selected.
     */
    private boolean isAllSelected() {
        boolean isAll = true;
        if (folder == null) {
            return isAll;
        }
        for (MusicItem item : folder.getMusicList()) {
            if (!item.isCollected() && !item.isSelected()) {
                isAll = false;
            }

        }

        return isAll;
    }

    private void selectAll() {
        // Skips items already selected so the folder count and the path set are not bumped twice
        // for the same song.
        for (int i = 0; i < folder.getMusicList().size(); i++) {
            // Already collected items are left untouched.
            if (!folder.getMusicList().get(i).isCollected() && !folder.getMusicList().get(i).isSelected()) {

                folder.getMusicList().get(i).setSelected(true);
                folder.increaseSelectedCount();
                MusicCache.selectedMusicPaths.add(folder.getMusicList().get(i).getPath());
            }
        }
        selectAllCheckBox.setChecked(true);
        selectAllText.setText(getString(R.string.chat_room_music_checked_all));
        adapter.notifyDataSetChanged();
        allSelected = true;
    }

    /**
     * Clears only items that are not collected, so songs already in the collection keep their
     * state.
     */
    private void deselectAll() {
        for (MusicItem item : folder.getMusicList()) {
            if (!item.isCollected() && item.isSelected()) {
                item.setSelected(false);
                folder.decreaseSelectedCount();
                MusicCache.selectedMusicPaths.remove(item.getPath());
            }
        }
        selectAllCheckBox.setChecked(false);
        selectAllText.setText(getString(R.string.common_check_all));
        adapter.notifyDataSetChanged();
        allSelected = false;
    }
}
