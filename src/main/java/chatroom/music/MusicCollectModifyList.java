/*
 * Shows the songs of one saved collection for selecting, deleting and adding to the room play
 * list. The songs are read from the collection's mapping table. The header's add button opens the
 * collection editor, and any song list that comes back is merged into the selection up to the cap.
 * Committing writes the hidden-music table on the common thread, then sets the result and updates
 * the play list on the UI thread.
 */
package chatroom.music;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.music.model.SongInfo;

import app.CollectionUtils;

import database.FunctionDb;
import database.cache.HiddenMusicTable;
import database.cache.MusicCollectMappingTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicCollectModifyList extends MusicModifyListBase {


    public MusicCollectModifyList(MusicModifyListUI presenter) {
        super(presenter);
        // The current room's owner gets the VIP cap and everyone else gets the member cap.
        // addSelectedMusic, selectAll and onItemClick all check against this value.
        maxSelectCount = ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId() == MasterManager.getMasterId()
                ? PlaylistManager.getVipMaxSize() :
                PlaylistManager.getMemberMaxSize();
    }

    @Override
    void onAutoScanGranted() {
        //no-op
    }

    @Override
    void commitSelection() {
        // Copies the selection and writes the hidden-music table off the UI thread. The result
        // code and the play-list update are then applied on the UI thread, and the activity is
        // left open.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                final List<SongInfo> selectedSongs = CollectionUtils.valuesToList(selectedMusicMap);
                final Intent _intent = new Intent();
                // putParcelableArrayListExtra takes an ArrayList, so this cast holds only while
                // valuesToList returns one.
                _intent.putParcelableArrayListExtra("extra_music_list", (ArrayList<SongInfo>) selectedSongs);

                DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).saveMusics(selectedSongs);
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().setResult(203, _intent);
                        PlaylistManager.addToPlayList((FragmentActivity) getPresenter(), selectedSongs);
                    }
                });
            }
        });
    }

    @Override
    List<SongInfo> queryMusicList() {
        // Returns the songs mapped to the presenter's collectId. loadMusicList in the base class
        // then fills in pinyin and sorts them under the list lock.
        return DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).getMusics(getPresenter().collectId);
    }

    @Override
    void updateActionButtons() {
        // Commit and delete are both enabled only while at least one song is selected.
        commitButton.setEnabled(!selectedMusicMap.isEmpty());
        deleteButton.setEnabled(!selectedMusicMap.isEmpty());
    }

    @Override
    void showNoMusicView() {
        showEmptyView(R.string.chat_room_music_no_music_yet, R.drawable.null_music_collect);
    }

    @Override
    void initHeader() {
        commitButton.setText(R.string.chat_room_music_add_play_list);
        deleteButton.setVisibility(View.VISIBLE);
        // Hides the local-scan tools. The header's add button is how this list brings in new
        // songs.
        findView(R.id.music_fun_tools).setVisibility(View.GONE);
        getHeader2().getTitleView().setText(getPresenter().collectName);
        getHeader2().getRightButton().setVisibility(View.VISIBLE);
        getHeader2().getRightButton().setText(R.string.chat_room_music_add);
        getHeader2().getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the collection editor for this same collectId.
                MusicModifyListUI.startEditCollect((Activity) getPresenter(), getPresenter().collectId);
            }
        });
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; only a song list under "extra_music_list" in the
        // intent matters.
        if (data != null) {
            final ArrayList<SongInfo> selectedMusic = data.getParcelableArrayListExtra("extra_music_list");
            if (selectedMusic != null) {
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        MusicUtils.fillMissingPinyin(selectedMusic);
                        // Pinyin is filled in before sorting, so songs are offered to the
                        // selection in sorted order. If the cap is reached, the songs that fit are
                        // the earliest ones in that order.
                        Collections.sort(selectedMusic);
                        for (SongInfo song : selectedMusic) {
                            // addSelectedMusic refuses a song once the selection would pass
                            // maxSelectCount. For example, with a cap of 50 and 49 selected, the
                            // first song is added, and the second shows the toast and ends the
                            // loop.
                            if (!addSelectedMusic(song)) {
                                getPresenter().showToast(getPresenter().getString(R.string.chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                                break;
                            }
                        }
                        // Runs even when the cap ended the loop early. It re-queries the table and
                        // refreshes the views, so the accepted songs show as selected.
                        reloadData();
                    }
                });
            }
        }
    }
}
