/*
 * Maps songs into numbered collections in table_music_collect_mapping_music, one row per
 * collection id and song path, with a drag sort number stored for each. Bulk adds and removes each
 * run their per-song statements inside one execTransaction call. Appended songs get increasing
 * sort numbers that continue from the maximum over the whole table. On an upgrade that crosses
 * version 23, the songs in HiddenMusicTable are copied into collection 1.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import chatroom.music.MusicUtils;

import common.log.LogUtil;
import common.music.model.SongInfo;

import database.FunctionDb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MusicCollectMappingTable extends DatabaseTable {

    /**
     * index is stored in music_drag_sort_id, and getMusics returns it as the SongInfo index.
     */
    private ContentValues toMusicValues(int collectId, SongInfo song, int index) {
        ContentValues cvs = new ContentValues();
        cvs.put("music_collect_id", collectId);
        cvs.put("music_name", song.getTitle());
        cvs.put("music_artist", song.getArtist());
        cvs.put("music_path", song.getPath());

        cvs.put("music_drag_sort_id", index);
        return cvs;
    }

    /**
     * Reads the maximum sort id over the whole table, not only collectId, so appended numbers keep
     * rising across collections. With a maximum of 7, three songs get 8, 9 and 10. The fallback 0
     * is used only if the query returns no row.
     */
    private void appendMusics(final List<SongInfo> songs, final int collectId) {
        int curMaxSortId = execRawQuery("SELECT MAX(music_drag_sort_id) as music_drag_sort_id FROM table_music_collect_mapping_music", cursor -> {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("music_drag_sort_id"));
            }
            return 0;
        });
        for (SongInfo song : songs) {
            curMaxSortId += 1;
            addMusic(collectId, song, curMaxSortId);
        }
    }

    /**
     * Rows are matched by path within the collection; other SongInfo fields are ignored.
     */
    private void removeMusicsByObject(final Collection<SongInfo> songs, final int collectId) {
        for (SongInfo song : songs) {
            execDelete("music_collect_id = " + collectId + " and music_path = ?", new String[]{song.getPath()});
        }
    }

    private void removeMusicPaths(final HashSet<String> paths, final int collectId) {
        for (String path : paths) {
            execDelete("music_collect_id = " + collectId + " and music_path = ?", new String[]{path});
        }
    }

    public void addMusic(int collectId, SongInfo song, int index) {
        if (song == null)
            return;
        // With CONFLICT_IGNORE, a row rejected by a constraint is skipped without an error, so a
        // duplicate does not abort the surrounding transaction.
        execInsertWithOnConflict(toMusicValues(collectId, song, index), SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void addMusics(final int collectId, final List<SongInfo> songs) {
        if (songs == null || songs.isEmpty())
            return;
        execTransaction(() -> appendMusics(songs, collectId));
    }

    public void removeMusics(final int collectId, final Collection<SongInfo> songs) {
        if (songs == null || songs.isEmpty())
            return;
        execTransaction(() -> removeMusicsByObject(songs, collectId));
    }

    public void removeMusicPathsByCollection(final int collectId, final HashSet<String> paths) {
        if (paths == null || paths.isEmpty())
            return;
        execTransaction(() -> removeMusicPaths(paths, collectId));
    }

    /**
     * Removes every song row of the collection; the collection itself is not stored in this table.
     */
    public void deleteCollection(final int collectId) {
        execDelete("music_collect_id = " + collectId, null);
    }

    public int countMusics(final int collectId) {
        return execCount("music_collect_id = " + collectId);
    }

    /**
     * Returns the distinct parent folders of all stored paths, taking the text before the last
     * '/'. For example, "/music/pop/a.mp3" gives "/music/pop". A path without '/' makes
     * substring(0, -1) throw.
     */
    public Set<String> getMusicFolders() {
        return execQueryAll(new String[]{"music_path"}, cursor -> {
            Set<String> folders = new HashSet<>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("music_path"));
                int index = path.lastIndexOf("/");
                folders.add(path.substring(0, index));
            }
            return folders;
        });
    }

    /**
     * Titles pass through MusicUtils.stripMusicTag, and each song's index comes from
     * music_drag_sort_id.
     */
    public List<SongInfo> getMusics(final int collectId) {
        return execQuery(null,
                "music_collect_id = " + collectId, //selection
                null, //selectionArgs
                cursor -> {
                    List<SongInfo> songs = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        SongInfo song = new SongInfo();
                        song.setTitle(MusicUtils.stripMusicTag(cursor.getString(cursor.getColumnIndex("music_name"))));
                        song.setArtist(cursor.getString(cursor.getColumnIndex("music_artist")));
                        song.setPath(cursor.getString(cursor.getColumnIndex("music_path")));
                        song.setIndex(cursor.getInt(cursor.getColumnIndex("music_drag_sort_id")));
                        songs.add(song);
                    }
                    return songs;
                });

    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put("music_collect_id", "INTEGER");
        cvs.put("music_name", "TEXT");
        cvs.put("music_artist", "TEXT");
        cvs.put("music_path", "TEXT");
        cvs.put("music_drag_sort_id", "INTEGER");
        // Passes the same pair of columns that the remove methods select on.
        execCreateTable(db, cvs, "music_collect_id", "music_path");
    }

    @Override
    public void upgradeTableToV23(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * If the table was created at version 23 in the same upgrade, the column already exists and
     * the alter throws; the catch block reports and logs the error so the upgrade continues.
     */
    @Override
    public void upgradeTableToV24(SQLiteDatabase db) {
        try {
            String sql = "alter table table_music_collect_mapping_music add column music_drag_sort_id integer default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMusicCollectData", true);
        }
    }

    @Override
    public String getTableName() {
        return "table_music_collect_mapping_music";
    }

    @Override
    public void onGlobalInitComplete(int fromVersion, int toVersion) {
        // Runs once, on the upgrade that moves from below version 23 to 23 or later. It copies the
        // HiddenMusicTable songs into collection 1.
        if (fromVersion < 23 && toVersion >= 23) {
            HiddenMusicTable hiddenMusicTable = DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class);
            List<SongInfo> songs = hiddenMusicTable.getMusicList();
            // addMusics returns without changes when the hidden list is null or empty.
            addMusics(1, songs);
        }
    }
}
