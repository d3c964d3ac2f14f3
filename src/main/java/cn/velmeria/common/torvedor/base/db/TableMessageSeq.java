/*
 * Holds one counter row in t_message_seq. insertIfneed seeds it with 0 when the table is empty,
 * updateMaxSeqId overwrites max_seq_id on every row, and getMaxSeqId reads the largest value back.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.db.TableQueryListener;

public class TableMessageSeq extends DatabaseTable {

    public static final String TABLE_MESSAGE_SEQ = "t_message_seq";

    public static final String FIELD_MAX_SEQ_ID = "max_seq_id";

    @Override
    public String getTableName() {
        return TABLE_MESSAGE_SEQ;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_MAX_SEQ_ID, "INTEGER");
        execCreateTable(db, values);
    }

    @Override
    public void upgradeTableToV34(SQLiteDatabase db) {
        createTable(db);
    }

    public int getMaxSeqId() {
        return execRawQuery("select max( + " + FIELD_MAX_SEQ_ID + ") from " + getTableName(), new TableQueryListener<Integer>() {
            @Override
            public Integer onCompleted(Cursor cursor) {
                // Yields 0 when the query returns no row.
                return cursor.moveToNext() ? cursor.getInt(0) : 0;
            }
        });
    }

    public void insertIfneed() {
        int recordCnt = execCount();
        if (recordCnt <= 0) {
            ContentValues values = new ContentValues();
            values.put(FIELD_MAX_SEQ_ID, 0);
            execInsert(values);
        }
    }

    /**
     * The null where clause updates every row, and an empty table has no row to update, so
     * insertIfneed must run first for the value to be stored.
     */
    public void updateMaxSeqId(int maxSeqId) {
        ContentValues values = new ContentValues();
        values.put(FIELD_MAX_SEQ_ID, maxSeqId);
        execUpdate(values, null, null);
    }
}
