/*
 * Caches two lists of rooms, type 0 and type 1, in one SQLite table and tells them apart by a
 * room_type column. The public save, get and clear methods for each type forward to private
 * helpers with the type number, so both lists share one column layout. updateRoom, by contrast,
 * changes a room by its _id alone. Reads log their type and result size through
 * RoomListManager.logError, and the table is created at version 12 and gains columns at versions
 * 14 and 21.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.room.list.manager.RoomListManager;

public class RoomTable extends DatabaseTable {


    /**
     * Deletes only rows of the given type and leaves the other list untouched.
     */
    private void deleteRoomsByType(int type) {
        String selection = "room_type = ?";
        String[] selectionArgs = new String[]{String.valueOf(type)};
        execDelete(selection, selectionArgs);
    }

    private List<Room> queryRoomsByType(int type) {
        // Both log lines go through logError whether or not any rows are found. The second one
        // gives the list size, for example 0 for an empty cache.
        RoomListManager.logError("get room data, type " + type);
        List<Room> list = execQuery(null, "room_type = ?", new String[]{String.valueOf(type)}, cursor -> {
            List<Room> rooms = new ArrayList<>();
            while (cursor.moveToNext()) {
                Room room = new Room();
                // _id is read with getLong because the column is declared BIGINT.
                room.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                // The owner_id column is restored through the owner setter.
                room.setOwnerId(cursor.getInt(cursor.getColumnIndex("owner_id")));
                room.setName(cursor.getString(cursor.getColumnIndex("name")));
                room.setMaxUserNum(cursor.getInt(cursor.getColumnIndex("max_user_num")));
                room.setMaxSpeakerNum(cursor.getInt(cursor.getColumnIndex("max_speaker_num")));
                // current_user_num is restored through setOnlineNum, matching the getOnlineNum
                // value that insertRooms and updateRoom write.
                room.setOnlineNum(cursor.getInt(cursor.getColumnIndex("current_user_num")));
                room.setCreateDt(cursor.getLong(cursor.getColumnIndex("create_dt")));
                room.setPcmsAddress(cursor.getLong(cursor.getColumnIndex("pcms_address")));
                room.setPcmsPort(cursor.getInt(cursor.getColumnIndex("pcms_port")));
                room.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                room.setLimitType(cursor.getInt(cursor.getColumnIndex("limit_type")));
                room.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                room.setCharge(cursor.getInt(cursor.getColumnIndex("charge")));
                room.setCurrentOrder(cursor.getInt(cursor.getColumnIndex("current_order")));
                room.setLikeNum(cursor.getInt(cursor.getColumnIndex("like_num")));
                room.setHeatNum(cursor.getInt(cursor.getColumnIndex("heat_num")));
                room.setPopularityNum(cursor.getInt(cursor.getColumnIndex("popularity_num")));
                room.setFavoriteNum(cursor.getInt(cursor.getColumnIndex("favorite_num")));
                room.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
                room.setCreateSeconds(cursor.getInt(cursor.getColumnIndex("create_seconds")));
                room.setArea(cursor.getString(cursor.getColumnIndex("area")));
                room.setRoomIcon(cursor.getInt(cursor.getColumnIndex("room_icon")));
                // Every room read from the cache is marked open, whatever its state was when
                // saved, since no column stores that state.
                room.setOpen(true);
                rooms.add(room);
            }
            RoomListManager.logError("get room data, type " + type + "  list size : " + rooms.size());
            return rooms;
        });
        return list;
    }

    /**
     * A null or empty list writes nothing. Existing rows of this type are not deleted here, so
     * rooms missing from the new list stay cached until the type is cleared.
     */
    private void insertRooms(List<Room> rooms, int type) {
        if (rooms != null && !rooms.isEmpty()) {
            for (Room room : rooms) {
                ContentValues values = new ContentValues();
                values.put("_id", room.getId());
                values.put("owner_id", room.getOwnerId());
                values.put("name", room.getName());
                values.put("max_user_num", room.getMaxUserNum());
                values.put("max_speaker_num", room.getMaxSpeakerNum());
                values.put("current_user_num", room.getOnlineNum());
                values.put("create_dt", room.getCreateDt());
                values.put("pcms_address", room.getPcmsAddress());
                values.put("pcms_port", room.getPcmsPort());
                values.put("intro", room.getIntro());
                values.put("limit_type", room.getLimitType());
                values.put("category", room.getCategory());
                values.put("charge", room.getCharge());
                values.put("current_order", room.getCurrentOrder());
                values.put("like_num", room.getLikeNum());
                values.put("heat_num", room.getHeatNum());
                values.put("popularity_num", room.getPopularityNum());
                values.put("favorite_num", room.getFavoriteNum());
                values.put("order_id", room.getOrderId());
                values.put("create_seconds", room.getCreateSeconds());
                values.put("area", room.getArea());
                values.put("room_icon", room.getRoomIcon());
                // room_type comes from the argument, not from the Room, which is how one Room
                // object can be cached in both lists.
                values.put("room_type", type);
                // On a constraint conflict, SQLite's CONFLICT_REPLACE removes the conflicting row
                // and inserts this one instead of failing the insert.
                execInsertWithOnConflict(values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    public void clearType0Rooms() {
        deleteRoomsByType(0);
    }

    public void clearType1Rooms() {
        deleteRoomsByType(1);
    }


    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("_id", "BIGINT");
        values.put("owner_id", "INTEGER");
        values.put("name", "TEXT");
        values.put("max_user_num", "INTEGER");
        values.put("max_speaker_num", "INTEGER");
        values.put("current_user_num", "INTEGER");
        values.put("create_dt", "BIGINT");
        values.put("pcms_address", "BIGINT");
        values.put("pcms_port", "INTEGER");
        values.put("discuss_topic", "TEXT");
        values.put("intro", "TEXT");
        values.put("limit_type", "INTEGER");
        values.put("category", "INTEGER");
        values.put("charge", "INTEGER");
        values.put("current_order", "INTEGER");
        values.put("like_num", "INTEGER");
        values.put("heat_num", "INTEGER");
        values.put("popularity_num", "INTEGER");
        values.put("favorite_num", "INTEGER");
        values.put("order_id", "INTEGER");
        values.put("create_seconds", "INTEGER");
        values.put("area", "TEXT");
        values.put("room_icon", "INTEGER");
        values.put("room_type", "INTEGER");

        values.put("topic_type", "INTEGER");
        // _id and room_type are both named after the column map, matching how rows are written and
        // kept apart per type.
        execCreateTable(db, values, "_id", "room_type");
    }

    @Override
    public String getTableName() {
        return "t_room";
    }

    public List<Room> getType0Rooms() {
        return queryRoomsByType(0);
    }

    public List<Room> getType1Rooms() {
        return queryRoomsByType(1);
    }

    public void saveType0Rooms(List<Room> rooms) {
        insertRooms(rooms, 0);
    }

    public void saveType1Rooms(List<Room> rooms) {
        insertRooms(rooms, 1);
    }

    public void updateRoom(Room room) {
        // The selection matches on _id only, so a room cached under both types is updated in both
        // rows. room_type is left out of the values, so a row never moves to the other list here.
        String selection = "_id = " + room.getId();
        ContentValues values = new ContentValues();
        values.put("owner_id", room.getOwnerId());
        values.put("name", room.getName());
        values.put("max_user_num", room.getMaxUserNum());
        values.put("max_speaker_num", room.getMaxSpeakerNum());
        values.put("current_user_num", room.getOnlineNum());
        values.put("create_dt", room.getCreateDt());
        values.put("pcms_address", room.getPcmsAddress());
        values.put("pcms_port", room.getPcmsPort());
        values.put("intro", room.getIntro());
        values.put("limit_type", room.getLimitType());
        values.put("category", room.getCategory());
        values.put("charge", room.getCharge());
        values.put("current_order", room.getCurrentOrder());
        values.put("like_num", room.getLikeNum());
        values.put("heat_num", room.getHeatNum());
        values.put("popularity_num", room.getPopularityNum());
        values.put("favorite_num", room.getFavoriteNum());
        values.put("order_id", room.getOrderId());
        values.put("create_seconds", room.getCreateSeconds());
        values.put("area", room.getArea());
        values.put("room_icon", room.getRoomIcon());
        // The id is placed inline in the selection, so no selection arguments are needed, hence
        // the null.
        execUpdate(values, selection, null);
    }

    @Override
    public void upgradeTableToV12(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void upgradeTableToV14(SQLiteDatabase db) {
        // Errors from the alter are reported and logged rather than rethrown. The method therefore
        // returns normally when topic_type already exists, as it does in a table built by
        // createTable.
        String sql = "alter table t_room add column topic_type integer default 0";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableRoom", true);
        }

    }

    @Override
    public void upgradeTableToV21(SQLiteDatabase db) {
        // Follows the same pattern for heat_num, which createTable already declares. The default
        // of 0 fills it for rooms cached before this upgrade.
        String sql = "alter table t_room add column heat_num integer default 0";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableRoom", true);
        }
    }
}
