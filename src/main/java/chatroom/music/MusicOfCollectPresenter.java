/*
 * Shows a room's collected music for selection and adds the selected songs to the room playlist.
 * The list is read from the collect table for the container's roomId. On commit, the selection is
 * written into the playlist table on a background thread. Back on the UI thread, the activity
 * result is set with the same list and the list is handed to MusicManager. Songs returned from the
 * add-music screen are sorted and added to the selection until the cap refuses one, and then the
 * list reloads.
 */
package chatroom.music;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import db.MusicDataModel;
import db.music.table.MusicCollectTable;
import db.music.table.MusicPlaylistTable;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.manager.MusicManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.music.model.MusicFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MusicOfCollectPresenter extends MusicModifyBasePresenter {

    public MusicOfCollectPresenter(MusicModifyListUI musicModifyListUI) {
        super(musicModifyListUI);
        // The room owner gets the owner limit and every other user gets the member limit, decided
        // once by comparing the current room's owner id with the master id.
        this.maxSelectCount = ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager.getMasterId() ? MusicManager.getOwnerMaxMusicCount() : MusicManager.getMemberMaxMusicCount();
    }


    @Override
    void initView() {
        commitButton.setText(R.string.chat_room_music_add_play_list);
        deleteButton.setVisibility(View.VISIBLE);
        findView(R.id.music_fun_tools).setVisibility(View.GONE);
        getHeader2().getTitleView().setText(getContainer().title);
        getHeader2().getRightButton().setVisibility(View.VISIBLE);
        getHeader2().getRightButton().setText(R.string.chat_room_music_add);
        // Opens the add-music screen for the same room; the songs chosen there come back through
        // onActivityResult under "extra_music_list".
        getHeader2().getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicModifyListUI.openAddMusic(getContainer(), getContainer().roomId);
            }
        });
    }

    @Override
    void loadLocalMusic() {

    }

    @Override
    List<MusicFileInfo> loadMusicList() {
        // Only rows stored for the container's roomId are returned.
        return DatabaseManager.getDataTable(MusicDataModel.class, MusicCollectTable.class).queryMusicList(getContainer().roomId);
    }

    @Override
    void refreshPlayInfo() {
        // Both buttons stay disabled while nothing is selected.
        commitButton.setEnabled(!selectedMusics.isEmpty());
        deleteButton.setEnabled(!selectedMusics.isEmpty());
    }

    @Override
    void commitSelection() {
        // The database insert runs on the common thread, and setResult and addMusicToPlaylist are
        // posted to the UI thread only after it, so the playlist table already holds the rows when
        // the result is delivered.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // selectedMusics is a map, and only its values are taken as the song list.
                final List<MusicFileInfo> musics = DataUtils.mapToValueList(selectedMusics);
                final Intent intent = new Intent();
                // The raw cast works only if mapToValueList returns an ArrayList, which the
                // parcelable extra requires.
                intent.putParcelableArrayListExtra("extra_music_list", (ArrayList) musics);
                DatabaseManager.getDataTable(MusicDataModel.class, MusicPlaylistTable.class).insertMusicList(musics);
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The intent carries the list under the same "extra_music_list" key that
                        // onActivityResult reads.
                        getContainer().setResult(203, intent);
                        MusicManager.addMusicToPlaylist(getContainer(), musics);
                    }
                });

            }
        });
    }

    @Override
    void refreshPlayUi() {
        setEmptyViewContent(R.string.chat_room_music_no_music_yet, R.drawable.null_music_collect);
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result delivered with no intent leaves the list null, as does an intent without the
        // list.
        final ArrayList music = data != null ? data.getParcelableArrayListExtra("extra_music_list") : null;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                if (music != null) {
                    // Collections.sort is stable, so songs that compare equal by natural order
                    // keep the order MusicListSorter gave them.
                    MusicListSorter.sortList(music);
                    Collections.sort(music);
                    for (Object o : music) {
                        MusicFileInfo musicFileInfo = (MusicFileInfo) o;
                        // At the first song addSelectedMusic refuses, a toast shows maxSelectCount
                        // and the rest of the returned songs are not tried.
                        if (!addSelectedMusic(musicFileInfo)) {
                            getContainer().showToast(getContainer().getString(R.string.chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                            break;
                        }
                    }
                }
                // Runs even when no list came back, so the screen reloads either way.
                loadData();
            }
        });
    }
}
