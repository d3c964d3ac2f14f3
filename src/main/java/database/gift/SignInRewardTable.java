/*
 * Holds the sign-in reward configuration: one row per reward with its sign-in count, reward id,
 * reward count, type, loop flag and update date. saveRewards runs insertRewards in a transaction,
 * which truncates and then inserts every item, so each save replaces the table. getRewards maps
 * every row through parseRewards and parseReward. toContentValues and parseReward must cover the
 * same six columns.
 */
package database.gift;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SignInRewardTable extends DatabaseTable {

    private static final String TABLE_NAME = "t_cfg_sign_in_reward";
    public static final String COLUMN_SIGN_IN_NUM = "sign_in_num";
    public static final String COLUMN_REWARD_ID = "reward_id";
    public static final String COLUMN_REWARD_COUNT = "reward_count";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_IS_LOOP = "is_loop";
    public static final String COLUMN_UPDATE_DATE = "update_date";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_SIGN_IN_NUM, "INTEGER");
        parameters.put(COLUMN_REWARD_ID, "INTEGER");
        parameters.put(COLUMN_REWARD_COUNT, "INTEGER");
        parameters.put(COLUMN_TYPE, "INTEGER");
        parameters.put(COLUMN_IS_LOOP, "INTEGER");
        parameters.put(COLUMN_UPDATE_DATE, "TEXT");
        execCreateTable(db, parameters, new String[]{COLUMN_SIGN_IN_NUM, COLUMN_REWARD_ID});
    }

    /**
     * Reads the row the cursor is already on, without moving it. An empty cursor gives null. Any
     * exception while reading also gives null; it is reported and logged rather than thrown.
     */
    private SignInRewardInfo parseReward(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        try {
            SignInRewardInfo info = new SignInRewardInfo();
            info.setSignInNum(cursor.getInt(cursor.getColumnIndex(COLUMN_SIGN_IN_NUM)));
            info.setRewardId(cursor.getInt(cursor.getColumnIndex(COLUMN_REWARD_ID)));
            info.setRewardCount(cursor.getInt(cursor.getColumnIndex(COLUMN_REWARD_COUNT)));
            info.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
            info.setIsLoop(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_LOOP)));
            info.setUpdateDate(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_DATE)));
            return info;
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableSignInReward", true);
        }
        return null;
    }

    /**
     * Returns null for a null info. Otherwise it copies all six fields into columns.
     */
    private ContentValues toContentValues(SignInRewardInfo info) {
        if (info == null) {
            return null;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_SIGN_IN_NUM, info.getSignInNum());
        contentValues.put(COLUMN_REWARD_ID, info.getRewardId());
        contentValues.put(COLUMN_REWARD_COUNT, info.getRewardCount());
        contentValues.put(COLUMN_TYPE, info.getType());
        contentValues.put(COLUMN_IS_LOOP, info.getIsLoop());
        contentValues.put(COLUMN_UPDATE_DATE, info.getUpdateDate());

        return contentValues;
    }

    /**
     * Advances the cursor itself and adds whatever parseReward returns for each row. A row that
     * fails to parse therefore shows up as a null element rather than being skipped.
     */
    private List<SignInRewardInfo> parseRewards(Cursor cursor) {
        List<SignInRewardInfo> infos = new ArrayList<>();
        while (cursor.moveToNext()) {
            SignInRewardInfo info = parseReward(cursor);
            infos.add(info);
        }
        return infos;
    }

    private void insertRewards(List<SignInRewardInfo> infos) {
        // Truncating before the inserts makes repeated saves replace the rows rather than append
        // to them.
        execTruncateTable();
        for (SignInRewardInfo info : infos) {
            // A null element yields null from toContentValues, and that null is passed straight to
            // execInsert.
            execInsert(toContentValues(info));
        }
    }

    public List<SignInRewardInfo> getRewards() {
        return execQueryFullAll(value -> parseRewards(value));
    }

    public void saveRewards(final List<SignInRewardInfo> infos) {
        // size() <= 0 is the same test as isEmpty. An empty list leaves the stored rewards
        // untouched, because the truncate happens inside insertRewards.
        if (infos == null || infos.size() <= 0) {
            return;
        }
        execTransaction(() -> insertRewards(infos));
    }
}
