/*
 * Keeps one chat background per user id in its own SQLite table. insertBackground and
 * saveBackground write a row holding a style number and a data string, and getChatBackgrounds
 * reads the rows back into a SparseArray of Identity keyed by user id. upgradeTableToV27 creates
 * the table, and when global init completes an upgrade to version 27, the backgrounds the friend
 * table returns are copied in.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableFriend;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.cache.Triple;

import java.util.List;

import message.data.Identity;

public class ChatBackgroundTable extends DatabaseTable {

    /**
     * Makes one insertBackground call for each (user id, style, data) triple that
     * TableFriend.getChatBackground returns, so an empty list writes nothing.
     */
    private void loadChatBackgrounds() {
        TableFriend friendTable = DatabaseManager.getDataTable(DbCommon.class, TableFriend.class);
        List<Triple<Integer, Integer, String>> datas = friendTable.getChatBackground();
        for (Triple<Integer, Integer, String> triple : datas) {
            insertBackground(triple.getFirst(), triple.getSecond(), triple.getThird());
        }
    }

    public SparseArray<Identity> getChatBackgrounds() {
        // If a user id appears in two rows, the later row wins, because SparseArray.put overwrites
        // the earlier entry.
        SparseArray<Identity> arrays = execQueryAll(null, cursor -> {
            SparseArray<Identity> backgrounds = new SparseArray<>();
            while (cursor.moveToNext()) {
                int uid = cursor.getInt(cursor.getColumnIndex("user_id"));
                int bgStyle = cursor.getInt(cursor.getColumnIndex("bg_style"));
                String bgData = cursor.getString(cursor.getColumnIndex("bg_data"));
                backgrounds.put(uid, new Identity(bgStyle, bgData));
            }
            return backgrounds;
        });
        return arrays;
    }

    public void insertBackground(int userId, int bgStyle, String bgData) {
        ContentValues values = new ContentValues(2);
        values.put("user_id", userId);
        values.put("bg_style", bgStyle);
        values.put("bg_data", bgData);
        execReplace(values);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", "INTEGER");
        cv.put("bg_style", "TINYINT");
        cv.put("bg_data", "TEXT");
        execCreateTable(db, cv, "user_id");
    }

    @Override
    public String getTableName() {
        return "t_chat_background";
    }

    @Override
    public void upgradeTableToV27(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onGlobalInitComplete(int fromVersion, int toVersion) {
        // The copy runs only when the target version is exactly 27 and fromVersion is lower, so
        // any other target version skips it.
        if (toVersion == 27 && fromVersion < toVersion) {
            loadChatBackgrounds();
        }
    }

    public void saveBackground(int uid, Identity identity) {
        if (identity != null) {
            // The Identity id becomes bg_style and its name becomes bg_data, which is the same
            // pairing getChatBackgrounds uses when it rebuilds Identity. A null identity writes
            // nothing.
            insertBackground(uid, identity.getId(), identity.getName());
        }
    }

}
