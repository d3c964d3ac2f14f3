/*
 * Keeps two in-memory song lists for recording background music: a default list filled from
 * bundled mp3 assets, and a cached list from which songs can be dropped by path. Removal runs on
 * the common worker thread and then broadcasts message 40200011 so listeners can reload.
 */
package moment.data;

import android.content.res.AssetManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;

import common.music.model.SongInfo;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/***
 * 录音编辑中设置的背景音乐管理器
 */

public class BackgroundMusicManager {

    //默认列表
    private static List<SongInfo> defaultMusicList = new ArrayList<>();
    //缓存列表
    private static List<SongInfo> cachedMusicList = new ArrayList<>();

    /**
     * Wraps a single path in a set so that one removal routine serves both the single and the
     * batch case.
     */
    public static void removeMusic(final String path) {
        Set<String> set = new HashSet<>();
        set.add(path);
        removeMusics(set);
    }

    public static void removeMusics(final Set<String> paths) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Uses the iterator's own remove so entries can be dropped while walking the list;
                // paths that match no entry are simply ignored.
                Iterator<SongInfo> iterator = cachedMusicList.iterator();
                while (iterator.hasNext()) {
                    SongInfo item = iterator.next();
                    if (paths.contains(item.getPath())) {
                        iterator.remove();
                    }
                }

                // Sent after every removal pass, even when no path matched.
                MessageProxy.sendEmptyMessage(40200011);
            }
        });
    }

    /**
     * Each call appends three more entries, so calling it twice leaves six in the default list. A
     * file is copied from assets into the moment music folder only when it is absent, so existing
     * copies are left as they are.
     */
    public static void initDefaultMusic() {
        //初始化本地默认音乐，并保存在本地
        AssetManager assetManager = AppState.getApplication().getAssets();
        SongInfo songInfo;

        songInfo = new SongInfo();
        songInfo.setTitle("悲伤");
        // All three default songs share the same localized artist text.
        songInfo.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        songInfo.setPath(StoragePaths.momentMusicDir() + "/悲伤.mp3");
        if (!FileUtil.exists(songInfo.getPath())) {
            FileUtil.copyFromAssets(assetManager, "moment_record_bg_1.mp3", songInfo.getPath());
        }
        defaultMusicList.add(songInfo);

        songInfo = new SongInfo();
        songInfo.setTitle("抒情");
        songInfo.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        songInfo.setPath(StoragePaths.momentMusicDir() + "/抒情.mp3");
        if (!FileUtil.exists(songInfo.getPath())) {
            FileUtil.copyFromAssets(assetManager, "moment_record_bg_2.mp3", songInfo.getPath());
        }
        defaultMusicList.add(songInfo);

        songInfo = new SongInfo();
        songInfo.setTitle("恐怖");
        songInfo.setArtist(AppState.getApplication().getString(R.string.moment_record_default));
        songInfo.setPath(StoragePaths.momentMusicDir() + "/恐怖.mp3");
        if (!FileUtil.exists(songInfo.getPath())) {
            FileUtil.copyFromAssets(assetManager, "moment_record_bg_3.mp3", songInfo.getPath());
        }
        defaultMusicList.add(songInfo);

    }
}
