/*
 * Lists the device's local songs for picking one for a moment, using the LocalMusicListFragment
 * behaviour with its own data source and empty message. When the music explorer returns songs,
 * mergeMusicResult adds those not already present by path and sorts the result on a common thread.
 * It then swaps the result into localMusicList on the view's thread and refreshes. Any other
 * activity result reloads the list from scratch.
 */
package moment;

import android.content.Intent;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.music.local.MusicFiles;
import common.music.model.SongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 动态本地音乐选择列表
 */
public class LocalMusicPickFragment extends LocalMusicListFragment {


    public LocalMusicPickFragment(LocalMusicFragment yFragment) {
        super(yFragment);
    }

    @Override
    void refreshStatus() {
        //不需要处理

    }

    @Override
    List<SongInfo> getLocalMusicList() {
        // Reads the local songs through MusicFiles with the presenter's context; the parent
        // decides when this runs.
        return MusicFiles.queryLocalSongs(getPresenter().getContext());
    }


    @Override
    void onHandWorkPermissionGranted() {
        // Opens the music explorer from the presenter; its picked songs come back through
        // onActivityResult.
        MusicExplorerUI.startFromFragment(getPresenter());
    }

    @Override
    void updateEmptyView() {
        setEmptyOverlay(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    void setupHeader() {
        setEmptyOverlay(R.string.chat_room_music_no_useable_music, 0);
    }

    /**
     * 合并重复bgm
     */
    protected void mergeMusicResult(Intent intent) {
        // The list is read before leaving the calling thread. A missing "extra_music_list" leaves
        // musicList null, and then nothing is merged or posted.
        final ArrayList<SongInfo> musicList = intent.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                Set<String> mergeSet = new HashSet<>();
                // Works on a copy, so the shared localMusicList is changed only on the view
                // thread. Example: local paths {a, b} and picked {b, c} merge to {a, b, c} before
                // sorting.
                final ArrayList<SongInfo> merge = new ArrayList<>(localMusicList);
                for (SongInfo songInfo : merge) {
                    mergeSet.add(songInfo.getPath());
                }
                if (musicList != null) {
                    for (SongInfo songInfo : musicList) {
                        if (!mergeSet.contains(songInfo.getPath())) {
                            merge.add(songInfo);
                        }
                    }
                    // The order comes from SongInfo's own compareTo.
                    Collections.sort(merge);
                    getPresenter().getView().post(new Runnable() {
                        @Override
                        public void run() {
                            // Locks the list so that clear and addAll run as one step for any code
                            // that synchronizes on the same list.
                            synchronized (localMusicList) {
                                localMusicList.clear();
                                localMusicList.addAll(merge);
                            }
                            refreshAdapter();
                            refreshStatus();
                        }
                    });
                }
            }
        });
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 303 carries a list to merge; every other code reloads the whole list.
        if (resultCode == 303) {
            mergeMusicResult(data);

        } else {
            reloadMusicList();
        }
    }
}
