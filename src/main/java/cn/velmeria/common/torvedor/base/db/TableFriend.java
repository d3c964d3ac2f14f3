/*
 * Stores the friend list in t_friend_info and maps its rows to and from Friend objects. Callers
 * write a single friend with saveFriendInfo(Friend), or a whole list with saveFriendInfo(List),
 * which runs replaceFriends inside one transaction, and read friends back by friend type. Deletes
 * and partial updates filter on user id or friend type through SQL text built from the integer
 * arguments. getChatBackground separately reads JSON from the chat_bg column into (user id, type,
 * data) triples.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.cache.Triple;
import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TableFriend extends DatabaseTable {
    private static final String TAG = "TableFriend";
    private static final String TABLE_FRIEND_INFO = "t_friend_info";

    public static final String FIELD_USER_NAME = "user_name";
    private static final String FIELD_USER_ID = "user_id";
    private static final String FIELD_FRIEND_TYPE = "friend_type";
    private static final String FIELD_ADD_TIME = "add_time";
    private static final String FIELD_XING_FRIEND = "xing_friend";

    /**
     * Read only by getChatBackground.
     */
    @Deprecated
    private static final String FIELD_CHAT_BG = "chat_bg";

    @Override
    public String getTableName() {
        return TABLE_FRIEND_INFO;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, "INTEGER");
        values.put(FIELD_USER_NAME, "TEXT");
        values.put(FIELD_FRIEND_TYPE, "INTEGER");
        values.put(FIELD_ADD_TIME, "BIGINT");
        values.put(FIELD_XING_FRIEND, "INTEGER");
        execCreateTable(db, values, FIELD_USER_ID);
    }

    /**
     * Each chat_bg value is a JSON object with bg_type and bg_data, so user 7 holding
     * {"bg_type":2,"bg_data":"a.png"} adds the triple (7, 2, "a.png"). A row whose JSON fails to
     * parse or lacks either key is reported, logged and skipped, so one bad row does not empty the
     * whole list.
     */
    public List<Triple<Integer, Integer, String>> getChatBackground() {
        return execQuery(new String[]{FIELD_USER_ID, FIELD_CHAT_BG},
                FIELD_CHAT_BG + " is not NULL", cursor -> {
                    List<Triple<Integer, Integer, String>> bgList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        String bg = cursor.getString(1);
                        if (bg != null) {
                            int userId = cursor.getInt(0);
                            try {
                                JSONObject object = new JSONObject(bg);
                                int bgType = object.getInt("bg_type");
                                String bgData = object.getString("bg_data");
                                bgList.add(new Triple<>(userId, bgType, bgData));
                            } catch (Exception e) {
                                CrashReportUtils.postCatchedException(e);
                                LogUtil.logThrowable(e, TAG, true);
                            }
                        }
                    }
                    return bgList;
                });
    }

    /**
     * Builds one Friend per row whose friend_type equals type and returns an empty list when
     * nothing matches. The type is copied from the argument rather than the cursor, because the
     * filter already makes them equal.
     */
    public List<Friend> loadAllFriendWithType(int type) {
        return execQuery(null, FIELD_FRIEND_TYPE + " = " + type, cursor -> {
            List<Friend> friendList = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Columns are looked up by name because the projection is null, so the code does
                // not depend on the table's column order.
                int userId = cursor.getInt(cursor.getColumnIndex(FIELD_USER_ID));
                String userName = cursor.getString(cursor.getColumnIndex(FIELD_USER_NAME));
                long addTime = cursor.getLong(cursor.getColumnIndex(FIELD_ADD_TIME));
                int isXingFriend = cursor.getInt(cursor.getColumnIndex(FIELD_XING_FRIEND));
                Friend friend = new Friend(userId);
                friend.setUserName(userName);
                friend.setFriendType(type);
                friend.setAddFriendTime(addTime);
                friend.setIsXingFriend(isXingFriend);
                friendList.add(friend);
            }
            return friendList;
        });
    }

    public void removeFriend(int userId) {
        execDelete(FIELD_USER_ID + " = " + userId, null);
    }

    /**
     * Removes every friend of the given type in one delete; type 2, for example, builds the filter
     * friend_type = 2.
     */
    public void removeFriendByType(int type) {
        execDelete(FIELD_FRIEND_TYPE + " = " + type, null);
    }

    /**
     * A null friend is ignored. replaceFriends builds the same five-column set again, so a new
     * column must be added in both places.
     */
    public void saveFriendInfo(Friend friend) {
        if (friend == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, friend.getUserId());
        values.put(FIELD_USER_NAME, friend.getUserName());
        values.put(FIELD_FRIEND_TYPE, friend.getFriendType());
        values.put(FIELD_ADD_TIME, friend.getAddFriendTime());
        values.put(FIELD_XING_FRIEND, friend.getIsXingFriend());
        execReplace(values);
    }

    /**
     * Only the columns present in values change. The caller must use this class's column names,
     * and only user_name is public.
     */
    public void updateFriend(int userId, ContentValues values) {
        execUpdate(values, FIELD_USER_ID + " = " + userId, null);
    }

    /**
     * A null or empty list returns before any transaction starts; otherwise every replacement runs
     * inside a single execTransaction.
     */
    public void saveFriendInfo(List<Friend> friends) {
        if (friends == null || friends.isEmpty()) {
            return;
        }
        execTransaction(() -> replaceFriends(friends));
    }

    private void replaceFriends(List<Friend> friends) {
        for (Friend friend : friends) {
            // Null entries are skipped instead of aborting the batch.
            if (friend == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(FIELD_USER_ID, friend.getUserId());
            values.put(FIELD_USER_NAME, friend.getUserName());
            values.put(FIELD_FRIEND_TYPE, friend.getFriendType());
            values.put(FIELD_ADD_TIME, friend.getAddFriendTime());
            values.put(FIELD_XING_FRIEND, friend.getIsXingFriend());
            execReplace(values);
        }
    }
}
