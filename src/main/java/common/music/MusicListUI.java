/*
 * Lists the songs of one folder held in MusicCollectCache and lets the user check them, with a
 * select-all toggle. The folder is looked up by the path passed to start(), so this screen depends
 * on a scan having filled the cache. Select-all and deselect-all change each MusicFileInfo, the
 * folder's checked count and the shared selectedIds set together, so the folder list sees the new
 * counts when the user returns. The done button only finishes, because the selection already lives
 * in the cache.
 */
package common.music;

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

import common.music.adapter.MusicListAdapter;
import common.music.cache.MusicCollectCache;
import common.music.model.MusicFileInfo;
import common.music.model.MusicFolder;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.HashMap;

/**
 * @description 文件夹下音乐列表界面（已废弃）
 */
@Deprecated
public class MusicListUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private ViewGroup selectAllLayout;
    private CheckBox selectAllBox;

    private MusicListAdapter adapter;
    private MusicFolder folder;

    private TextView selectAllText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_music_list);
    }

    @Override
    protected void onPreInitView() {
        String folderPath = getIntent().getStringExtra("extra_folder_path");
        // Null when the path is not in the cache; only the title line checks for that.
        folder = MusicCollectCache.folders.get(folderPath);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeader().getTitleView().setText(folder != null ? folder.getName() : "");
        getHeader().getRightTextView().setText(R.string.common_complete);

        listView = findViewById(R.id.music_list_listview);
        selectAllBox = findViewById(R.id.music_select_all_checkbox);
        selectAllLayout = findViewById(R.id.custom_music_select_all_layout);
        selectAllText = findViewById(R.id.music_select_all_text);

        selectAllLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        adapter = new MusicListAdapter(this, new HashMap<>());
        listView.setAdapter(adapter);
        // False when the folder is missing; otherwise true once every song that is not locked is
        // checked.
        selectAllBox.setChecked(folder != null && isAllSelected());
        if (selectAllBox.isChecked()) {
            selectAllText.setText(getString(R.string.common_check_all));
        }

        updateConfirmButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only syncs the select-all box with the counts; the song itself is not toggled here. With
        // 10 songs, 2 locked and 8 checked, 2+8 equals 10 and the box is ticked. With 7 checked, 9
        // is less than 10 and the box is cleared.
        int checkedSize = folder.getCheckedCount(), lockedSize = folder.getLockedCount();
        int totalCount = folder.getMusicFiles().size();
        if (selectAllBox.isChecked() && checkedSize + lockedSize < totalCount) {
            selectAllBox.setChecked(false);
            selectAllText.setText(getString(R.string.common_check_all));
        }
        if (!selectAllBox.isChecked() && checkedSize + lockedSize == totalCount) {
            selectAllBox.setChecked(true);
            selectAllText.setText(getString(R.string.common_check_all));
        }
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        getHeader().getRightTextView().setEnabled(!MusicCollectCache.selectedIds.isEmpty());
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Tapping the select-all row flips between the two modes, depending on the box's current
        // state.
        if (selectAllBox.isChecked()) {
            deselectAll();
        } else {
            selectAll();
        }
        updateConfirmButton();
    }

    private boolean isAllSelected() {
        // Locked songs count as selected, and an empty folder yields true.
        boolean selectedAll = true;
        for (MusicFileInfo file : folder.getMusicFiles()) {
            if (!file.isLocked() && !file.isChecked()) {
                selectedAll = false;
            }
        }
        return selectedAll;
    }

    private void selectAll() {
        // Locked plus selected songs are capped at 300. With 290 locked and 10 selected the total
        // is 300, so the toast offers 300-290=10 and nothing changes.
        if (MusicCollectCache.lockedIds.size() + MusicCollectCache.selectedIds.size() >= 300) {
            showToast(getString(R.string.chat_room_playlist_add_music_owner_defeated_tip,
                    300 - MusicCollectCache.lockedIds.size()));
            return;
        }
        for (MusicFileInfo file : folder.getMusicFiles()) {
            if (!file.isLocked() && !file.isChecked()) {
                file.setChecked(true);
                folder.increaseCheckedCount();
                MusicCollectCache.selectedIds.add(file.getMusicId());
            }
            // Checked after each song, so filling stops the moment the cap is reached. With 290
            // locked, 5 selected and 8 unchecked songs, 5 get checked, the total hits 300 and the
            // last 3 stay unchecked.
            if (MusicCollectCache.lockedIds.size() + MusicCollectCache.selectedIds.size() >= 300) {
                showToast(getString(R.string.chat_room_playlist_add_music_owner_defeated_tip,
                        300 - MusicCollectCache.lockedIds.size()));
                break;
            }
        }
        selectAllBox.setChecked(true);
        selectAllText.setText(getString(R.string.common_check_all));
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (MusicFileInfo file : folder.getMusicFiles()) {
            // Locked songs are skipped, so they stay in the playlist whatever the box shows.
            if (!file.isLocked() && file.isChecked()) {
                file.setChecked(false);
                folder.decreaseCheckedCount();
                MusicCollectCache.selectedIds.remove(file.getMusicId());
            }
        }
        selectAllBox.setChecked(false);
        selectAllText.setText(getString(R.string.common_check_all));
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context, String folderPath) {
        Intent intent = new Intent(context, MusicListUI.class);
        intent.putExtra("extra_folder_path", folderPath);
        // Started without asking for a result; the selection is passed back through
        // MusicCollectCache instead.
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
