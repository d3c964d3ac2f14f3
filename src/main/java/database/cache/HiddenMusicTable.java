/*
 * Stores local music file paths in table_hide_music_collect, grouped by an integer power value and
 * carrying a drag-sort number. Methods that take userTable work on the given value. The
 * current-user variants use PlaylistManager.getOppositeSide() as that value. Bulk saves and
 * deletes run their loops inside execTransaction, so a batch is written as one transaction, and
 * the power value plus path form the key columns.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.CollectionUtils;
import app.FileUtil;

import chatroom.music.MusicUtils;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import common.music.model.SongInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 隐藏的音乐列表
 */
public class HiddenMusicTable extends DatabaseTable {
    private static final String TABLE_NAME = "table_hide_music_collect";

    private static final String COL_MUSIC_USER_POWER = "music_user_power";
    private static final String COL_MUSIC_PATH = "music_path";
    private static final String COL_MUSIC_DRAG_SORT_ID = "music_drag_sort_id";


    private void insertPaths(List<String> paths, int userTable) {
        int i = 0;
        for (String path : paths) {
            // i is raised before it is stored, so sort numbers start at 1 in list order: paths [a,
            // b, c] get 1, 2 and 3.
            i++;
            try {
                ContentValues values = new ContentValues();
                values.put(COL_MUSIC_USER_POWER, userTable);
                values.put(COL_MUSIC_PATH, path);
                values.put(COL_MUSIC_DRAG_SORT_ID, i);
                // CONFLICT_IGNORE skips a row that clashes with a stored one, so the stored row
                // keeps its earlier sort number.
                execInsertWithOnConflict(values, SQLiteDatabase.CONFLICT_IGNORE);
            } catch (Exception e) {
                CrashReportUtils.postCatchedException(e);
                LogUtil.logThrowable(e, "TableMusicPlayListEx", true);
            }
        }
    }

    private void deletePaths(HashSet<String> paths, int userTable) {
        for (String path : paths) {
            deleteByPath(userTable, path);
        }
    }


    public void savePaths(int userTable, List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            // A null or empty list does nothing. Otherwise the whole insert loop runs in one
            // transaction.
            execTransaction(() -> insertPaths(paths, userTable));
        }
    }


    public void saveMusics(List<SongInfo> musicList) {
        // Only each song's path is kept, and it is stored under the value returned by
        // getOppositeSide.
        List<String> paths = CollectionUtils.mapList(musicList, SongInfo::getPath);
        savePaths(PlaylistManager.getOppositeSide(), paths);
    }

    public void deletePathSet(int userTable, HashSet<String> pathTable) {
        if (pathTable != null && !pathTable.isEmpty()) {
            // A null or empty set does nothing, and each path is deleted by its own call inside
            // one transaction.
            execTransaction(() -> deletePaths(pathTable, userTable));
        }
    }

    public void deleteCurrentUserPath(String path) {
        deleteByPath(PlaylistManager.getOppositeSide(), path);
    }

    public void deleteByPath(int userTable, String path) {
        // The power value is put into the SQL text as a number, and the path is bound as an
        // argument.
        String whereFt = COL_MUSIC_USER_POWER + " = " + userTable + " and " + COL_MUSIC_PATH + " = ?";
        String[] whereArgs = new String[]{path};
        execDelete(whereFt, whereArgs);
    }

    public void clearCurrentUser() {
        deleteByUser(PlaylistManager.getOppositeSide());
    }

    public void deleteByUser(int userTable) {
        String whereFt = COL_MUSIC_USER_POWER + " = " + userTable;
        // With no arguments, every row for that power value is removed.
        execDelete(whereFt, null);
    }


    public List<SongInfo> getMusicList() {
        // No ordering is passed, so rows do not come back sorted by the drag-sort number.
        return execQuery(null, COL_MUSIC_USER_POWER + " = " + PlaylistManager.getOppositeSide(),
                cursor -> {
                    List<SongInfo> models = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        SongInfo model = new SongInfo();
                        String path = cursor.getString(cursor.getColumnIndex(COL_MUSIC_PATH));
                        model.setPath(path);
                        // Only path and title are filled in, with the title taken from the file
                        // name and passed through stripMusicTag.
                        String musicTitle = FileUtil.getFileName(model.getPath());
                        model.setTitle(MusicUtils.stripMusicTag(musicTitle));
                        models.add(model);
                    }
                    return models;
                });
    }

    public List<String> getPaths(int userTable) {
        return execQuery(null, COL_MUSIC_USER_POWER + " = " + userTable,
                cursor -> {
                    List<String> models = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        models.add(cursor.getString(cursor.getColumnIndex(COL_MUSIC_PATH)));
                    }
                    return models;
                });
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(COL_MUSIC_USER_POWER, "INTEGER");// 用户权限
        values.put(COL_MUSIC_PATH, "TEXT");//本地音乐路径
        values.put(COL_MUSIC_DRAG_SORT_ID, "INTEGER");//排序
        // music_user_power and music_path are passed as the key columns.
        execCreateTable(database, values, COL_MUSIC_USER_POWER, COL_MUSIC_PATH);
    }
}
