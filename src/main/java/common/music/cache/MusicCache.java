package common.music.cache;

import android.text.TextUtils;

import common.music.model.MusicFolder;
import common.music.model.MusicItem;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory music library: where each room music id is cached on the device, and the songs of
 * each collection. The folder map and the selected paths are the same sets as
 * {@link MusicCollectCache}'s folders and selected ids.
 */
public class MusicCache {

    /** Local file of each music id. */
    public static final Map<Long, String> musicPaths = new HashMap<>();
    /** Songs of each collection, by collection id. */
    public static final Map<Integer, List<MusicItem>> collectMusic = new HashMap<>();
    public static final Map<String, MusicFolder> folderMap = MusicCollectCache.folders;
    public static final Set<String> selectedMusicPaths = MusicCollectCache.selectedIds;

    public static String getMusicPath(long musicId) {
        synchronized (musicPaths) {
            return musicPaths.get(musicId);
        }
    }

    /**
     * True when the music has a local copy that still exists.
     */
    public static boolean isCached(long musicId) {
        String path = getMusicPath(musicId);
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Takes the song out of every collection; true when it was in one.
     */
    public static boolean removeMusic(String id) {
        boolean removed = false;
        synchronized (collectMusic) {
            for (List<MusicItem> items : collectMusic.values()) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(items.get(i).getId(), id)) {
                        items.remove(i);
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }

    /**
     * Number of different songs in all collections.
     */
    public static int getMusicCount() {
        Set<String> ids = new HashSet<>();
        synchronized (collectMusic) {
            for (List<MusicItem> items : collectMusic.values()) {
                for (MusicItem item : items) {
                    ids.add(item.getId());
                }
            }
        }
        return ids.size();
    }
}
