package common.music.cache;

import common.music.model.MusicFileInfo;
import common.music.model.MusicFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State shared by the local-music picking screens (scanned files, their folders, the songs picked
 * and those already in the target list) and the collection each room music id belongs to.
 * A local file's music id is its path, so the id and path views below are the same collections.
 */
public class MusicCollectCache {

    /** Scanned files by music id (path). */
    public static final Map<String, MusicFileInfo> musicFiles = new HashMap<>();
    public static final Map<String, MusicFileInfo> musicMap = musicFiles;
    /** Scanned folders by folder path. */
    public static final Map<String, MusicFolder> folders = new LinkedHashMap<>();
    public static final Map<String, MusicFolder> folderMap = folders;
    /** Songs picked on this visit. */
    public static final Set<String> selectedIds = new LinkedHashSet<>();
    public static final Set<String> chosenPaths = selectedIds;
    /** Songs already in the list the user adds to; they can't be picked again. */
    public static final Set<String> lockedIds = new LinkedHashSet<>();
    public static final Set<String> collectedPaths = lockedIds;
    /** Folders and files picked in the file explorer. */
    public static final Set<String> explorerSelection = new LinkedHashSet<>();
    /** Songs added from outside the scanned folders. */
    public static final List<MusicFileInfo> extraItems = new ArrayList<>();

    /** Collection id of each room music id the user collected. */
    public static final Map<Long, String> collectIds = new HashMap<>();
    public static final Map<Long, String> collectMap = collectIds;
    /** Room music lists cached under their room key. */
    public static final Map<String, List<MusicFileInfo>> roomMusic = new HashMap<>();

    public static String getCollectId(long musicId) {
        return collectIds.get(musicId);
    }

    public static boolean isCollected(long musicId) {
        return collectIds.containsKey(musicId);
    }

    public static boolean isCached(long musicId) {
        return MusicCache.isCached(musicId);
    }

    public static String getMusicPath(long musicId) {
        return MusicCache.getMusicPath(musicId);
    }

    public static String getFilePath(long musicId) {
        return MusicCache.getMusicPath(musicId);
    }

    public static String getLocalPath(long musicId) {
        return MusicCache.getMusicPath(musicId);
    }

    public static List<MusicFileInfo> get(String key) {
        return roomMusic.get(key);
    }
}
