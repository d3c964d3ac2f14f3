/*
 * Stores extra records keyed by user and type in t_message_ex, each carrying a source module and a
 * referenced sequence id. insertRefMessage turns a MessageExInfo into column values and inserts
 * it, ignoring conflicts. queryRefMessages rebuilds every row into MessageExInfo objects, and
 * deleteByUserAndType removes the rows matching both ids.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.data.MessageExInfo;

public final class MessageExTable extends DatabaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues params = new ContentValues();
        params.put("user_id", "INTEGER");
        params.put("type", "TINYINT");
        params.put("from_module", "SMALLINT");
        params.put("ref_seq_id", "BIGINT");
        // user_id and type are passed together here, where the other tables pass user_id alone.
        execCreateTable(db, params, new String[]{"user_id", "type"});
    }

    @Override
    public void upgradeTableToV57(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public String getTableName() {
        return "t_message_ex";
    }

    public void insertRefMessage(MessageExInfo message) {
        if (message != null) {
            // With CONFLICT_IGNORE, an insert that breaks a table constraint is dropped and the
            // stored row is kept, the opposite of the replace used in MeetUserTable.
            execInsertWithOnConflict(toContentValues(message), SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void deleteByUserAndType(int userId, int type) {
        String whereClause = "user_id=? and type=?";
        // Both ids are turned into strings that fill the two placeholders in order, so user 42 and
        // type 3 give {"42", "3"}.
        execDelete(whereClause, new String[]{String.valueOf(userId), String.valueOf(type)});
    }

    public List<MessageExInfo> queryRefMessages() {
        List<MessageExInfo> messages = execQueryAll(null,
                cursor -> {
                    List<MessageExInfo> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        list.add(readRefMessage(cursor));
                    }
                    return list;
                });

        // A null result from execQueryAll becomes an empty list.
        return messages != null ? messages : Collections.emptyList();
    }

    private MessageExInfo readRefMessage(Cursor cursor) {
        // Reads each column by name at the cursor's current row; the caller advances the cursor.
        return new MessageExInfo(cursor.getInt(cursor.getColumnIndex("user_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getInt(cursor.getColumnIndex("from_module")),
                cursor.getLong(cursor.getColumnIndex("ref_seq_id")));
    }

    private ContentValues toContentValues(MessageExInfo message) {
        ContentValues params = new ContentValues();
        params.put("user_id", message.getUserId());
        params.put("type", message.getType());
        params.put("from_module", message.getFromModule());
        params.put("ref_seq_id", message.getRefSeqId());
        return params;
    }
}
