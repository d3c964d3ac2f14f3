/*
 * Keeps a call history table keyed by peer user id and call_time. saveCallLog either updates the
 * row matching that pair or inserts a new one, trimming old rows once the peer reaches 300
 * records. getLatestCallLogs and getCallLogsByUser read rows back into CallLog objects with the
 * same column mapping the save uses. Column names do not match the CallLog fields they hold:
 * call_time stores the duration, talk_time the end reason, call_state the media type and
 * reach_time the timestamp.
 */
package database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import call.log.CallLog;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class CallLogTable extends DatabaseTable {

    @Override
    public String getTableName() {
        return "t_calllog_info";
    }

    /**
     * Returns true only when a new row is inserted; a null log returns false, and so does a match
     * on an existing user_id and call_time pair, after that row has been overwritten.
     */
    public boolean saveCallLog(CallLog callLog){

        if (callLog == null){
            return false;
        }
        // The match condition is built by string concatenation, e.g. peer 42 with duration 15
        // gives "user_id = 42 and call_time = 15".
        StringBuilder where = new StringBuilder().append("user_id = ")
                .append(callLog.getPeerId())
                .append(" and call_time = ")
                .append(callLog.getDuration());
        int count = execCount(where.toString());

        ContentValues values = new ContentValues();
        values.put("user_id", callLog.getPeerId());
        values.put("user_name", callLog.getPeerName());
        values.put("call_direction", callLog.getDirection());
        values.put("call_time", callLog.getDuration());
        values.put("call_state", callLog.getMediaType());
        values.put("talk_time", callLog.getEndReason());
        values.put("reach_time", callLog.getTimestamp());
        if (count > 0){
            execUpdate(values, where.toString(), null);
            return false;
        }else {
            //该用户记录达到300条时,删除表中最早的通话记录
            int userCount = execCount("user_id = " + callLog.getPeerId());
            if (userCount >= 300) {
                // The subquery ranks call_time over the whole table, not just this peer, and
                // deletes every row whose call_time is among the lowest (userCount - 300) values:
                // at exactly 300 the limit is 0 and nothing is removed, at 305 up to five
                // call_time values are cleared.
                String deleteWhere = "call_time in (select call_time from t_calllog_info "
                        + "order by call_time asc limit 0," + (userCount - 300) + ")";

                execDelete(deleteWhere, null);
            }
            execInsert(values);
            return true;
        }
    }
    public void clearTable() {
        execTruncateTable();
    }
    public void clearAll() {
        execTruncateTable();
    }
    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("user_id", "INTEGER");
        columns.put("user_name", "TEXT");
        columns.put("call_direction", "INTEGER");
        columns.put("call_time", "INTEGER");
        columns.put("call_state", "INTEGER");
        columns.put("talk_time", "INTEGER");
        columns.put("reach_time", "BIGINT");

        // The key pair matches the condition saveCallLog checks before deciding between update and
        // insert.
        String[] keys = {"user_id", "call_time"};
        execCreateTable(db, columns, keys);
    }

    public void deleteByUserId(int userId) {
        execDelete("user_id = ?", new String[]{String.valueOf(userId)});
    }

    public List<CallLog> getLatestCallLogs() {

        // The inner query sorts by call_time ascending, the group by collapses the rows to one per
        // user_id, and the outer order lists those rows with the largest call_time first.
        String sql = "select * from (select * from (select * from t_calllog_info order by call_time asc) group by user_id ) order by call_time desc";
        return execRawQuery(sql,cursor -> {
            List<CallLog> callLogs = new ArrayList<>(0);
            while (cursor.moveToNext()) {
                int cUserId = cursor.getInt(cursor.getColumnIndex("user_id"));
                String cUserName = cursor.getString(cursor.getColumnIndex("user_name"));
                int cCallDirection = cursor.getInt(cursor.getColumnIndex("call_direction"));
                int cCallTime = cursor.getInt(cursor.getColumnIndex("call_time"));
                // call_state is not read back here, so returned logs carry no media type.
                int cTalkTime = cursor.getInt(cursor.getColumnIndex("talk_time"));
                long cReachTime = cursor.getLong(cursor.getColumnIndex("reach_time"));

                CallLog callLog = new CallLog();
                callLog.setPeerId(cUserId);
                callLog.setPeerName(cUserName);
                callLog.setDirection(cCallDirection);
                callLog.setEndReason(cTalkTime);
                callLog.setDuration(cCallTime);
                callLog.setTimestamp(cReachTime);
                callLogs.add(callLog);
            }

            return callLogs;
        });
    }

    public List<CallLog> getCallLogsByUser(int userId) {
        String sql = "select * from t_calllog_info where user_id = " + userId + " order by call_time desc";
        return execRawQuery(sql,cursor -> {
            List<CallLog> callLogs = new ArrayList<>(0);
            while (cursor.moveToNext()) {
                String cUserName = cursor.getString(cursor.getColumnIndex("user_name"));
                int cCallDirection = cursor.getInt(cursor.getColumnIndex("call_direction"));
                int cCallTime = cursor.getInt(cursor.getColumnIndex("call_time"));
                int cTalkTime = cursor.getInt(cursor.getColumnIndex("talk_time"));
                long cReachTime = cursor.getLong(cursor.getColumnIndex("reach_time"));

                CallLog callLog = new CallLog();
                // The peer id comes from the argument rather than the cursor; no matching rows
                // gives an empty list.
                callLog.setPeerId(userId);
                callLog.setPeerName(cUserName);
                callLog.setDirection(cCallDirection);
                callLog.setEndReason(cTalkTime);
                callLog.setDuration(cCallTime);
                callLog.setTimestamp(cReachTime);
                callLogs.add(callLog);
            }
            return callLogs;
        });
    }

    public void markAllMissedRead() {
        ContentValues values = new ContentValues();
        values.put("call_state", 1);
        // Only rows with call_state 0 change to 1; other values are left alone.
        execUpdate(values, "call_state = 0", null);
    }

    @Override
    public void upgradeTableToV4(SQLiteDatabase db) {
        try {
            // Failures, such as the column already existing, are printed and swallowed so the
            // upgrade continues.
            db.execSQL("alter table " + getTableName() + " add column reach_time bigint default 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
