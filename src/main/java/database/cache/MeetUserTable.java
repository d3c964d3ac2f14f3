/*
 * Records per user the time they were met, in t_meet_user. insertMeetUser turns a MeetUser into
 * column values and inserts it with replace-on-conflict, so a clashing insert overwrites the
 * stored row. queryMeetUsers reads every row back into MeetUser objects, and deleteExpired drops
 * rows older than a given age measured from the current clock.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.meet.MeetUser;

public final class MeetUserTable extends DatabaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        // Each entry maps a column name to its SQL type, not to a value.
        ContentValues params = new ContentValues();
        params.put("user_id", "INTEGER");
        params.put("meet_dt", "BIGINT");
        execCreateTable(db, params, "user_id");
    }

    @Override
    public void upgradeTableToV58(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public String getTableName() {
        return "t_meet_user";
    }

    public void deleteExpired(long expiredTimeMills) {
        // The cutoff is now minus the age: with now at 1,000,000 ms and expiredTimeMills at
        // 600,000, rows with meet_dt at or below 400,000 are deleted.
        execDelete("meet_dt<=?", new String[]{String.valueOf(System.currentTimeMillis() - expiredTimeMills)});
    }

    public void insertMeetUser(MeetUser meetUser) {
        if (meetUser != null) {
            execInsertWithOnConflict(toContentValues(meetUser), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public List<MeetUser> queryMeetUsers() {
        List<MeetUser> meetUserList = execQueryAll(null,
                cursor -> {
                    List<MeetUser> users = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        users.add(readMeetUser(cursor));
                    }
                    return users;
                });
        // A null result from execQueryAll becomes an empty list, so callers never receive null.
        return meetUserList != null ? meetUserList : Collections.emptyList();
    }

    private MeetUser readMeetUser(Cursor cursor) {
        return new MeetUser(cursor.getInt(cursor.getColumnIndex("user_id")),
                cursor.getLong(cursor.getColumnIndex("meet_dt")));
    }

    private ContentValues toContentValues(MeetUser meetUser) {
        ContentValues params = new ContentValues();
        params.put("user_id", meetUser.getUserId());
        params.put("meet_dt", meetUser.getMeetDt());
        return params;
    }
}
