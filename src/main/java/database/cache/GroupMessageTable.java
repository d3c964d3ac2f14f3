package database.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.debug.TimeLineLogger;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import message.data.JsonData;
import message.data.Message2;
import message.data.ParcelableMessageData;
import message.manager.MessageHelper;

import org.json.JSONException;

/**
 * Group chat messages in "t_group_message_6160". vice_sms_id is the primary key; sms_id can repeat
 * across its rows.
 */
public class GroupMessageTable extends DatabaseTable {

    private List readMessageList(Cursor c) {
        final List infos = new ArrayList();
        while (c.moveToNext()) {
            infos.add(readMessage(c));
        }
        return infos;
    }

    /**
     * tableName is not used; the table is always created under getTableName(). upgradeTableToV24
     * creates its temporary table separately.
     */
    private void createMessageTable(SQLiteDatabase db, String tableName) {
        ContentValues fields = new ContentValues();
        fields.put("group_id", "INTEGER");
        fields.put("sms_id", "BIGINT");
        fields.put("vice_sms_id", "INTEGER");
        fields.put("seq_id", "INTEGER");
        fields.put("user_id", "INTEGER");
        fields.put("user_name", "TEXT");
        fields.put("sms_type", "INTEGER");
        fields.put("media_type", "INTEGER");
        fields.put("io_type", "TINYINT");
        fields.put("state", "INTEGER");
        fields.put("leave_dt", "INTEGER");
        fields.put("reach_dt", "INTEGER");
        fields.put("description", "TEXT");
        fields.put("data", "TEXT");
        // toContentValues never sets vice_sms_id, so each insert gets a new key assigned by
        // SQLite.
        execCreateTable(db, fields, "vice_sms_id");
        execCreateIndex(db, "index_vice_sms_id", new String[]{"vice_sms_id", "sms_id"});
    }

