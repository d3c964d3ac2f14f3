/*
 * Caches chat-room details as one row per room id in a SQLite table. saveRoomInfo copies fourteen
 * RoomInfo fields into columns, getAllRoomInfos reads rows back into RoomInfo objects through the
 * matching setters, and updateRoomInfoByOwner patches the rows selected by owner. The table is
 * created at version 4 and gains columns at versions 13 and 21, so older databases reach the full
 * column set only through those alters.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import chatroom.core.model.RoomInfo;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoTable extends DatabaseTable {

    public List<RoomInfo> getAllRoomInfos() {
        // Each row becomes a new RoomInfo. An empty cursor gives an empty list, not null.
        List<RoomInfo> roomInfos = execQuery(null, null, cursor -> {
            List<RoomInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                int roomId = cursor.getInt(cursor.getColumnIndex("room_id"));
                int ownerId = cursor.getInt(cursor.getColumnIndex("owner_id"));
                String name = cursor.getString(cursor.getColumnIndex("room_name"));
                String intro = cursor.getString(cursor.getColumnIndex("room_intro"));
                int topicType = cursor.getInt(cursor.getColumnIndex("topic_type"));
                int chargeSetting = cursor.getInt(cursor.getColumnIndex("charge_setting"));
                int avatarToken = cursor.getInt(cursor.getColumnIndex("avatar_token"));
                int expireDay = cursor.getInt(cursor.getColumnIndex("expire_days"));
                int maxOnline = cursor.getInt(cursor.getColumnIndex("max_online"));
                long maxOnlineDate = cursor.getLong(cursor.getColumnIndex("max_online_date"));
                long openDate = cursor.getLong(cursor.getColumnIndex("open_date"));
                long refreshDt = cursor.getLong(cursor.getColumnIndex("last_refresh_dt"));
                int maxHeatValue = cursor.getInt(cursor.getColumnIndex("field_max_hot_value"));
                int maxHeatValueDate = cursor.getInt(cursor.getColumnIndex("field_max_hot_value_date"));
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.setRoomId(roomId);
                roomInfo.setOwnerId(ownerId);
                roomInfo.setRoomName(name);
                roomInfo.setRoomIntro(intro);
                roomInfo.setTopicType(topicType);
                roomInfo.setChargeSetting(chargeSetting);
                roomInfo.setRoomAvatarToken(avatarToken);
                roomInfo.setExpireDays(expireDay);
                roomInfo.setMaxOnline(maxOnline);
                roomInfo.setMaxOnlineDate(maxOnlineDate);
                // open_date feeds setLastOpenSeconds and last_refresh_dt feeds setLastRefreshDT,
                // which are the same pairs saveRoomInfo writes from the getters.
                roomInfo.setLastOpenSeconds(openDate);
                roomInfo.setLastRefreshDT(refreshDt);
                roomInfo.setMaxHeatValue(maxHeatValue);
                roomInfo.setMaxHeatValueDate(maxHeatValueDate);
                list.add(roomInfo);
            }
            return list;
        });
        return roomInfos;
    }

    public void saveRoomInfo(RoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        // Each getter maps to the column that its setter reads in getAllRoomInfos. Adding a field
        // therefore means changing both methods, createTable and an upgrade alter.
        ContentValues cv = new ContentValues();
        cv.put("room_id", roomInfo.getRoomId());
        cv.put("owner_id", roomInfo.getOwnerId());
        cv.put("room_name", roomInfo.getRoomName());
        cv.put("room_intro", roomInfo.getRoomIntro());
        cv.put("topic_type", roomInfo.getTopicType());
        cv.put("charge_setting", roomInfo.getChargeSetting());
        cv.put("avatar_token", roomInfo.getRoomAvatarToken());
        cv.put("expire_days", roomInfo.getExpireDays());
        cv.put("max_online", roomInfo.getMaxOnline());
        cv.put("max_online_date", roomInfo.getMaxOnlineDate());
        cv.put("open_date", roomInfo.getLastOpenSeconds());
        cv.put("last_refresh_dt", roomInfo.getLastRefreshDT());
        cv.put("field_max_hot_value", roomInfo.getMaxHeatValue());
        cv.put("field_max_hot_value_date", roomInfo.getMaxHeatValueDate());
        // All fourteen columns are written on every save, so a field the RoomInfo never set is
        // stored as whatever its getter returns.
        execReplace(cv);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("room_id", "INTEGER");
        cv.put("owner_id", "INTEGER");
        cv.put("room_name", "TEXT");
        cv.put("room_intro", "TEXT");
        cv.put("topic_type", "INTEGER");
        cv.put("charge_setting", "INTEGER");
        cv.put("avatar_token", "INTEGER");
        cv.put("expire_days", "INTEGER");
        cv.put("max_online", "INTEGER");
        cv.put("max_online_date", "BIGINT");
        cv.put("field_max_hot_value", "INTEGER");
        cv.put("field_max_hot_value_date", "BIGINT");
        cv.put("open_date", "BIGINT");
        cv.put("last_refresh_dt", "BIGINT");
        // room_id is named after the column map. The type strings are SQLite declared types, and
        // both BIGINT and INTEGER columns get integer affinity and hold 64-bit values.
        execCreateTable(db, cv, "room_id");
    }

    @Override
    public String getTableName() {
        return "t_room_info";
    }

    @Override
    public void upgradeTableToV4(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Updates every row whose owner_id equals ownerId, so an owner with several rooms has all of
     * them changed. The keys in values must be column names from createTable.
     */
    public void updateRoomInfoByOwner(int ownerId, ContentValues values) {
        String selection = "owner_id =? ";
        String[] selectionArgs = new String[]{String.valueOf(ownerId)};
        execUpdate(values, selection, selectionArgs);
    }

    @Override
    public void upgradeTableToV13(SQLiteDatabase db) {
        // Errors are reported and logged instead of rethrown. Because both alters share one try, a
        // failure on the first skips the second, for example when max_online already exists from
        // createTable.
        String sql1 = "alter table t_room_info add column max_online integer default 0";
        String sql2 = "alter table t_room_info add column max_online_date bigint default 0";
        try {
            db.execSQL(sql1);
            db.execSQL(sql2);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableRoomInfo", true);
        }
    }

    @Override
    public void upgradeTableToV21(SQLiteDatabase db) {
        // The four alters run in order inside one try, so the first one that throws stops the
        // rest. The default of 0 fills the new columns for rooms already cached.
        String sql1 = "alter table t_room_info add column open_date integer default 0";
        String sql2 = "alter table t_room_info add column last_refresh_dt bigint default 0";
        String sql3 = "alter table t_room_info add column field_max_hot_value integer default 0";
        String sql4 = "alter table t_room_info add column field_max_hot_value_date bigint default 0";
        try {
            db.execSQL(sql1);
            db.execSQL(sql2);
            db.execSQL(sql3);
            db.execSQL(sql4);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableRoomInfo", true);
        }
    }
}
