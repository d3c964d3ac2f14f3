/*
 * Keeps friend update entries in a SQLite table keyed by user id. save writes or overwrites the
 * row for a user, deleteByUserId removes it, and getAll reads every row back as FriendUpdateInfo
 * objects. The table is created by the V19 upgrade.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import friend.model.FriendUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendUpdateTable extends DatabaseTable {

    private static final String FIELD_USER_ID = "user_id";
    private static final String FIELD_UPD_TYPE = "upd_type";
    private static final String FIELD_UPD_VALUE = "upd_value";

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_USER_ID, "INTEGER");
        cvs.put(FIELD_UPD_TYPE, "INTEGER");
        cvs.put(FIELD_UPD_VALUE, "TEXT");
        execCreateTable(db, cvs, FIELD_USER_ID);
    }

    @Override
    public void upgradeTableToV19(SQLiteDatabase db) {
        createTable(db);
    }

    public void save(final FriendUpdateInfo info) {
        // A null info is ignored. execReplace lets a later save for the same user replace the
        // earlier type and value.
        if(info == null) return;
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_USER_ID, info.getUserId());
        cvs.put(FIELD_UPD_TYPE, info.getType());
        cvs.put(FIELD_UPD_VALUE, info.getValue());
        execReplace(cvs);
    }

    public void deleteByUserId(int userId) {
        // User id 0 deletes nothing. The id is an int, so concatenating it into the clause yields
        // only digits or a minus sign.
        if(userId == 0) return;
        execDelete(FIELD_USER_ID + " = " + userId, null);
    }

    public List<FriendUpdateInfo> getAll() {
        // Rows are read in whatever order the query returns, and an empty table yields an empty
        // list.
        return execQueryAll(null, c -> {
            List<FriendUpdateInfo> infos = new ArrayList<>();
            while (c.moveToNext()) {
                int userId = c.getInt(c.getColumnIndex(FIELD_USER_ID));
                int type = c.getInt(c.getColumnIndex(FIELD_UPD_TYPE));
                String value = c.getString(c.getColumnIndex(FIELD_UPD_VALUE));
                infos.add(new FriendUpdateInfo(userId, type, value));
            }
            return infos;
        });
    }

    @Override
    public String getTableName() {
        return "t_friend_upd";
    }

}