    private ParcelableMessageData readMessage(Cursor c) {
        int groupId = c.getInt(c.getColumnIndex("group_id"));
        long smsId = c.getLong(c.getColumnIndex("sms_id"));
        int viceSmsId = c.getInt(c.getColumnIndex("vice_sms_id"));
        int seqId = c.getInt(c.getColumnIndex("seq_id"));
        int userId = c.getInt(c.getColumnIndex("user_id"));
        String userName = c.getString(c.getColumnIndex("user_name"));
        int msgType = c.getInt(c.getColumnIndex("sms_type"));
        int mediaType = c.getInt(c.getColumnIndex("media_type"));
        int ioType = c.getInt(c.getColumnIndex("io_type"));
        int state = c.getInt(c.getColumnIndex("state"));
        int leaveTime = c.getInt(c.getColumnIndex("leave_dt"));
        int reachTime = c.getInt(c.getColumnIndex("reach_dt"));
        String description = c.getString(c.getColumnIndex("description"));
        String data = c.getString(c.getColumnIndex("data"));
        ParcelableMessageData msg = new ParcelableMessageData();
        msg.setFirstValue(groupId);
        msg.setSmsId(smsId);
        msg.setSecondValue(viceSmsId);
        msg.setSeqId(seqId);
        msg.setUserId(userId);
        msg.setUserName(userName);
        msg.setMsgType(msgType);
        msg.setMediaType(mediaType);
        msg.setIoType(ioType);
        msg.setState(state);
        msg.setLeaveTime(leaveTime);
        msg.setReachTime(reachTime);
        msg.setDescription(description);
        // parseData fills the message payload from the stored "data" JSON text.
        msg.parseData(data);
        // Messages stored as raw JSON are parsed again; a successful result replaces the stored row
        if (msg.getMediaType() == 8) {
            JsonData jsonData = msg.findData(JsonData.class);
            if (null != jsonData && jsonData.getJson() != null) {
                try {
                    ParcelableMessageData message = MessageHelper.parseMessage(jsonData.getJson());
                    if (!message.hasData(JsonData.class)) {
                        // These fields come from the stored row, not the JSON, so they are copied
                        // across before saving.
                        message.setFirstValue(msg.getFirstValue());
                        message.setSeqId(msg.getSeqId());
                        message.setSecondValue(msg.getSecondValue());
                        message.setState(msg.getState());
                        // Writing while reading: saveMessage replaces the existing row found by
                        // sms_id and group, and that row may be the one being read.
                        saveMessage(message);
                        msg = message;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return msg;
    }

    /**
     * Leaves out vice_sms_id, so callers either let SQLite assign it or put an existing key in
     * themselves.
     */
    private ContentValues toContentValues(ParcelableMessageData message) {
        ContentValues cv = new ContentValues();
        cv.put("group_id", message.getFirstValue());
        cv.put("sms_id", message.getSmsId());
        cv.put("seq_id", message.getSeqId());
        cv.put("user_id", message.getUserId());
        cv.put("user_name", message.getUserName());
        cv.put("sms_type", message.getMsgType());
        cv.put("media_type", message.getMediaType());
        cv.put("io_type", message.getIoType());
        cv.put("state", message.getState());
        cv.put("leave_dt", message.getLeaveTime());
        cv.put("reach_dt", message.getReachTime());
        cv.put("description", message.getDescription());
        cv.put("data", message.toDataJson());
        return cv;
    }

    @SuppressLint("DefaultLocale")
    private Integer queryViceSmsId(long smsId, int groupId) {
        String sql = String.format(Locale.US, "select %s from %s where %s = %d and %s = %d order by %s asc limit 1",
                "vice_sms_id", "t_group_message_6160", "group_id", groupId,
                "sms_id", smsId, "vice_sms_id");
        return execRawQuery(sql, c -> c.moveToFirst() ? c.getInt(c.getColumnIndex("vice_sms_id")) : 0);
    }

    private List readMessageListTimed(Cursor c) {
        final List infos = new ArrayList();
        TimeLineLogger.cut("load-group-msgs", "read from database");
        while (c.moveToNext()) infos.add(readMessage(c));
        TimeLineLogger.end("load-group-msgs");
        return infos;
    }

    private ParcelableMessageData readFirstMessage(Cursor c) {
        return c.moveToFirst() ? readMessage(c) : null;
    }

    private Message2 readFirstMessageBase(Cursor c) {
        return c.moveToFirst() ? readMessage(c) : null;
    }

    private List readAllMessages(Cursor c) {
        final List list = new ArrayList();
        while (c.moveToNext()) list.add(readMessage(c));
        return list;
    }

    /**
     * Pages backwards from a position given as (sms_id, vice_sms_id), newest first, returning at
     * most limit rows.
     */
    public List<ParcelableMessageData> getMessagesBefore(int groupId, long smsId, int viceId, int limit) {
        String sql = "select * from t_group_message_6160 where group_id = "
                + groupId + " and (sms_id < " + smsId + " or (sms_id = " + smsId + " and vice_sms_id < "
                + viceId + ")) order by sms_id desc, vice_sms_id desc limit " + limit;
        return execRawQuery(sql, this::readAllMessages);
    }

    public List<Message2> getMediaMessages(int groupId) {
        // Returns media types 2 and 27 with one row per sms_id, in ascending sms_id order.
        String sql = String.format(Locale.US,
                "select * from %s where %s = %d and (%s = %d or %s = %d) group by %s order by %s, %s",
                "t_group_message_6160", "group_id", groupId,
                "media_type", 2,
                "media_type", 27,
                "sms_id", "sms_id", "vice_sms_id");
        return execRawQuery(sql, this::readMessageList);
    }

    /**
     * Changes only the first row for this sms_id to state 4. If no row exists, vice_sms_id = 0
     * matches nothing.
     */
    public void markMessageState(int groupId, long smsId) {
        String cond = "group_id = " + groupId + " and sms_id = "
                + smsId + " and vice_sms_id = " + queryViceSmsId(smsId, groupId);
        ContentValues cv = new ContentValues();
        cv.put("state", 4);
        execUpdate(cv, cond, null);
    }

    /**
     * If the sms_id is already stored in the group, its first row is replaced under the same key;
     * otherwise a new row is inserted.
     */
    public void saveMessage(ParcelableMessageData message) {
        if (null == message) return;
        ContentValues cv = toContentValues(message);
        int viceSmsId = queryViceSmsId(message.getSmsId(), message.getFirstValue());
        if (viceSmsId != 0) {
            LogUtil.fatal("save Group Message repeat vice=" + viceSmsId + " seqId=" + message.getSeqId() + ", smsId=" + message.getSmsId());
            cv.put("vice_sms_id", viceSmsId);
            execReplace(cv);
        } else {
            LogUtil.fatal("save Group Message normally seqId=" + message.getSeqId() + ", smsId=" + message.getSmsId());
            execInsert(cv);
        }
    }

    /**
     * Matches by group and seq_id. vice_sms_id is not in the values, so the key stays the same.
     */
    public void updateMessage(ParcelableMessageData message, int seqId) {
        LogUtil.v3("save Group Message updateMessage");
        if (null == message) return;
        String where = "group_id = " + message.getFirstValue() + " and seq_id = " + seqId;
        ContentValues cv = toContentValues(message);
        execUpdate(cv, where, null);
    }

    /**
     * Matches seq_id across all groups.
     */
    public void updateMessageBySeqId(int seqId, ContentValues values) {
        String where = "seq_id = " + seqId;
        LogUtil.d4("save Group Message updateMessageWithSeqId seqId =" + seqId + ", values =" + values);
        execUpdate(values, where, null);
    }

    public void clear() {
        execTruncateTable();
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        createMessageTable(db, getTableName());
    }

    public void deleteByGroup(int groupId) {
        execDelete("group_id = " + groupId, null);
    }

    /**
     * Deletes only the first row stored for this sms_id in the group.
     */
    public void deleteMessage(int groupId, long smsId) {
        final String condi = "group_id = " + groupId + " and sms_id = "
                + smsId + " and vice_sms_id = " + queryViceSmsId(smsId, groupId);
        execDelete(condi, null);
    }

    public void deleteOtherGroups(int excludedId) {
        execDelete("group_id <> " + excludedId, null);
    }

    public List<ParcelableMessageData> getLatestMessagesPerGroup() {
        TimeLineLogger.begin("load-group-msgs");
        // For each group, picks the rows at its latest leave_dt, skipping media type 14 when
        // finding that time. Ties return several rows per group.
        String sqlH = "select b.* from (select %s, max(%s) as dt from %s where %s <> %d group by %s) a, %s as b where a.%s = b.%s and a.dt = b.%s;";
        String sql = String.format(Locale.US, sqlH, "group_id", "leave_dt",
                "t_group_message_6160", "media_type", 14,
                "group_id", "t_group_message_6160", "group_id", "group_id", "leave_dt");
        return execRawQuery(sql, this::readMessageListTimed);
    }

    /**
     * Looks up by sms_id in any group and returns the first match or null.
     */
    public ParcelableMessageData getMessageBySmsId(long smsId) {
        String selectArgs = String.valueOf(smsId);
        String selection = "sms_id=?";
        return execQuery(null, selection, new String[]{selectArgs}, this::readFirstMessage);
    }

    public Integer getMaxSeqId() {
        return execRawQuery("select max(seq_id) from t_group_message_6160", c -> c.moveToNext() ? c.getInt(0) : 0);
    }

    public Long getMaxSmsId(int groupId) {
        String sql = String.format(Locale.US,
                "select max(%s) from %s where %s = %d",
                "sms_id", "t_group_message_6160", "group_id", groupId);
        // getLong reads the full value. An empty group returns 0, because max() returns NULL and
        // getLong reads it as 0.
        return execRawQuery(sql, cursor -> cursor.moveToFirst() ? cursor.getLong(0) : 0L);
    }

    public Message2 getMessageBySmsIdAndGroup(long smsId, int groupId) {
        // sms_id is compared as a quoted string; SQLite's column type conversion still lets this
        // match the numeric value.
        String sql = String.format(Locale.US, "select * from %s where %s = '%s' and %s = %d and (%s = %d or %s = %d or %s = %d)",
                "t_group_message_6160", "sms_id", String.valueOf(smsId),
                "group_id", groupId, "media_type", 2,
                "media_type", 27,
                "media_type", 34);
        return execRawQuery(sql, this::readFirstMessageBase);
    }

    public void insertMessage(ParcelableMessageData message) {
        LogUtil.v3("save Group Message insertMessage");
        if (null == message) return;
        // Duplicate check applies only to messages with io type 1 that are not media type 14; all
        // other messages are always inserted.
        if (14 != message.getMediaType()
                && 1 == message.getIoType()) {
            if (queryViceSmsId(message.getSmsId(), message.getFirstValue()) != 0) return;
        }
        ContentValues cv = toContentValues(message);
        execInsert(cv);
    }

    public void insertMessages(List<ParcelableMessageData> messages) {
        LogUtil.v3("save Group Message insertMessages");
        if (null == messages || messages.isEmpty()) return;
        for (ParcelableMessageData message : messages) {
            // Media type 14 messages skip the duplicate check, so the same sms_id can be stored
            // more than once.
            if (14 != message.getMediaType()) {
                int viceSmsId = queryViceSmsId(message.getSmsId(), message.getFirstValue());
                if (viceSmsId != 0) {
                    LogUtil.e3("message sms_id=" + message.getSmsId() + " already saved vice_sms_id=" + viceSmsId);
                    continue;
                }
            }
            ContentValues cv = toContentValues(message);
            long count = execInsert(cv);
            // execInsert returns a negative value when the insert fails; the message is logged and
            // the loop moves on.
            if (count < 0) LogUtil.e3("insert group message sms_id = " + message.getSmsId() + " failed: " + count);
        }
    }

    @Override
    public void upgradeTableToV23(SQLiteDatabase db) {
        createTable(db);
    }

    // Rebuilds the table by copying all rows through a temporary table
    @Override
    public void upgradeTableToV24(SQLiteDatabase db) {
        // The transaction is always ended; after an exception it is rolled back.
        db.beginTransaction();
        try {
            String newTableName = getTableName() + "_tmp";
            // createMessageTable ignores its name, so the "_tmp" table is created here with the
            // same columns.
            db.execSQL("create table " + newTableName + " as select * from " + getTableName() + " where 0");
            Cursor cursor = db.query(getTableName(), null, null,
                    null, null, null, null);
            while (cursor.moveToNext()) db.insert(newTableName, null, toContentValues(readMessage(cursor)));
            cursor.close();
            db.execSQL("drop table " + getTableName());
            // The drop also removes the index, and createTable builds it again.
            createTable(db);
            cursor = db.query(newTableName, null, null,
                    null, null, null, null);
            while (cursor.moveToNext()) {
                ParcelableMessageData msg = readMessage(cursor);
                db.insert(getTableName(), null, toContentValues(msg));
            }
            cursor.close();
            db.execSQL("drop table " + newTableName);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGroupMessage", true);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void upgradeTableToV33(SQLiteDatabase db) {
        // Adds the (vice_sms_id, sms_id) index to tables created before it was part of the schema.
        execCreateIndex(db, "index_vice_sms_id", new String[]{"vice_sms_id", "sms_id"});
    }

    @Override
    public String getTableName() {
        return "t_group_message_6160";
    }
}
