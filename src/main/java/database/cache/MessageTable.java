package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.db.TableQueryListener;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import message.data.JsonData;
import message.data.Message2;
import message.manager.MessageHelper;

import org.json.JSONException;

/**
 * 消息表
 */
public class MessageTable extends DatabaseTable {
    @Override 
    public void createTable(SQLiteDatabase db) {
        ContentValues params = new ContentValues();
        params.put("sms_id", "BIGINT");
        params.put("seq_id", "INTEGER");
        params.put("user_id", "INTEGER");
        params.put("user_name", "TEXT");
        params.put("sms_type", "INTEGER");
        params.put("media_type", "INTEGER");
        params.put("io_type", "TINYINT");
        params.put("state", "INTEGER");
        params.put("leave_dt", "INTEGER");
        params.put("reach_dt", "INTEGER");
        params.put("description", "TEXT");
        params.put("data", "TEXT");
        params.put("send_sta_id", "BIGINT");

        execCreateTable(db, params, "sms_id");
    }

    @Override
    public void upgradeTableToV23(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void upgradeTableToV56(SQLiteDatabase db) {
        try {
            // Rows present before this column existed read send_sta_id as 0.
            db.execSQL("alter table " + getTableName() + " add column send_sta_id bigint default 0");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMessage",true);
        }
    }

    @Override
    public String getTableName() {
        return "t_message_6160";
    }

    /**
     * 清除所有消息
     */
    public void clearMessages() {
        execTruncateTable();
    }

    /**
     * 插入消息
     */
    public void saveMessage(Message2 message) {
        if (message == null) {
            return;
        }
        // Replace on the sms_id key, so saving a message with an existing sms_id overwrites that
        // row.
        execReplace(toContentValues(message));
    }

    /**
     * 通过sms id 删除消息
     */
    public void deleteMessage(long smsId) {
        // The id is concatenated into the SQL; it is a long, so the clause holds only digits.
        String whereClause = "sms_id = " + smsId;
        execDelete(whereClause, null);
    }

    public void deleteUserMessages(int userId) {
        execDelete("user_id = " + userId, null);
    }

    /**
     * 更新消息数据
     */
    public void updateMessageData(Message2 message) {
        // Matches by seq_id, not sms_id, so every row sharing this seq_id gets the new data.
        String whereClause = "seq_id = " + message.getSeqId();
        ContentValues params = new ContentValues();
        params.put("data", message.toDataJson());
        execUpdate(params, whereClause, null);
    }

    /**
     * 更新消息的状态
     *
     * @param smsId 消息sms id
     * @param state 状态
     */
    public void updateMessageState(long smsId, int state) {
        String whereClause = "sms_id = " + smsId;
        ContentValues params = new ContentValues();
        params.put("state", state);
        execUpdate(params, whereClause, null);
    }

    /**
     * 更新消息
     */
    public void updateMessageBySeqId(int seqId, ContentValues params) {
        // Overwrites only the columns present in params; the caller picks them.
        String whereClause = "seq_id = " + seqId;
        execUpdate(params, whereClause, null);
    }

    public void updateMessageBySmsId(long smsId, ContentValues params) {
        String whereClause = "sms_id = " + smsId;
        execUpdate(params, whereClause, null);
    }

    /**
     * Sets state 4 only when the row is incoming (io_type 1) and media_type is 1 or 31; other
     * messages with this sms_id stay unchanged.
     */
    public void markSmsIgnored(long smsId) {
        String whereClause = String.format(
                Locale.US,
                "%s = %d and %s = %d and (%s == %d or %s == %d)",
                "sms_id", smsId,
                "io_type", 1,
                "media_type", 1,
                "media_type", 31
        );
        ContentValues params = new ContentValues();
        params.put("state", 4);
        execUpdate(params, whereClause, null);
    }

    /**
     * 获取所有的消息
     */
    public List<Message2> queryAllMessages() {
        // Sorted by leave_dt, and by seq_id where two rows share a leave_dt, so the list is in
        // time order.
        String sql = "select * from " + getTableName() + " order by leave_dt asc, seq_id asc";
        return execRawQuery(sql, cursor -> {
            List<Message2> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                Message2 message = buildMessage(cursor);
                messages.add(message);
            }
            LogUtil.d4("updateSeqId loadAllMessage count: " + messages.size());
            return messages;
        });
    }

