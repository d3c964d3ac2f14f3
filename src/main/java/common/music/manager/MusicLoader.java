package common.music.manager;

import android.content.Context;

import common.music.local.LocalMusicScanner;
import common.music.local.MusicFiles;
import common.music.model.MusicFileInfo;
import common.music.model.MusicFolder;
import common.music.model.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the device's music (the media store plus the files found by the folder scanner) as music
 * files and groups them by folder.
 */
public class MusicLoader {

    /**
     * Every song once, by path: media store songs first, then scanned files it doesn't know.
     */
    public static List<MusicFileInfo> loadAllMusic(Context context) {
        Map<String, MusicFileInfo> musics = new LinkedHashMap<>();
        for (SongInfo song : MusicFiles.queryLocalSongs(context)) {
            musics.put(song.getPath(), toMusicFile(song));
        }
        for (SongInfo song : MusicFiles.toSongInfos(new ArrayList<>(LocalMusicScanner.getMusicFiles()))) {
            if (!musics.containsKey(song.getPath())) {
                musics.put(song.getPath(), toMusicFile(song));
            }
        }
        return new ArrayList<>(musics.values());
    }

    /**
     * Folders keyed by their path, each holding its songs.
     */
    public static Map<String, MusicFolder> loadFolders(Context context) {
        Map<String, MusicFolder> folders = new LinkedHashMap<>();
        for (MusicFileInfo music : loadAllMusic(context)) {
            File parent = new File(music.getPath()).getParentFile();
            String folderPath = parent != null ? parent.getPath() : "";
            MusicFolder folder = folders.get(folderPath);
            if (folder == null) {
                folder = new MusicFolder(parent != null ? parent.getName() : "", folderPath);
                folders.put(folderPath, folder);
            }
            folder.getMusicList().add(music);
        }
        return folders;
    }

    public static Map<String, MusicFolder> loadFolderMap(Context context) {
        return loadFolders(context);
    }

    /**
     * Ids (paths) of the files the last folder scan found.
     */
    public static Set<String> getScannedMusicIds() {
        Set<String> ids = new LinkedHashSet<>();
        for (File file : LocalMusicScanner.getMusicFiles()) {
            ids.add(file.getPath());
        }
        return ids;
    }

    public static Set<String> getAddedPaths() {
        return getScannedMusicIds();
    }

    private static MusicFileInfo toMusicFile(SongInfo song) {
        MusicFileInfo music = new MusicFileInfo();
        music.setPath(song.getPath());
        music.setTitle(song.getTitle());
        music.setArtist(song.getArtist());
        music.setSortKey(song.getSortKey());
        return music;
    }
}
