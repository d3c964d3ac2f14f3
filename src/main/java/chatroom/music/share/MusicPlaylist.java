package chatroom.music.share;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import common.music.model.SongInfo;

/**
 * Local songs by path, with the display name each was started under.
 */
public class MusicPlaylist {

    private final Map<String, SongInfo> songs = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();

    /**
     * The cached song for the path; a song not seen before is made from the file name and kept.
     */
    public synchronized SongInfo findByPath(String path) {
        SongInfo songInfo = songs.get(path);
        if (songInfo == null) {
            songInfo = new SongInfo();
            songInfo.setPath(path);
            songInfo.setTitle(new File(path).getName());
            songs.put(path, songInfo);
            names.put(path, songInfo.getTitle());
        }
        return songInfo;
    }

    public synchronized void removeName(String path) {
        names.remove(path);
    }

    public synchronized void removeByKey(String path) {
        songs.remove(path);
    }

    public synchronized void clear() {
        songs.clear();
        names.clear();
    }
}