    /**
     * 查询每个用户最新的一条消息
     */
    public List<Message2> queryLatestMessages() {
        // Inner query finds each user's greatest leave_dt, leaving out media_type 8 rows whose
        // sms_id is 0 or below; the join brings back the full rows. If two rows tie on that
        // leave_dt, both are returned for that user.
        String sql = String.format(
                Locale.getDefault(),
                "select b.* " +
                        "from " +
                        "(select %s, max(%s) as dt from %s where (%s <> 8 or %s > 0) group by %s) a, " +
                        "%s as b " +
                        "where a.%s = b.%s " +
                        "and a.dt = b.%s " +
                        "and (b.%s <> 8 or b.%s > 0)",
                "user_id", "leave_dt", getTableName(), "media_type", "sms_id", "user_id",
                getTableName(),
                "user_id", "user_id",
                "leave_dt",
                "media_type", "sms_id"
        );
        return execRawQuery(sql, cursor -> {
            List<Message2> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                Message2 message = buildMessage(cursor);
                messages.add(message);
            }
            return messages;
        });
    }

    /**
     * 分页查询用户的消息。
     */
    public List<Message2> queryMessagesBefore(int userId, int lastSeqId, long localSmsId, int limit) {
        LogUtil.e("loadMessage lastSeqId = " + lastSeqId, false);
        String sql;
        // With no paging anchor, the newest page is loaded; otherwise only rows below lastSeqId.
        // localSmsId is used only to choose between the two.
        if (lastSeqId <= 0 && localSmsId <= 0) {
            sql = "select * from " + getTableName()
                    + " where user_id = " + userId
                    + " order by seq_id desc limit " + limit;
        } else {
            // If only localSmsId is positive, lastSeqId may be 0 or less here, and the page can
            // then be empty.
            sql = "select * from " + getTableName()
                    + " where user_id = " + userId
                    + " and (seq_id < " + lastSeqId + ")"
                    + " order by seq_id desc limit " + limit;
        }

        return execRawQuery(sql, null, cursor -> {
            List<Message2> messages = new ArrayList<>();

            while (cursor.moveToNext()) {
                Message2 message = buildMessage(cursor);
                messages.add(message);
            }

            //升序
            Collections.reverse(messages);

            return messages;
        });
    }

    /**
     * Walks the whole cursor and keeps the final row; an empty cursor gives null.
     */
    private Message2 readLastMessage(Cursor cursor) {
        Message2 message = null;
        while (cursor.moveToNext()) {
            message = buildMessage(cursor);
        }
        return message;
    }

    private List<Message2> readMediaMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            Message2 message = buildMessage(cursor);
            messages.add(message);
        }
        return messages;
    }

    private List<Message2> readSmsTypeMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                Message2 message = buildMessage(cursor);
                messages.add(message);
            }
            return messages;
    }

    /**
     * 查询用户 media_type 为 1013 的一条消息
     */
    public Message2 queryFirstMediaMessage(int userId) {
        String sql = String.format(
                Locale.US,
                "select * from %s where %s = %d and %s = %d group by %s order by %s limit 1",
                getTableName(),
                "user_id", userId,
                "media_type", 1013,
                "sms_id",
                "sms_id"
        );
        // With limit 1 at most one row comes back, so the final row read is the one with the
        // smallest sms_id.
        return execRawQuery(sql, this::readLastMessage);
    }

    /**
     * 查询用户 media_type 为 1200 的消息
     */
    public List<Message2> queryMediaMessages(int userId) {
        String sql = "select * from " + getTableName()
                + " where user_id = " + userId + " and media_type = 1200";

        return execRawQuery(sql, this::readMediaMessages);
    }

    /**
     * 查询 sms_type 为 9 的所有消息
     */
    public List<Message2> querySmsTypeMessages() {
        String sql = "select * from " + getTableName() + " where sms_type = 9";

        return execRawQuery(sql, this::readSmsTypeMessages);
    }

    /**
     * 查询指定的用户的接收消息。
     */
    public List<Message2> queryIncomingMessages(int userId, int lastSeqId, long localSmsId, int limit) {
        LogUtil.e("loadMessage lastSeqId = " + lastSeqId, false);
        // Ignores lastSeqId and localSmsId: this always returns the newest incoming rows of the
        // listed media types, at most limit of them.
        String sql = "select * from " + getTableName()
                + " where user_id = " + userId
                + " and (io_type = 1)"
                + " and (media_type = 0 or media_type = 27 or media_type = 3 or media_type = 31"
                + " or media_type = 2 or media_type = 1 or media_type = 6 or media_type = 34)"
                + " order by seq_id desc limit " + limit;

        return execRawQuery(sql, null, cursor -> {
            List<Message2> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                Message2 message = buildMessage(cursor);
                messages.add(message);
            }

            // The query reads newest first; the reversal hands back oldest first.
            Collections.reverse(messages);

            return messages;
        });
    }

    /**
     * 查询用户 media_type 为 2 或 27 的消息
     */
    public List<Message2> queryMediaPairMessages(int userId) {
        // Grouping by sms_id gives one row per sms_id, ordered by sms_id ascending.
        String sql = String.format(
                Locale.US,
                "select * from %s where %s = %d and (%s = %d or %s = %d) group by %s order by %s",
                getTableName(),
                "user_id", userId,
                "media_type", 2, "media_type", 27,
                "sms_id",
                "sms_id"
        );
        return execRawQuery(sql, this::readMediaPairMessages);
    }

    private List<Message2> readMediaPairMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            Message2 message = buildMessage(cursor);
            messages.add(message);
        }
        return messages;
    }

    /**
     * 查询用户 media_type 为 8 的消息
     */
    public List<Message2> queryMedia8Messages(int userId) {
        String sql = "select * from " + getTableName() + " where user_id = " + userId + " and media_type = 8";
        return execRawQuery(sql, this::readMedia8Messages);
    }

    /**
     * 统计用户接收的消息数（不含 media_type 8 和 1204）
     */
    public int countIncomingMessages(int userId) {
        // Incoming rows of every state are counted, not only unread ones.
        String whereClause = "user_id = " + userId + " and io_type = 1"
                + " and media_type <> 8"
                + " and media_type <> 1204";
        return execCount(whereClause);
    }

    private List<Message2> readMedia8Messages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            Message2 message = buildMessage(cursor);
            messages.add(message);
        }
        return messages;
    }

    /**
     * 是否存在指定消息
     */
    public boolean existsMessage(Message2 message) {
        // Matches on sms_id only; no other field is compared.
        String whereClause = "sms_id = " + message.getSmsId();
        return execCount(whereClause) > 0;
    }

    /**
     * 查询用户 10002 最新的一条 media_type 为 1206 的消息
     *
     * @return Message
     */
    public Message2 queryLatestSystemMessage() {
        String sql = String.format(
                Locale.US,
                "select * from %s where %s = %d and %s = %d order by %s desc limit 1",
                getTableName(),
                "user_id", 10002,
                "media_type", 1206,
                "leave_dt"
        );
        return execRawQuery(sql, this::readOneMessage);
    }

    private Message2 readOneMessage(Cursor cursor) {
        return cursor.moveToNext() ? buildMessage(cursor) : null;
    }

    /**
     * 将所有消息改为已读状态
     */
    public void markMessagesRead(int userId) {
        // Two passes over unread incoming rows: media types other than 1 and 31 become state 4,
        // while 1 and 31 become state 6.
        String gameWhereClause = String.format(
                Locale.US,
                "%s = %d and %s = %d and %s <> %d and %s <> %d and %s = %d",
                "user_id", userId,
                "io_type", 1,
                "media_type", 1,
                "media_type", 31,
                "state", 0
        );
        ContentValues gameParams = new ContentValues();
        gameParams.put("state", 4);
        execUpdate(gameParams, gameWhereClause, null);

        // This runs after the first update, which skips media_type 1 and 31, so both passes only
        // see rows still at state 0.
        String whereClause = String.format(
                Locale.US,
                "%s = %d and %s = %d and (%s = %d or %s = %d) and %s = %d",
                "user_id", userId,
                "io_type", 1,
                "media_type", 1, "media_type", 31,
                "state", 0
        );
        ContentValues params = new ContentValues();
        params.put("state", 6);
        execUpdate(params,whereClause,null);
    }

    /**
     * 各用户未读消息数对照表
     */
    public SparseIntArray queryUnreadCounts() {
        // Users with no unread incoming rows are absent from the map, not set to 0.
        String sql = "select user_id, count(1) as unread_cnt from " + getTableName()
                + " WHERE io_type = 1"
                + " and state = 0"
                + " group by user_id";
        return execRawQuery(sql, cursor -> {
            SparseIntArray items = new SparseIntArray();
            while (cursor.moveToNext()) {
                // append is used because each user_id comes out of the group by once.
                items.append(cursor.getInt(cursor.getColumnIndex("user_id")),
                        cursor.getInt(cursor.getColumnIndex("unread_cnt")));
            }
            return items;
        });
    }

    /**
     * 查询未读消息
     */
    public List<Message2> queryUnreadMessages(int userId) {
        String sql = "select * from " + getTableName()
                + " where user_id = " + userId
                + " and io_type = 1"
                + " and state = 0";
        return execRawQuery(sql, this::readUnreadMessages);
    }

    private List<Message2> readUnreadMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            Message2 message = buildMessage(cursor);
            messages.add(message);
        }
        return messages;
    }

    /**
     * 查询最新的一条消息
     */
    public Message2 queryLatestMessage(int userId) {
        String sql = String.format(
                Locale.US,
                "select * from %s where %s = %d order by %s desc limit 1",
                getTableName(),
                "user_id",
                userId,
                "leave_dt"
        );

        // If several rows share the newest leave_dt, SQLite's row choice decides which one comes
        // back.
        return execRawQuery(sql, new TableQueryListener<Message2>() {
            @Override
            public Message2 onCompleted(Cursor cursor) {
                Message2 message = null;
                if (cursor.moveToFirst()) {
                    message = MessageTable.this.buildMessage(cursor);
                }
                return message;
            }
        });
    }

    /**
     * 获取所有消息中最大的seqId
     */
    public Integer queryMaxSeqId() {
        // max over an empty table is NULL, and getInt reads NULL as 0, so an empty table yields 0.
        String sql = "select max(seq_id) from " + getTableName();
        return execRawQuery(sql, new TableQueryListener<Integer>() {
            @Override
            public Integer onCompleted(Cursor cursor) {
                int maxSeqId = 0;
                if (cursor.moveToNext()) {
                    maxSeqId = cursor.getInt(0);
                }
                LogUtil.e3("updateSeqId maxSeqId: "+ maxSeqId);
                return maxSeqId;
            }
        });
    }

    /**
     * 通过smsId获取消息
     */
    public Message2 queryMessageBySmsId(long smsId) {
        // The id is compared as a quoted text literal; SQLite's column affinity turns it back into
        // a number for the match.
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = '%s'",
                getTableName(), "sms_id", String.valueOf(smsId));
        return execRawQuery(sql, this::readFirstMessage);
    }

    private Message2 readFirstMessage(Cursor cursor) {
        return cursor.moveToFirst() ? buildMessage(cursor) : null;
    }

    /**
     * 通过smsId获取消息状态
     */
    public int queryMessageStateBySmsId(long smsId) {
        String sql = String.format(Locale.getDefault(),
                "select %s from %s where %s = '%s'",
                "state", getTableName(), "sms_id", String.valueOf(smsId));
        Integer state =  execRawQuery(sql, new TableQueryListener<Integer>() {
            @Override
            public Integer onCompleted(Cursor cursor) {
                // -1 means no row has this sms_id.
                int state = -1;
                if (cursor.moveToFirst()) {
                    state = cursor.getInt(cursor.getColumnIndex("state"));
                }

                return state;
            }
        });
        return state;
    }

    /**
     * 查询用户最新一条 media_type 为 1203 且状态为 0 的消息
     */
    public Message2 queryLatestPendingMessage(int userId) {
        String sql = String.format(
                Locale.US,
                "select * from %s where %s = %d and %s = %d and %s = 0 order by %s desc limit 1",
                getTableName(),
                "user_id", userId,
                "media_type", 1203,
                "state",
                "seq_id"
        );
        return execRawQuery(sql, this::readNextMessage);
    }

    private Message2 readNextMessage(Cursor cursor) {
        return cursor.moveToNext() ? buildMessage(cursor) : null;
    }

    /**
     * 统计指定用户的未读消息数
     */
    public int countUnreadMessages(int userId) {
        String whereClause = "user_id = " + userId
                + " and io_type = 1"
                + " and state = 0";
        return execCount(whereClause);
    }

    private Message2 buildMessage(Cursor cursor) {
        long smsId = cursor.getLong(cursor.getColumnIndex("sms_id"));
        int seqId = cursor.getInt(cursor.getColumnIndex("seq_id"));
        int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
        String userName = cursor.getString(cursor.getColumnIndex("user_name"));
        int smsType = cursor.getInt(cursor.getColumnIndex("sms_type"));
        int mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
        int ioType = cursor.getInt(cursor.getColumnIndex("io_type"));
        int state = cursor.getInt(cursor.getColumnIndex("state"));
        // leave_dt and reach_dt are read as int; a stored value beyond the int range would be cut
        // short.
        int leaveTime = cursor.getInt(cursor.getColumnIndex("leave_dt"));
        int reachTime = cursor.getInt(cursor.getColumnIndex("reach_dt"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        String data = cursor.getString(cursor.getColumnIndex("data"));
        long sendStatusId = cursor.getLong(cursor.getColumnIndex("send_sta_id"));

        Message2 message = new Message2();
        message.setSmsId(smsId);
        message.setSeqId(seqId);
        message.setUserId(userId);
        message.setUserName(userName);
        message.setMsgType(smsType);
        message.setMediaType(mediaType);
        message.setIoType(ioType);
        message.setState(state);
        message.setLeaveTime(leaveTime);
        message.setReachTime(reachTime);
        message.setDescription(description);
        // The send_sta_id column maps to the message timestamp, in both directions.
        message.setTimestamp(sendStatusId);
        message.parseData(data);
        // media_type 为 8 时，用内嵌的 json 还原原始消息并回写
        if (message.getMediaType() == 8) {
            JsonData jsonData = message.findData(JsonData.class);
            if (jsonData != null && jsonData.getJson() != null) {
                try {
                    Message2 originMessage = MessageHelper.parseSessionMessage(jsonData.getJson(), false);
                    if (!originMessage.hasData(JsonData.class)) {
                        originMessage.setSeqId(message.getSeqId());
                        originMessage.setState(message.getState());
                        originMessage.setReachTime(message.getReachTime());
                        saveMessage(originMessage);
                        message = originMessage;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return message;
    }

    private ContentValues toContentValues(Message2 message) {
        ContentValues params = new ContentValues();
        params.put("sms_id", message.getSmsId());
        params.put("seq_id", message.getSeqId());
        params.put("user_id", message.getUserId());
        params.put("user_name", message.getUserName());
        params.put("sms_type", message.getMsgType());
        params.put("media_type", message.getMediaType());
        params.put("io_type", message.getIoType());
        params.put("state", message.getState());
        params.put("leave_dt", message.getLeaveTime());
        params.put("reach_dt", message.getReachTime());
        params.put("description", message.getDescription());
        // data keeps the message's payload as its json form, which buildMessage reads back with
        // parseData.
        params.put("data", message.toDataJson());
        params.put("send_sta_id", message.getTimestamp());
        return params;
    }
}
