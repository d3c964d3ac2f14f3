/*
 * Builds SongInfo lists either from given files (toSongInfos) or from the system media store
 * (queryLocalSongs through queryMediaStore). In both paths the title comes from the file name
 * passed through MusicUtils.stripMusicTag, not from embedded tags. isAudioFile is the extension
 * test that the media-store query and the folder scanner use to decide what counts as music.
 * fillMissingTags asks BluetoothAudioRouter for metadata only for songs that lack a title or
 * artist.
 */
package common.music.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.FileUtil;

import chatroom.music.MusicUtils;

import common.audio.BluetoothAudioRouter;

import common.music.model.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicFiles {

    /**
     * Absolute paths built once, at class load, from the external storage root with a fixed
     * subfolder appended after a forward slash.
     */
    public static final String[] musicFolders = new String[]{
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Baidu_music/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiami",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/ttpod/song",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/DUOMI/down",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/qqmusic/song",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/kgmusic/download",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/kgmusic/view",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/KuwoMusic/music",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/music",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music",
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/netease/cloudmusic/Music"
    };

    /**
     * Artist stays at the constructor's empty default, so fillMissingTags queries metadata for
     * every song here; fillMissingPinyin runs last, on the filled list.
     */
    public static List<SongInfo> toSongInfos(List<File> list) {
        List<SongInfo> songList = new ArrayList<>();
        for (File f : list) {
            SongInfo info = new SongInfo();
            info.setPath(f.getPath());
            info.setTitle(MusicUtils.stripMusicTag(FileUtil.getFileName(f.getPath())));
            songList.add(info);
        }
        fillMissingTags(songList);
        MusicUtils.fillMissingPinyin(songList);
        return songList;
    }

    public static void fillMissingTags(List<SongInfo> songs) {
        // A null list is ignored; an empty one simply loops zero times.
        if (songs == null) {
            return;
        }
        // Keys passed to extractMetadataMap; only key 2 is read back below, as the artist.
        int[] mdkeys = new int[]{2, 7};
        for (int i = 0; i < songs.size(); i++) {
            SongInfo song = songs.get(i);
            // Only songs missing a title or artist pay for metadata extraction.
            if (TextUtils.isEmpty(song.getTitle()) || TextUtils.isEmpty(song.getArtist())) {
                Map<Integer, String> metaDatMap = BluetoothAudioRouter.extractMetadataMap(song.getPath(), mdkeys);
                // A null map leaves the song untouched.
                if (metaDatMap != null) {
                    String artist = metaDatMap.get(2);
                    // An empty value or the literal text "null" in any case becomes an empty
                    // artist.
                    if (TextUtils.isEmpty(artist) || artist.equalsIgnoreCase("null")) {
                        artist = "";
                    }
                    // The title is rebuilt from the file name here, not taken from the metadata
                    // map.
                    song.setTitle(MusicUtils.stripMusicTag(FileUtil.getFileName(song.getPath())));
                    song.setArtist(artist);
                }
            }
        }
    }

    /**
     * Returns an empty list when the context is null or the query fails.
     */
    public static List<SongInfo> queryLocalSongs(Context context) {
        List<SongInfo> songList = new ArrayList<>();
        Set<String> filePaths = new HashSet<>();
        queryMediaStore(context, songList, filePaths);
        return songList;
    }

    /**
     * Case-insensitive suffix test against five extensions: "Song.MP3" lowers to "song.mp3" and
     * matches, while null, "" or "song.ogg" give false.
     */
    public static boolean isAudioFile(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = name.toLowerCase();
            for (String ext : new String[]{".mp3", ".flac", ".wma", ".aac", ".m4a"}) {
                if (name.endsWith(ext)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends one SongInfo per usable row of the external audio table, ordered by the title key
     * column. Rows added before an exception stay in songList.
     */
    public static void queryMediaStore(Context context, List<SongInfo> songList, Set<String> pathSet) {
        if (context == null) {
            return;
        }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
        };
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // Rows without a path, or whose path lacks an audio extension, are skipped.
                    if (TextUtils.isEmpty(path) || !isAudioFile(path)) {
                        continue;
                    }
                    String durationString = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    // Zero stands for unknown and passes the length filter below, so only a known
                    // duration between 1 and 29999 ms drops the row.
                    int duration = 0;
                    try {
                        if (!TextUtils.isEmpty(durationString)) {
                            duration = Integer.valueOf(durationString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // skip clips shorter than 30 seconds
                    if (duration > 0 && duration < 30000) {
                        continue;
                    }
                    SongInfo info = new SongInfo();
                    String name = FileUtil.getFileName(path);
                    // Title comes from the file name, not the TITLE column; the artist is taken
                    // from the ARTIST column as is and may be null.
                    info.setTitle(MusicUtils.stripMusicTag(name));
                    info.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                    info.setPath(path);
                    songList.add(info);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs on both the normal return and the exception path, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
