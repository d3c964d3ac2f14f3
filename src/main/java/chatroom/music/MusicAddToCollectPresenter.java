/*
 * Lets the user add local songs to the collection whose id is held in the UI's collectId. After
 * the base class loads the list, songs already mapped to that collection are pre-marked by path.
 * Commit writes the selection to MusicCollectMappingTable on the common thread, then sets result
 * code 203 with the list and finishes on the UI thread. Leaving with a selection opens a dialog:
 * confirm commits, cancel leaves through the base class's finishWithSelection.
 */
package chatroom.music;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import app.CollectionUtils;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.music.local.MusicFiles;
import common.music.model.SongInfo;
import common.widget.dialog.AlertDialog2;

import database.FunctionDb;
import database.cache.MusicCollectMappingTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Add music to collection
 */
public class MusicAddToCollectPresenter extends MusicModifyListBase {

    public MusicAddToCollectPresenter(@NonNull MusicModifyListUI ui) {
        super(ui);
        // The cap is 99999, higher than the other add screens.
        maxSelectCount = 99999;
    }

    /**
     * This matches the dialog button callback shape; both arguments are ignored.
     */
    private void onSaveConfirmed(View v, boolean isChecked) {
        commitSelection();
    }

    private void onSaveCancelled(View v, boolean isChecked) {
        // This calls super directly, because this class's own finishWithSelection would open the
        // dialog again.
        super.finishWithSelection();
    }

    @Override
    void commitSelection() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                List<SongInfo> musics = CollectionUtils.valuesToList(selectedMusicMap);
                Intent backIntent = new Intent();
                // This cast needs valuesToList to return an ArrayList, or it throws
                // ClassCastException.
                backIntent.putExtra("extra_music_list", (ArrayList<SongInfo>) musics);
                // The mapping is written before the result is posted, so the caller finishes after
                // the database write.
                DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class)
                        .addMusics(((MusicModifyListUI) getPresenter()).collectId, musics);
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MusicModifyListUI) getPresenter()).setResult(203, backIntent);
                        ((MusicModifyListUI) getPresenter()).finish();
                    }
                });
            }
        });
    }

    @Override
    public void finishWithSelection() {
        // The dialog appears only when something is selected; otherwise the screen leaves straight
        // away.
        if (selectedMusicMap.size() > 0) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.chat_room_music_choose_need_save_new);
            builder.setPositiveButtonRes(R.string.common_ok, this::onSaveConfirmed);
            builder.setNegativeButtonRes(R.string.common_cancel, this::onSaveCancelled);
            builder.setShowClose(false);
            // The dialog tag includes the map's hashCode, which depends on the selected entries.
            builder.build(false).showSafely(getPresenter(), "MusicAddToCollectPresenter" + selectedMusicMap.hashCode());
        } else {
            super.finishWithSelection();
        }
    }

    @Override
    List<SongInfo> queryMusicList() {
        return MusicFiles.queryLocalSongs(getPresenter());
    }

    @Override
    void onAutoScanGranted() {
        // This opens the explorer with collectId, so songs found there are tied to this
        // collection.
        MusicExplorerUI.startForCollect(getPresenter(), ((MusicModifyListUI) getPresenter()).collectId);
    }

    @Override
    void showNoMusicView() {
        showEmptyView(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    protected void loadMusicList() {
        // The base load runs first, then every path already in the collection is added to
        // selectedIds.
        super.loadMusicList();
        List<SongInfo> songInfos = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class)
                .getMusics(((MusicModifyListUI) getPresenter()).collectId);
        for (SongInfo songInfo : songInfos) {
            selectedIds.add(songInfo.getPath());
        }
    }

    @Override
    void initHeader() {
        commitButton.setText(R.string.chat_room_music_add_to_collect);
        deleteButton.setVisibility(View.GONE);
        getPresenter().getHeader().getTitleView().setText(R.string.chat_room_music_local_store);
    }

    @Override
    protected void updateSelectAllState() {
        // selectedIds can hold collection paths that are not in the list, so the count may exceed
        // the item count. Example: 10 items and 10 or more ids disables select-all.
        if (selectedIds.size() >= adapter.getItems().size()) {
            selectAllCheckbox.setEnabled(false);
            selectAllLayout.setEnabled(false);
        } else {
            selectAllCheckbox.setEnabled(true);
            selectAllLayout.setEnabled(true);
        }
        // The base update runs after the enabled flags are set.
        super.updateSelectAllState();
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 303 merges the songs carried in the intent; any other result reloads the list.
        if (resultCode == 303) {
            mergeIncomingMusic(data);
        } else {
            reloadData();
        }
    }

    @Override
    void updateActionButtons() {
        // Commit is enabled only while at least one song is selected.
        commitButton.setEnabled(!selectedMusicMap.isEmpty());
        deleteButton.setVisibility(View.GONE);
    }
}
