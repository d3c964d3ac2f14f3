/*
 * Keeps cached user cards in a SQLite table, one row per user id, and maps UserCard fields to
 * columns and back. saveUserCard writes a full row through a replace. insertRelation and
 * updateUserCard change columns of an existing row, matched by user id. A card's relation list is
 * stored in relation_info as JSON text: an object whose relation_info key holds an array, which
 * relationJson parses back into UserRelationFriend objects. loadAllUserCard deletes rows not
 * refreshed in seven days, then reads the newest 1000 inside one transaction; loadUserCard reads a
 * single card.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableUserCard extends DatabaseTable {
    private static final String TAG = "TableUserCard";

    private static final String TABLE_CARD_INFO = "t_card_info";
    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_USER_NAME = "user_name";
    public static final String FIELD_USER_GENDER = "user_gender";
    public static final String FIELD_USER_BIRTHDAY = "user_birthday";
    public static final String FIELD_USER_AREA = "user_area";
    public static final String FIELD_USER_SIGNATURE = "user_signature";
    public static final String FIELD_USER_AVATAR_STATE = "user_avatar_state";
    public static final String FIELD_USER_GRADE = "user_grade";
    public static final String FIELD_USER_EX_WEALTH = "user_ex_wealth";
    public static final String FIELD_USER_EX_LAST_LOGIN_DT = "user_ex_last_login_dt";
    public static final String FIELD_CHAT_OPEN_STATE = "chat_open_state";
    public static final String FIELD_CALL_STATE = "call_state";
    public static final String FIELD_CALLEE_COUNT = "callee_count";
    public static final String FIELD_CALLEE_ANSWER_COUNT = "callee_answer_count";
    public static final String FIELD_TOKEN = "token";
    public static final String FIELD_LAST_REFRESH_DT = "last_refresh_dt";
    public static final String FIELD_RELATION_INFO = "relation_info";
    public static final String FIELD_USER_SUPER_ACCOUNT = "super_account";
    public static final String FIELD_LABEL_SIGN = "label_sign";
    public static final String FIELD_USER_VOICE_INTRO = "user_voice_intro";
    public static final String FIELD_CHARM = "charm";
    public static final String FIELD_CONTRIBUTE = "contribute";
    public static final String FIELD_AVATAR_FILE_NAME = "avatar_file_name";

    @Override
    public String getTableName() {
        return TABLE_CARD_INFO;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Here ContentValues is a map from column name to SQL type, not row data, and
        // execCreateTable receives it together with the user_id column name.
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_USER_ID, "INTEGER");
        contentValues.put(FIELD_USER_NAME, "TEXT");
        contentValues.put(FIELD_USER_GENDER, "INTEGER");
        contentValues.put(FIELD_USER_BIRTHDAY, "INTEGER");
        contentValues.put(FIELD_USER_AREA, "TEXT");
        contentValues.put(FIELD_USER_SIGNATURE, "TEXT");
        contentValues.put(FIELD_USER_AVATAR_STATE, "INTEGER");
        contentValues.put(FIELD_USER_VOICE_INTRO, "INTEGER");
        contentValues.put(FIELD_USER_GRADE, "INTEGER");
        contentValues.put(FIELD_USER_EX_WEALTH, "BIGINT");
        contentValues.put(FIELD_USER_EX_LAST_LOGIN_DT, "INTEGER");
        contentValues.put(FIELD_CHAT_OPEN_STATE, "INTEGER");
        contentValues.put(FIELD_CALL_STATE, "INTEGER");
        contentValues.put(FIELD_CALLEE_COUNT, "INTEGER");
        contentValues.put(FIELD_CALLEE_ANSWER_COUNT, "INTEGER");
        contentValues.put(FIELD_TOKEN, "INTEGER");
        contentValues.put(FIELD_USER_SUPER_ACCOUNT, "INTEGER");
        contentValues.put(FIELD_LABEL_SIGN, "TEXT");
        contentValues.put(FIELD_LAST_REFRESH_DT, "BIGINT");
        contentValues.put(FIELD_RELATION_INFO, "TEXT");
        contentValues.put(FIELD_CHARM, "INTEGER");
        contentValues.put(FIELD_CONTRIBUTE, "INTEGER");
        contentValues.put(FIELD_AVATAR_FILE_NAME, "TEXT");
        execCreateTable(db, contentValues, FIELD_USER_ID);
    }

    /**
     * Adds avatar_file_name to tables built before that column existed; tables made by createTable
     * already have it. If the step fails, for example because SQLite rejects a duplicate column,
     * the error is reported and logged and the upgrade carries on.
     */
    @Override
    public void upgradeTableToV62(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + TABLE_CARD_INFO + " add column " + FIELD_AVATAR_FILE_NAME + " text default ''");
        } catch (Exception ex) {
            CrashReportUtils.postCatchedException(ex);
            LogUtil.logThrowable(ex, TAG, true);
        }
    }

    /**
     * 插入关系信息
     */
    public void insertRelation(int uid, List<UserRelationFriend> userRelationFriendList) {
        // A null list leaves the stored relations untouched, while an empty list overwrites them
        // with an object holding an empty array.
        if (userRelationFriendList == null) {
            return;
        }

        // Any failure while building the JSON or updating the row is reported and logged, not
        // thrown, so the caller cannot tell whether the write happened.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray infoJSONArray = new JSONArray();

            for (UserRelationFriend userRelationFriend : userRelationFriendList) {
                JSONObject user = UserCard.userRelationToJsonObj(userRelationFriend);
                infoJSONArray.put(user);
            }
            // The array must sit under the relation_info key, because relationJson reads it back
            // with getJSONArray(FIELD_RELATION_INFO); renaming either side breaks loading.
            jsonObject.put(FIELD_RELATION_INFO, infoJSONArray);
            ContentValues contentValues = new ContentValues();
            contentValues.put(FIELD_RELATION_INFO, jsonObject.toString());
            // This goes through updateUserCard, which issues an update filtered by user id, so it
            // changes only a row already stored for uid.
            updateUserCard(uid, contentValues);
        } catch (Exception ex) {
            CrashReportUtils.postCatchedException(ex);
            LogUtil.logThrowable(ex, TAG, true);
        }
    }

    /**
     * The delete of stale cards and the query that follows run inside one execTransaction call.
     */
    public List<UserCard> loadAllUserCard() {
        return execTransaction(this::loadRecentUserCards);
    }

    public UserCard loadUserCard(int userID) {
        // The id is an int, so the inlined selection holds only digits and an optional minus sign,
        // and no selection arguments are needed.
        String selection = FIELD_USER_ID + " = " + userID;
        // readUserCard takes the id from this argument rather than from the row and yields null
        // when no row matches.
        return execQuery(null, selection, cursor -> readUserCard(userID, cursor));
    }

    public void saveUserCard(UserCard userCard) {
        // A null card is ignored and nothing is written.
        if (userCard == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, userCard.getUserId());
        values.put(FIELD_USER_NAME, userCard.getUserName());
        values.put(FIELD_USER_GENDER, userCard.getGenderType());
        values.put(FIELD_USER_BIRTHDAY, userCard.getBirthday());
        values.put(FIELD_USER_AREA, userCard.getArea());
        values.put(FIELD_USER_SIGNATURE, userCard.getSignature());
        values.put(FIELD_USER_AVATAR_STATE, userCard.getAvatarState());
        values.put(FIELD_USER_VOICE_INTRO, userCard.getVoiceIntroState());
        // Grade, wealth, super account, charm and contribute are always written as 0, whatever the
        // card holds.
        values.put(FIELD_USER_GRADE, 0);
        values.put(FIELD_USER_EX_WEALTH, 0);
        values.put(FIELD_USER_EX_LAST_LOGIN_DT, userCard.getLastLoginDT());
        values.put(FIELD_CHAT_OPEN_STATE, userCard.getChatOpenState());
        values.put(FIELD_CALL_STATE, userCard.getCallState());
        values.put(FIELD_CALLEE_COUNT, userCard.getCalleeCount());
        values.put(FIELD_CALLEE_ANSWER_COUNT, userCard.getCalleeAnswerCount());
        values.put(FIELD_LABEL_SIGN, userCard.getLabelSign());
        values.put(FIELD_TOKEN, userCard.getToken());
        values.put(FIELD_USER_SUPER_ACCOUNT, 0);
        values.put(FIELD_LAST_REFRESH_DT, userCard.getLastRefreshDT());
        values.put(FIELD_CHARM, 0);
        values.put(FIELD_CONTRIBUTE, 0);
        // relation_info is not among these values; insertRelation writes it separately.
        values.put(FIELD_AVATAR_FILE_NAME, userCard.getAvatarFileName());

        execReplace(values);
    }

    public void updateUserCard(int userId, ContentValues values) {
        // Only the columns present in values change; whereArgs is null because the int id is
        // inlined in the clause.
        execUpdate(values, FIELD_USER_ID + " = " + userId, null);
    }

    /**
     * 删除七天前刷新的名片，再加载最近刷新的名片
     */
    private List loadRecentUserCards() throws Exception {
        // The window is 7*24*60*60 = 604,800 seconds, times 1000L = 604,800,000 ms. For a now of
        // 1,000,000,000,000 the cutoff is 999,395,200,000, and rows refreshed before it are
        // deleted.
        long time = System.currentTimeMillis();
        long expiredTime = time - 7 * 24 * 60 * 60 * 1000L;
        // Rows whose last_refresh_dt is NULL survive, because NULL < n is not true in SQLite.
        execDelete(FIELD_LAST_REFRESH_DT + " < " + expiredTime, null);
        // Newest refresh first, capped at 1000 rows; with more fresh cards than that, the older
        // ones stay in the table but are not returned.
        String query = "select * from " + TABLE_CARD_INFO + " order by " + FIELD_LAST_REFRESH_DT + " desc limit 1000";
        return execRawQuery(query, cursor -> readUserCardList(cursor));
    }

    /**
     * Only the first matching row is read; the user_id column is not read and the caller's id is
     * used instead.
     */
    private UserCard readUserCard(int userID, Cursor cursor) {
        UserCard userCard = null;
        if (cursor.moveToNext()) {
            String userName = cursor.getString(cursor.getColumnIndex(FIELD_USER_NAME));
            int genderType = cursor.getInt(cursor.getColumnIndex(FIELD_USER_GENDER));
            int birthday = cursor.getInt(cursor.getColumnIndex(FIELD_USER_BIRTHDAY));
            String area = cursor.getString(cursor.getColumnIndex(FIELD_USER_AREA));
            String signature = cursor.getString(cursor.getColumnIndex(FIELD_USER_SIGNATURE));
            int avatarState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_AVATAR_STATE));
            int voiceIntroState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_VOICE_INTRO));
            int lastLoginDT = cursor.getInt(cursor.getColumnIndex(FIELD_USER_EX_LAST_LOGIN_DT));
            int token = cursor.getInt(cursor.getColumnIndex(FIELD_TOKEN));
            int chatOpenState = cursor.getInt(cursor.getColumnIndex(FIELD_CHAT_OPEN_STATE));
            int callState = cursor.getInt(cursor.getColumnIndex(FIELD_CALL_STATE));
            int calleeCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_COUNT));
            int calleeAnswerCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_ANSWER_COUNT));
            String labelSign = cursor.getString(cursor.getColumnIndex(FIELD_LABEL_SIGN));
            // Read as a long, to match the BIGINT column and the millisecond comparison in
            // loadRecentUserCards.
            long last_refresh_dt = cursor.getLong(cursor.getColumnIndex(FIELD_LAST_REFRESH_DT));
            String relation_info = cursor.getString(cursor.getColumnIndex(FIELD_RELATION_INFO));
            String avatarFileName = cursor.getString(cursor.getColumnIndex(FIELD_AVATAR_FILE_NAME));

            userCard = new UserCard(userID);
            userCard.setUserName(userName);
            userCard.setGenderType(genderType);
            userCard.setBirthday(birthday);
            userCard.setArea(area);
            userCard.setSignature(signature);
            userCard.setAvatarState(avatarState);
            userCard.setVoiceIntroState(voiceIntroState);
            userCard.setLastLoginDT(lastLoginDT);
            userCard.setToken(token);
            userCard.setChatOpenState(chatOpenState);
            userCard.setCallState(callState);
            userCard.setCalleeCount(calleeCount);
            userCard.setCalleeAnswerCount(calleeAnswerCount);
            userCard.setLabelSign(labelSign);
            userCard.setLastRefreshDT(last_refresh_dt);
            // A null or empty relation_info gives an empty list, so the card never receives a null
            // relation list from here.
            userCard.setUserRelationList(relationJson(relation_info));
            userCard.setAvatarFileName(avatarFileName);
        }
        return userCard;
    }

    /**
     * Same column mapping as readUserCard, but it walks every row and reads user_id from each;
     * when a column is added, both methods need the same change.
     */
    private List readUserCardList(Cursor cursor) {
        // The cursor comes from the 1000-row query, so the list holds at most 1000 cards, newest
        // refresh first.
        List userCardList = new ArrayList<>();
        UserCard userCard;
        while (cursor.moveToNext()) {
            int userID = cursor.getInt(cursor.getColumnIndex(FIELD_USER_ID));
            String userName = cursor.getString(cursor.getColumnIndex(FIELD_USER_NAME));
            int genderType = cursor.getInt(cursor.getColumnIndex(FIELD_USER_GENDER));
            int birthday = cursor.getInt(cursor.getColumnIndex(FIELD_USER_BIRTHDAY));
            String area = cursor.getString(cursor.getColumnIndex(FIELD_USER_AREA));
            String signature = cursor.getString(cursor.getColumnIndex(FIELD_USER_SIGNATURE));
            int avatarState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_AVATAR_STATE));
            int voiceIntroState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_VOICE_INTRO));
            int lastLoginDT = cursor.getInt(cursor.getColumnIndex(FIELD_USER_EX_LAST_LOGIN_DT));
            int token = cursor.getInt(cursor.getColumnIndex(FIELD_TOKEN));
            int chatOpenState = cursor.getInt(cursor.getColumnIndex(FIELD_CHAT_OPEN_STATE));
            int callState = cursor.getInt(cursor.getColumnIndex(FIELD_CALL_STATE));
            int calleeCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_COUNT));
            int calleeAnswerCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_ANSWER_COUNT));
            String labelSign = cursor.getString(cursor.getColumnIndex(FIELD_LABEL_SIGN));
            long last_refresh_dt = cursor.getLong(cursor.getColumnIndex(FIELD_LAST_REFRESH_DT));
            String relation_info = cursor.getString(cursor.getColumnIndex(FIELD_RELATION_INFO));
            String avatarFileName = cursor.getString(cursor.getColumnIndex(FIELD_AVATAR_FILE_NAME));

            userCard = new UserCard(userID);
            userCard.setUserName(userName);
            userCard.setGenderType(genderType);
            userCard.setBirthday(birthday);
            userCard.setArea(area);
            userCard.setSignature(signature);
            userCard.setAvatarState(avatarState);
            userCard.setVoiceIntroState(voiceIntroState);
            userCard.setLastLoginDT(lastLoginDT);
            userCard.setToken(token);
            userCard.setChatOpenState(chatOpenState);
            userCard.setCallState(callState);
            userCard.setCalleeCount(calleeCount);
            userCard.setCalleeAnswerCount(calleeAnswerCount);
            userCard.setLabelSign(labelSign);
            userCard.setLastRefreshDT(last_refresh_dt);
            userCard.setUserRelationList(relationJson(relation_info));
            userCard.setAvatarFileName(avatarFileName);
            userCardList.add(userCard);
        }

        return userCardList;
    }

    /**
     * Example: {"relation_info":[{"uid":5,"rt":2,"rr":"a"}]} yields one friend with id 5, type 2
     * and remark "a". A missing uid or rt becomes 0, and a missing rr becomes an empty string.
     */
    private ArrayList<UserRelationFriend> relationJson(String relation_info) {
        // Null or empty text skips parsing and falls through to an empty list.
        if (!TextUtils.isEmpty(relation_info)) {
            try {
                JSONObject relationJson = new JSONObject(relation_info);
                JSONArray infoJSONArray = relationJson.getJSONArray(FIELD_RELATION_INFO);
                ArrayList<UserRelationFriend> userRelationList = new ArrayList<>();
                for (int i = 0; i < infoJSONArray.length(); i++) {
                    UserRelationFriend userRelationFriend = new UserRelationFriend();

                    JSONObject jsonObject = infoJSONArray.getJSONObject(i);
                    userRelationFriend.setRelationId(jsonObject.optInt("uid"));
                    userRelationFriend.setRelationType(jsonObject.optInt("rt"));
                    userRelationFriend.setRelationRemark(jsonObject.optString("rr"));
                    userRelationList.add(userRelationFriend);
                }
                return userRelationList;
            } catch (JSONException ex) {
                CrashReportUtils.postCatchedException(ex);
                LogUtil.logThrowable(ex, TAG, true);
            }
        }
        return new ArrayList<>();
    }
}
