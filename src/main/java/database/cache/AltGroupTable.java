/*
 * Records, for each group id, a message id taken from messages for which MessageHelper.getMyAtId
 * returns something other than -1. saveMessages filters a batch and passes each match to
 * saveGroupSms, which writes the pair with execReplace. getSmsId reads the id back for one group,
 * and deleteByGroup removes that group's row.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.List;

import message.data.ParcelableMessageData;
import message.manager.MessageHelper;

//@指向群未读表
public class AltGroupTable extends DatabaseTable {
    private static final String TABLE_NAME = "table_alt_group";
    private static final String COL_GROUP_ID = "group_id";
    private static final String COL_SMS_ID = "sms_id";

    /**
     * 保存@指向的消息到表中
     *
     * @param messages 消息列表
     */
    public void saveMessages(List<ParcelableMessageData> messages) {
        // A null or empty batch returns at once and touches no row.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (ParcelableMessageData message : messages) {
            // A result of -1 means the message is skipped. Otherwise getFirstValue is stored as
            // the group id.
            int atIndex = MessageHelper.getMyAtId(message);
            if (atIndex != -1) {
                saveGroupSms(message.getFirstValue(), message.getSmsId());
            }
        }
    }

    public void saveGroupSms(int groupId, long smsId) {
        ContentValues values = new ContentValues();
        values.put(COL_GROUP_ID, groupId);
        values.put(COL_SMS_ID, smsId);
        // Written with execReplace rather than an insert, so a row that conflicts with a stored
        // one replaces it instead of failing.
        execReplace(values);
    }

    /**
     * 获取第一条指向我的消息
     *
     * @param groupId id
     * @return 消息
     */
    public long getSmsId(int groupId) {
        String whereFt = COL_GROUP_ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(groupId)};
        // Returns -1 when the group has no row; the BIGINT sms id is read whole with getLong.
        return execQuery(null, whereFt, whereArgs, cursor -> {
            long smsId = -1;
            // Only the first row of the cursor is read, even if the group matches more than one.
            if (cursor.moveToFirst()) {
                smsId = cursor.getLong(cursor.getColumnIndex(COL_SMS_ID));
            }
            return smsId;
        });
    }

    public void deleteByGroup(int groupId) {
        String whereFt = COL_GROUP_ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(groupId)};
        execDelete(whereFt, whereArgs);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(COL_GROUP_ID, "INTEGER");// 群id
        values.put(COL_SMS_ID, "BIGINT");// 消息id
        // group_id is passed to execCreateTable as the key column.
        execCreateTable(database, values, COL_GROUP_ID);
    }

    @Override
    public void upgradeTableToV29(SQLiteDatabase database) {
        // The version 29 upgrade builds the whole table, just as a fresh install does.
        createTable(database);
    }

}
