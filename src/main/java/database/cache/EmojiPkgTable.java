/*
 * Persists EmojiDownloadItem entries as rows of a SQLite table and reads them back. saveAll
 * truncates the table and reinserts the given items in one transaction, but leaves enable_state
 * unwritten. updateEnableState and updateEnableStates then set that column by package id. getAll
 * queries the rows ordered by order_id through ListQueryListener. readPackages maps each row to an
 * item, carrying the stored dates, order and enable state in its size, progress and status fields.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.widget.emoji.model.EmojiDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @see common.widget.emoji.model.EmojiDownloadItem
 */
public class EmojiPkgTable extends DatabaseTable{

    private static final String FIELD_PKG_ID = "pkg_id";
    private static final String FIELD_PKG_NAME = "pkg_name";
    private static final String FIELD_ORDER_ID = "order_id";
    private static final String FIELD_START_DT = "start_dt";
    private static final String FIELD_END_DT = "end_dt";
    private static final String FIELD_ENABLE_STATE = "enable_state";

    // Reads every row into the given list; a package counts as enabled when its enable_state equals its id
    static List readPackages(List list, Cursor cursor) {
        while (cursor.moveToNext()) {
            int pkgId = cursor.getInt(cursor.getColumnIndex(FIELD_PKG_ID));
            String pkgName = cursor.getString(cursor.getColumnIndex(FIELD_PKG_NAME));
            int orderId = cursor.getInt(cursor.getColumnIndex(FIELD_ORDER_ID));
            long startDt = cursor.getLong(cursor.getColumnIndex(FIELD_START_DT));
            long endDt = cursor.getLong(cursor.getColumnIndex(FIELD_END_DT));
            int enableState = cursor.getInt(cursor.getColumnIndex(FIELD_ENABLE_STATE));
            EmojiDownloadItem item = new EmojiDownloadItem(pkgId, pkgName);
            item.setTotalSize(startDt);
            item.setDownloadedSize(endDt);
            item.setProgress(orderId);
            item.setStatusCode(enableState);
            item.setFinished(pkgId == enableState);
            list.add(item);
        }
        return list;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_PKG_ID, "INTEGER");
        cvs.put(FIELD_PKG_NAME, "TEXT");
        cvs.put(FIELD_ORDER_ID, "TINYINT");
        cvs.put(FIELD_START_DT, "BIGINT");
        cvs.put(FIELD_END_DT, "BIGINT");
        cvs.put(FIELD_ENABLE_STATE, "TINYINT");
        execCreateTable(db, cvs, FIELD_PKG_ID);
    }

    @Override
    public void upgradeTableToV25(SQLiteDatabase db) {
        createTable(db);
    }

    public void saveAll(final List<EmojiDownloadItem> items) {
        // A null or empty list returns without truncating, so the existing rows and their enable
        // states survive.
        if(items != null && !items.isEmpty())
            execTransaction(() -> replaceAll(items));
    }

    private void replaceAll(List<EmojiDownloadItem> items) {
        // Truncating first makes the table hold exactly the given items, and saveAll commits the
        // clear and the inserts in one transaction. enable_state is not written here, so every
        // state set earlier is dropped and has to be reapplied through updateEnableState or
        // updateEnableStates.
        execTruncateTable();
        for(EmojiDownloadItem item : items) {
            ContentValues cvs = new ContentValues();
            // The item's getType value becomes pkg_id, and getFilePath becomes pkg_name.
            cvs.put(FIELD_PKG_ID, item.getType());
            cvs.put(FIELD_PKG_NAME, item.getFilePath());
            cvs.put(FIELD_START_DT, item.getTotalSize());
            cvs.put(FIELD_END_DT, item.getDownloadedSize());
            cvs.put(FIELD_ORDER_ID, item.getProgress());
            // With CONFLICT_REPLACE, a later item with the same pkg_id overwrites an earlier one
            // from the same list.
            execInsertWithOnConflict(cvs, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Writes any given state for one package. Passing state equal to pkgId makes readPackages
     * report the package as finished. An id with no row updates nothing.
     */
    public void updateEnableState(int pkgId, int state) {
        String[] args = new String[]{String.valueOf(pkgId)};
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_ENABLE_STATE, state);
        execUpdate(cvs, FIELD_PKG_ID + " = ? ", args);
    }

    public void updateEnableStates(List<Integer> enablePkgIds) {
        if(enablePkgIds == null || enablePkgIds.isEmpty()) return;
        // Each id is updated by its own execUpdate call, outside any transaction, and ids with no
        // matching row change nothing.
        for(Integer pkgId : enablePkgIds) {
            String[] args = new String[]{String.valueOf(pkgId)};
            ContentValues cvs = new ContentValues();
            // The package's own id is stored as its state, which readPackages reads back as
            // finished because pkgId == enableState.
            cvs.put(FIELD_ENABLE_STATE, pkgId);
            execUpdate(cvs, FIELD_PKG_ID + " = ? ", args);
        }
    }

    public List<EmojiDownloadItem> getAll() {
        List<EmojiDownloadItem> results = new ArrayList<>();
        // Rows come back in ascending order_id, the column that saveAll fills from getProgress.
        return (List<EmojiDownloadItem>) execQuery(null, null, null, null, null, FIELD_ORDER_ID, new ListQueryListener(results));
    }

    @Override
    public String getTableName() {
        return "t_emoji_pkg_cfg";
    }

}
