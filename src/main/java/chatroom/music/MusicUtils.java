/*
 * Static helpers for songs: removing the "[mqms2]" tag from titles and filling empty sort keys
 * with pinyin.
 */
package chatroom.music;

import android.text.TextUtils;

import cn.velmeria.lmkit.text.ChineseToPinyin;

import common.music.model.SongInfo;

import java.util.List;

public class MusicUtils {

    public static String stripMusicTag(String musicTitle) {
        // A null or empty title is returned as is; otherwise every occurrence of the tag is
        // removed.
        if (!TextUtils.isEmpty(musicTitle) && musicTitle.contains("[mqms2]")) {
            musicTitle = musicTitle.replace("[mqms2]", "");
        }
        return musicTitle;
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time; existing sort keys are
     * kept.
     */
    public static synchronized void fillMissingPinyin(List<SongInfo> list) {
        for (SongInfo song : list) {
            if (TextUtils.isEmpty(song.getSortKey())) {
                String sortKey = ChineseToPinyin.getPinyinChinese(song.getTitle());
                song.setSortKey(sortKey);
            }
        }
    }

}
