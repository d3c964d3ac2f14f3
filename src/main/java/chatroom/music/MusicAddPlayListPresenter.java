/*
 * Lets the user pick local songs to add to the chat room play list. The selection cap comes from
 * PlaylistManager and depends on whether the current room's creator id equals MasterManager's
 * master id. On commit, the common thread saves the selection to HiddenMusicTable. A non-empty
 * selection is also put into the result intent and posted to PlaylistManager.musicListResult.
 * Then, on the UI thread, result code 203 is set and the songs go to
 * PlaylistManager.addToPlayList. Merging songs returned with result 303 follows the local variant,
 * but it stops selecting once the cap is reached.
 */
package chatroom.music;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.SingleEvent;
import common.music.MusicExplorerUI;
import common.music.local.MusicFiles;
import common.music.model.SongInfo;

import app.CollectionUtils;

import database.FunctionDb;
import database.cache.HiddenMusicTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * play list
 */
public class MusicAddPlayListPresenter extends MusicModifyListBase {

    public MusicAddPlayListPresenter(@NonNull MusicModifyListUI ui) {
        super(ui);
        // When the creator ids match, the cap is the VIP maximum; otherwise it is the member
        // maximum.
        maxSelectCount = ChatRoomManager2.getCurrentRoomOrEmpty().getCreatorId() == MasterManager.getMasterId() ? PlaylistManager.getVipMaxSize() : PlaylistManager.getMemberMaxSize();
    }

    @Override
    void commitSelection() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // This list is saved to the table even when it is empty, and the same list is
                // later passed to addToPlayList.
                final List<SongInfo> musics = CollectionUtils.valuesToList(selectedMusicMap);
                final Intent backIntent = new Intent();
                DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).saveMusics(musics);
                // Only a non-empty selection sets the extra, the action
                // "music_play_list_quick_to_collect" and the musicListResult value; an empty one
                // returns a bare intent.
                if (selectedMusicMap.size() != 0) {
                    // A second valuesToList call builds the list that is sent out, separate from
                    // the one saved and passed to addToPlayList.
                    ArrayList<SongInfo> arrayList = (ArrayList<SongInfo>) CollectionUtils.valuesToList(selectedMusicMap);
                    backIntent.putParcelableArrayListExtra("extra_music_list", arrayList);
                    backIntent.setAction("music_play_list_quick_to_collect");
                    PlaylistManager.musicListResult.postValue(new SingleEvent<>(arrayList));
                }
                // Unlike the other add screens, this one does not call finish here; it sets the
                // result and then hands the songs to addToPlayList.
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MusicModifyListUI) getPresenter()).setResult(203, backIntent);
                        PlaylistManager.addToPlayList((FragmentActivity) getPresenter(), musics);
                    }
                });
            }
        });
    }

    @Override
    List<SongInfo> queryMusicList() {
        return MusicFiles.queryLocalSongs(getPresenter());
    }

    @Override
    void onAutoScanGranted() {
        MusicExplorerUI.start(getPresenter());
    }

    @Override
    void showNoMusicView() {
        showEmptyView(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    protected void mergeIncomingMusic(final Intent data) {
        final ArrayList<SongInfo> incomingMusic = data.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(new Runnable() {

            @Override
            public void run() {
                Set<String> existedPaths = new HashSet<>();
                final ArrayList<SongInfo> merged = new ArrayList<>(musicList);
                for (SongInfo songInfo : merged) {
                    existedPaths.add(songInfo.getPath());
                }
                // A null incoming list skips the loop, but unlike the local variant the existing
                // list is still sorted and refreshed.
                if (incomingMusic != null) {
                    for (SongInfo info : incomingMusic) {
                        // Dedup is by path: a song already listed is not appended twice, but it
                        // can still be selected below.
                        if (!existedPaths.contains(info.getPath())) {
                            merged.add(info);
                        }
                        // The size of selectedMusicMap is checked before each song. Once it
                        // reaches maxSelectCount, later songs are still listed but not selected,
                        // and a toast showing the cap appears for each of them.
                        if (selectedMusicMap.size() >= maxSelectCount) {
                            ((MusicModifyListUI) getPresenter()).showToast(((MusicModifyListUI) getPresenter()).getString(R.string.chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                            continue;
                        }
                        addSelectedMusic(info);
                    }
                }
                // Sorting uses SongInfo's natural ordering, so appended songs are placed among the
                // existing ones.
                Collections.sort(merged);
                // The shown list is swapped and the views refreshed together on the message
                // handler, from the copy built above.
                getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        musicList.clear();
                        musicList.addAll(merged);
                        refreshAdapter();
                        updateSelectAllState();
                        updateActionButtons();
                    }
                });
            }
        });
    }

    @Override
    void initHeader() {
        commitButton.setText(R.string.chat_room_music_add_play_list);
        deleteButton.setVisibility(View.GONE);
        getPresenter().getHeader().getTitleView().setText(R.string.chat_room_music_local_store);

        showEmptyView(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 303 carries songs to merge; any other result reloads the local list.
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
