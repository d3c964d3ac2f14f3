/*
 * Lets the user pick local songs to attach to a moment being published, with no practical cap on
 * how many. The constructor marks songs already attached, by file path, from the intent.
 * commitSelection builds the result list on a worker thread and then sets result 205 and finishes
 * on the UI thread. When the music explorer returns result 303 with songs, loadMusicFromIntent
 * merges them into musicList without duplicating paths, selects them, sorts the list and refreshes
 * the screen on the message handler. Any other result reloads everything through loadData.
 */
package chatroom.music;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.music.manager.MusicLoader;
import common.music.model.MusicFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Info      : 发布朋友圈添加背景音乐
 */
public class MusicAddToMomentPresenter extends MusicModifyBasePresenter {

    public MusicAddToMomentPresenter(MusicModifyListUI container) {
        super(container);
        // 9999 sits far above any realistic selection, so the picker imposes no limit here.
        maxSelectCount = 9999;
        ArrayList<MusicFileInfo> musics = getContainer().getIntent().getParcelableArrayListExtra("extra_music_list");
        if (musics != null) {
            // The songs already attached arrive under extra_music_list; only their paths go into
            // selectedIds, so a song counts as selected by its file path.
            selectedIds.addAll(DataUtils.convertListByItemValue(musics, MusicFileInfo::getPath));
        }
    }

    @Override
    void setupViews() {
        commitButton.setText(R.string.moment_record_add_music);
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
        // The commit button stays disabled until at least one song is selected.
        commitButton.setEnabled(!selectedMusics.isEmpty());
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    void commitSelection() {
        // The list is built off the UI thread, while setResult and finish go back to the UI thread
        // because they act on the activity.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                // With nothing selected the intent carries no extra, so the publish screen still
                // gets result 205 but with no list.
                if (selectedMusics.size() != 0) {
                    ArrayList<MusicFileInfo> musics =
                            (ArrayList<MusicFileInfo>) DataUtils.mapToValueList(selectedMusics);
                    for (Iterator<MusicFileInfo> iterator = musics.iterator(); iterator.hasNext(); ) {
                        MusicFileInfo musicFileInfo = iterator.next();
                        // Songs with an empty name are dropped from the returned list. For
                        // example, with three selected songs of which one has an empty name, the
                        // intent carries two.
                        if (TextUtils.isEmpty(musicFileInfo.getName())) {
                            iterator.remove();
                        }
                    }
                    intent.putParcelableArrayListExtra("extra_music_list", musics);
                }
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**选择音乐,传递结果修改发布界面*/
                        ((MusicModifyListUI) getContainer()).setResult(205, intent);
                        ((MusicModifyListUI) getContainer()).finish();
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
        // Only result 303 carries songs to merge. Any other result, including a cancel, rebuilds
        // the whole list with loadData.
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
                // The paths already in a snapshot of musicList are collected so that a returned
                // song is appended only if its path is new.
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
                        // Every returned song is passed to addSelectedMusic, including one whose
                        // path was already listed and so was not appended again.
                        addSelectedMusic(local);
                    }
                    Collections.sort(list);
                    // This post sits inside the null check, so a result with no list changes
                    // nothing on screen. The steps run in order: the list is replaced, the adapter
                    // is redrawn, and then the select-all state and the commit button are
                    // recomputed from it.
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
            }
        });
    }
}
