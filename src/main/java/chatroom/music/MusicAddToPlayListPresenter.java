/*
 * Lets a chat-room member pick local songs to add to the room's play list. The selection cap
 * depends on whether the current user owns the room. commitSelection writes the selected songs
 * into the playlist table on a worker thread, then on the UI thread sets result 203 and hands the
 * songs to MusicManager.addMusicsToPlayList. When the music explorer returns result 303,
 * loadMusicFromIntent merges the returned songs into musicList by path and selects them until the
 * cap is reached. It then sorts and refreshes the list on the message handler.
 */
package chatroom.music;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import database.core.table.MusicPlaylistTable;
import database.MusicDataModel;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.manager.MusicManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.music.manager.MusicLoader;
import common.music.model.MusicFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Info      : 点歌列表加本地音乐
 */
public class MusicAddToPlayListPresenter extends MusicModifyBasePresenter {

    public MusicAddToPlayListPresenter(MusicModifyListUI container) {
        super(container);

        // The room owner gets MusicManager's owner limit and everyone else gets the member limit.
        // Ownership is decided by comparing the room's owner id with the master id.
        maxSelectCount = ChatRoomManager2.getCurrentRoom().getOwnerId() == MasterManager.getMasterId()
                ? MusicManager.getOwnerMusicLimit()
                : MusicManager.getMemberMusicLimit();
    }

    @Override
    void setupViews() {
        commitButton.setText(R.string.chat_room_music_add_play_list);
        deleteButton.setVisibility(View.GONE);
        getContainer().getHeader().getTitleView().setText(R.string.chat_room_music_local_store);
        setEmptyViewContent(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    List<MusicFileInfo> loadMusicList() {
        return MusicLoader.loadAllMusic(getContainer());
    }

    @Override
    void refreshPlayInfo() {
        // The commit button is enabled only while something is selected.
        commitButton.setEnabled(!selectedMusics.isEmpty());
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    void commitSelection() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                final List<MusicFileInfo> musics = DataUtils.mapToValueList(selectedMusics);
                final Intent intent = new Intent();
                // The insert into MusicPlaylistTable runs for whatever is selected, before the
                // size check, and it runs on the worker thread so the database write stays off the
                // UI thread.
                DatabaseManager.getDataTable(MusicDataModel.class, MusicPlaylistTable.class).insertMusics(musics);
                // The list extra and the action are added only when songs were selected. Otherwise
                // result 203 is delivered with a bare intent.
                if (selectedMusics.size() != 0) {
                    intent.putParcelableArrayListExtra("extra_music_list",
                            (ArrayList<MusicFileInfo>) DataUtils.mapToValueList(selectedMusics));
                    intent.setAction("music_play_list_quick_to_collect");
                }
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**点歌列表添加音乐,传递修改结果修改点歌列表*/
                        ((MusicModifyListUI) getContainer()).setResult(203, intent);
                        // The songs captured before the UI hop are passed on, together with the
                        // container cast to an Activity. This screen does not finish itself here.
                        MusicManager.addMusicsToPlayList((Activity) getContainer(), musics);
                    }
                });
            }
        });

    }

    @Override
    void loadLocalMusic() {
        MusicExplorerUI.start(getContainer());
    }

    @Override
    void refreshPlayUi() {
        setEmptyViewContent(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 303 is the only case that merges returned songs. Every other result reloads the
        // full list.
        if (resultCode == 303) {
            loadMusicFromIntent(data);
        } else {/**每次从本地音乐界面返回刷新一次数据*/
            loadData();
        }
    }

    @Override
    protected void loadMusicFromIntent(Intent data) {
        final ArrayList<MusicFileInfo> musics =
                data.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The paths of a snapshot of musicList decide whether a returned song is appended,
                // so the same path is never listed twice.
                Set<String> ids = new HashSet<>();
                final ArrayList<MusicFileInfo> list = new ArrayList<>(musicList);
                for (MusicFileInfo info : list) {
                    ids.add(info.getPath());
                }
                if (musics != null) {
                    for (MusicFileInfo local : musics) {
                        if (!ids.contains(local.getPath())) {
                            list.add(local);
                        }
                        /**最大歌曲数限制提醒*/
                        if (selectedMusics.size() >= maxSelectCount) {
                            ((MusicModifyListUI) getContainer()).showToast(
                                    ((MusicModifyListUI) getContainer()).getString(R.string.chat_room_playlist_add_music_owner_defeated_tip,
                                            maxSelectCount)
                            );
                        } else {
                            addSelectedMusic(local);
                        }
                    }
                }
                // Unlike the moment picker, the sort and refresh here run even when the result
                // carried no list, so the screen is redrawn from the same snapshot.
                Collections.sort(list);
                getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        musicList.clear();
                        musicList.addAll(list);
                        refreshAdapter();
                        updateSelectAllState();
                        refreshPlayInfo();
                    }
                });
            }
        });
    }
}
