/*
 * Stores friend applications in a table without key columns, so a user_id and apply_state pair
 * stays unique only through saveApply. Rows are written by saveApply or updateByUserId and read
 * back one at a time by findByUserAndApplyState or all at once by getApplyList. A read_state of 0
 * marks an unread application for countUnread and markAllRead. The v4 and v12 upgrades add
 * reach_time and read_state to tables created before those columns existed.
 */
package database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import friend.model.FriendApplyInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyTable extends DatabaseTable {

    @Override
    public String getTableName() {
        return "t_apply_friend_info";
    }

    public void clearTable() {
        execTruncateTable();
    }

    public void clearAll() {
        execTruncateTable();
    }

    public void deleteByUserId(int userId) {
        execDelete("user_id = " + userId, null);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("user_id", "INTEGER");
        columns.put("user_name", "TEXT");
        columns.put("user_remark", "TEXT");
        columns.put("user_apply_dt", "BIGINT");
        columns.put("reach_time", "BIGINT");
        columns.put("apply_state", "INTEGER");
        columns.put("read_state", "TINYINT");
        // Unlike CallLogTable, no key array is passed, so repeated inserts can leave duplicate
        // rows.
        execCreateTable(db, columns);
    }

    public void deleteByUserAndApplyState(int userId, int applyState) {
        // Removes every row of that user with the given state; the method below runs the identical
        // statement.
        execDelete("user_id = ? and apply_state = ?", new String[]{String.valueOf(userId), String.valueOf(applyState)});
    }

    public void deleteByUserAndApplyStateAgain(int userId, int applyState) {
        execDelete("user_id = ? and apply_state = ?", new String[]{String.valueOf(userId), String.valueOf(applyState)});
    }

    public FriendApplyInfo findByUserAndApplyState(int userId, int applyState) {
        return execQuery(null, "user_id = ? and apply_state = ?",
                new String[]{String.valueOf(userId), String.valueOf(applyState)}, cursor -> {

            // Only the first matching row is mapped; with duplicates the one returned depends on
            // the query's row order, and no match gives null.
            if (!cursor.moveToNext()) {
                return null;
            }
            int cUserId = cursor.getInt(cursor.getColumnIndex("user_id"));
            String cUserName = cursor.getString(cursor.getColumnIndex("user_name"));
            String cUserRemark = cursor.getString(cursor.getColumnIndex("user_remark"));
            long cApplyDt = cursor.getLong(cursor.getColumnIndex("user_apply_dt"));
            long cReachTime = cursor.getLong(cursor.getColumnIndex("reach_time"));
            int cApplyState = cursor.getInt(cursor.getColumnIndex("apply_state"));
            int cRead = cursor.getInt(cursor.getColumnIndex("read_state"));
            FriendApplyInfo info = new FriendApplyInfo();
            info.setUserId(cUserId);
            info.setNickname(cUserName);
            info.setExtra(cUserRemark);
            info.setApplyTime(cApplyDt);
            info.setReachTime(cReachTime);
            // apply_state is stored from getApplyState but restored through setApplyMode, and
            // user_remark maps to extra.
            info.setApplyMode(cApplyState);
            info.setReadState(cRead);
            return info;
        });
    }

    public List<FriendApplyInfo> getApplyList() {
        // Sorted by application time, newest first; an empty table yields an empty list rather
        // than null.
        return execQuery(null, null, null, null, null, "user_apply_dt desc", cursor -> {
            List<FriendApplyInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                int cUserId = cursor.getInt(cursor.getColumnIndex("user_id"));
                String cUserName = cursor.getString(cursor.getColumnIndex("user_name"));
                String cUserRemark = cursor.getString(cursor.getColumnIndex("user_remark"));
                long cApplyDt = cursor.getLong(cursor.getColumnIndex("user_apply_dt"));
                long cReachTime = cursor.getLong(cursor.getColumnIndex("reach_time"));
                int cApplyState = cursor.getInt(cursor.getColumnIndex("apply_state"));
                int cRead = cursor.getInt(cursor.getColumnIndex("read_state"));
                FriendApplyInfo info = new FriendApplyInfo();
                info.setUserId(cUserId);
                info.setNickname(cUserName);
                info.setExtra(cUserRemark);
                info.setApplyTime(cApplyDt);
                info.setReachTime(cReachTime);
                info.setApplyMode(cApplyState);
                info.setReadState(cRead);
                list.add(info);
            }
            return list;
        });
    }

    public int countUnread() {
        // Rows that existed before the v12 upgrade were given read_state 1, so they are not
        // counted.
        return execCount("read_state = 0");
    }

    public void saveApply(FriendApplyInfo apply, boolean isUpdate) {
        if (apply == null) {
            return;
        }

        String[] whereArgs = new String[]{
                String.valueOf(apply.getUserId()),
                String.valueOf(apply.getApplyState())
        };
        // The count uses the same user_id and apply_state pair as whereArgs, built inline as text.
        int count = execCount("user_id = " + apply.getUserId() + " and apply_state = " + apply.getApplyState());

        ContentValues values = new ContentValues();
        values.put("user_id", apply.getUserId());
        values.put("user_name", apply.getNickname());
        values.put("reach_time", apply.getReachTime());
        values.put("user_apply_dt", apply.getApplyTime());
        values.put("user_remark", apply.getExtra());
        values.put("apply_state", apply.getApplyState());
        values.put("read_state", apply.getReadState());
        // Updating needs both an existing match and isUpdate; with isUpdate false a new row is
        // inserted even if user 5 already has a row in state 1, leaving two such rows.
        if (count > 0 && isUpdate) {

            execUpdate(values, "user_id = ? and apply_state = ?", whereArgs);
        } else {
            values.put("read_state", apply.getReadState());
            execInsert(values);
        }

    }

    public void updateByUserId(int userId, ContentValues values) {
        // Applies the caller's columns to all rows of the user, whatever their apply_state.
        execUpdate(values, "user_id = '" + userId + "'", null);
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("read_state", 1);
        // Flips only unread rows, leaving other read_state values unchanged.
        execUpdate(values, "read_state = 0", null);
    }

    @Override
    public void upgradeTableToV4(SQLiteDatabase db) {
        try {
            // Errors such as a duplicate column are printed and swallowed so the upgrade
            // continues.
            db.execSQL("alter table " + getTableName() + " add column reach_time bigint default 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void upgradeTableToV12(SQLiteDatabase db) {
        try {
            // Default 1 makes older applications count as already read.
            db.execSQL("alter table " + getTableName() + " add column read_state tinyint default 1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
