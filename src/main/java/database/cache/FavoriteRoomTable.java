/*
 * Stores favorite Room entries in a SQLite table whose key columns are room id and room type
 * together, and reads them back for one room type. The table is created by the V9 upgrade. The V14
 * upgrade adds the topic type column and only reports a failure. getFavoriteRooms maps each
 * matching row into a Room with owner, name, token, intro, open flag, limit type, online count and
 * area. Topic type and room type are stored but not copied into the Room.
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

/**
 * 对应{@link chatroom.core.model.Room}
 */
public class FavoriteRoomTable extends DatabaseTable {

    private static final String FIELD_ROOM_ID = "room_id";
    private static final String FIELD_ROOM_TOKEN = "room_token";
    private static final String FIELD_ROOM_NAME = "room_name";
    private static final String FIELD_ROOM_AREA = "room_area";
    private static final String FIELD_ROOM_LIMIT_TYPE = "room_limit_type";
    private static final String FIELD_ROOM_CURRENT_USER_NAME = "room_current_user_name";
    private static final String FIELD_ROOM_OPEN = "room_open";
    private static final String FIELD_ROOM_INTRO = "room_intro";
    private static final String FIELD_ROOM_TOPIC_TYPE = "room_topic_type";
    private static final String FIELD_ROOM_OWNER_ID = "room_owner_id";
    private static final String FIELD_ROOM_TYPE = "room_type";


    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_ROOM_ID, "INTEGER");
        cvs.put(FIELD_ROOM_OWNER_ID, "INTEGER");
        cvs.put(FIELD_ROOM_NAME, "TEXT");
        cvs.put(FIELD_ROOM_TOKEN, "INTEGER");
        cvs.put(FIELD_ROOM_INTRO, "TEXT");
        cvs.put(FIELD_ROOM_OPEN, "TEXT");
        cvs.put(FIELD_ROOM_LIMIT_TYPE, "INTEGER");
        cvs.put(FIELD_ROOM_CURRENT_USER_NAME, "INTEGER");
        cvs.put(FIELD_ROOM_AREA, "TEXT");
        cvs.put(FIELD_ROOM_TYPE, "INTEGER");
        cvs.put(FIELD_ROOM_TOPIC_TYPE, "INTEGER");
        // room_id and room_type are both given as key columns, so one room id can be stored under
        // different room types.
        execCreateTable(db, cvs, new String[] {FIELD_ROOM_ID, FIELD_ROOM_TYPE});
    }

    @Override
    public void upgradeTableToV9(SQLiteDatabase db) {
        // The base upgrade step runs before the table is created.
        super.upgradeTableToV9(db);
        createTable(db);
    }

    @Override
    public void upgradeTableToV14(SQLiteDatabase db) {
        // A table built by createTable already declares room_topic_type, so this ALTER can fail
        // there. The exception is reported and logged instead of ending the upgrade.
        try {
            String sql = "alter table " + getTableName() + " add column " + FIELD_ROOM_TOPIC_TYPE + " integer default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableFavoriteInfo", true);
        }
    }

    public List<Room> getFavoriteRooms(int roomType) {
        // The table name is written as a literal and has to stay equal to getTableName(). roomType
        // is an int, so concatenating it into the SQL adds only digits or a minus sign.
        return execRawQuery("select * from t_favorite_info where " + FIELD_ROOM_TYPE + " = " + roomType, c -> {
            List<Room> rooms = new ArrayList<>(0);
            while (c.moveToNext()) {
                int roomId = c.getInt(c.getColumnIndex(FIELD_ROOM_ID));
                int roomOwnerId = c.getInt(c.getColumnIndex(FIELD_ROOM_OWNER_ID));
                String roomName = c.getString(c.getColumnIndex(FIELD_ROOM_NAME));
                int roomToken = c.getInt(c.getColumnIndex(FIELD_ROOM_TOKEN));
                String roomIntro = c.getString(c.getColumnIndex(FIELD_ROOM_INTRO));
                String roomOpen = c.getString(c.getColumnIndex(FIELD_ROOM_OPEN));
                int roomLimitType = c.getInt(c.getColumnIndex(FIELD_ROOM_LIMIT_TYPE));
                int currentUserName = c.getInt(c.getColumnIndex(FIELD_ROOM_CURRENT_USER_NAME));
                String roomArea = c.getString(c.getColumnIndex(FIELD_ROOM_AREA));
                Room room = new Room();
                room.setId(roomId);
                room.setOwnerId(roomOwnerId);
                room.setName(roomName);
                room.setToken(roomToken);
                room.setIntro(roomIntro);
                // room_open is TEXT and must be non-null here. Only the text true, in any letter
                // case, marks the room open, so a stored 1 reads as closed in this table.
                room.setOpen(roomOpen.equalsIgnoreCase("true"));
                room.setLimitType(roomLimitType);
                // The integer in room_current_user_name is used as the room's online count.
                room.setOnlineNum(currentUserName);
                room.setArea(roomArea);
                rooms.add(room);
            }
            return rooms;
        });
    }

    @Override
    public String getTableName() {
        return "t_favorite_info";
    }

}
