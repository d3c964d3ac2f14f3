/*
 * Keeps the whole medal configuration as a flat table of sixteen columns. saveMedalInfos replaces
 * the contents wholesale: it truncates, then inserts one row per MedalInfo. getMedalInfos rebuilds
 * the list from every row. The write loop and the read loop mirror each other: each column is
 * written from one MedalInfo getter and read back through the matching setter, so adding or moving
 * a field means editing both loops.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import task.model2.MedalInfo;

/**
 * 奖章信息表
 */
public class MedalInfoTable extends DatabaseTable {

    private static final String TABLE_NAME = "t_medal_info";

    /* 奖章ID */
    public static final String COLUMN_MEDAL_ID = "medal_id";
    /* 上级奖章ID */
    public static final String COLUMN_PRE_MEDAL_ID = "pre_medal_id";
    /* 下级奖章ID */
    public static final String COLUMN_NEXT_MEDAL_ID = "next_medal_id";
    /* 排序权值 */
    public static final String COLUMN_WEIGHT = "weight";
    /* 进度显示类型 */
    public static final String COLUMN_PROGRESS_TYPE = "progess_type";
    /* 名称 */
    public static final String COLUMN_NAME = "name";
    /* 图片 */
    public static final String COLUMN_PICTURE = "picture";
    /* 小描述 */
    public static final String COLUMN_DESC = "desc";
    /* 类型 */
    public static final String COLUMN_TYPE = "type";
    /* 等级 */
    public static final String COLUMN_LEVEL = "level";
    /**
     * These column names keep the stored spelling "progess". Existing tables were created with
     * these names, so the strings must stay as they are.
     */
    public static final String COLUMN_MIN_PROGESS = "min_progess";
    public static final String COLUMN_MAX_PROGESS = "max_progess";
    /* 获取条件 */
    public static final String COLUMN_GET_CONDITION = "get_condition";
    public static final String COLUMN_PROMPT = "prompt";
    public static final String COLUMN_UNIT = "unit";
    /**
     * Stored as INTEGER and read back with getInt, so it comes out as a 32-bit int.
     */
    public static final String COLUMN_UPD_DT = "upd_dt";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Weight, progress type, type and level are declared TINYINT. SQLite gives that integer
        // affinity, so values larger than a byte are still kept whole.
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_MEDAL_ID, "INTEGER");
        parameters.put(COLUMN_PRE_MEDAL_ID, "INTEGER");
        parameters.put(COLUMN_NEXT_MEDAL_ID, "INTEGER");
        parameters.put(COLUMN_WEIGHT, "TINYINT");
        parameters.put(COLUMN_PROGRESS_TYPE, "TINYINT");
        parameters.put(COLUMN_NAME, "TEXT");
        parameters.put(COLUMN_PICTURE, "TEXT");
        parameters.put(COLUMN_DESC, "TEXT");
        parameters.put(COLUMN_TYPE, "TINYINT");
        parameters.put(COLUMN_LEVEL, "TINYINT");
        parameters.put(COLUMN_MIN_PROGESS, "INTEGER");
        parameters.put(COLUMN_MAX_PROGESS, "INTEGER");
        parameters.put(COLUMN_GET_CONDITION, "INTEGER");
        parameters.put(COLUMN_PROMPT, "INTEGER");
        parameters.put(COLUMN_UNIT, "TEXT");
        parameters.put(COLUMN_UPD_DT, "INTEGER");
        execCreateTable(db, parameters);
    }

    @Override
    public void upgradeTableToV21(SQLiteDatabase db) {
        // Version 21 brings in the table, so the upgrade step only creates it.
        createTable(db);
    }

    public List<MedalInfo> getMedalInfos() {
        // Reads every row with no sort applied here, so the list is not ordered by weight.
        return execQueryAll(null, value -> {
            List<MedalInfo> medalInfos = new ArrayList<>();
            while (value.moveToNext()) {
                int medalId = value.getInt(value.getColumnIndex(COLUMN_MEDAL_ID));
                int preMedalId = value.getInt(value.getColumnIndex(COLUMN_PRE_MEDAL_ID));
                int nextMedalId = value.getInt(value.getColumnIndex(COLUMN_NEXT_MEDAL_ID));
                int weight = value.getInt(value.getColumnIndex(COLUMN_WEIGHT));
                int progressType = value.getInt(value.getColumnIndex(COLUMN_PROGRESS_TYPE));
                String name = value.getString(value.getColumnIndex(COLUMN_NAME));
                String picture = value.getString(value.getColumnIndex(COLUMN_PICTURE));
                String description = value.getString(value.getColumnIndex(COLUMN_DESC));
                int type = value.getInt(value.getColumnIndex(COLUMN_TYPE));
                int level = value.getInt(value.getColumnIndex(COLUMN_LEVEL));
                int minProgess = value.getInt(value.getColumnIndex(COLUMN_MIN_PROGESS));
                int maxProgess = value.getInt(value.getColumnIndex(COLUMN_MAX_PROGESS));
                String condition = value.getString(value.getColumnIndex(COLUMN_GET_CONDITION));
                String prompt = value.getString(value.getColumnIndex(COLUMN_PROMPT));
                String unit = value.getString(value.getColumnIndex(COLUMN_UNIT));
                int updDt = value.getInt(value.getColumnIndex(COLUMN_UPD_DT));

                // The first column goes to the constructor and the rest go through setters. For
                // example, min_progess is written from getRewardCoin and read back through
                // setRewardCoin.
                MedalInfo medalInfo = new MedalInfo(medalId);
                medalInfo.setMedalId(preMedalId);
                medalInfo.setMedalType(nextMedalId);
                medalInfo.setSortOrder(weight);
                medalInfo.setCurrentValue(progressType);
                medalInfo.setMedalName(name);
                medalInfo.setIconUrl(picture);
                medalInfo.setDescription(description);
                medalInfo.setLevelValue(type);
                medalInfo.setRequiredValue(level);
                medalInfo.setRewardCoin(minProgess);
                medalInfo.setRewardShard(maxProgess);
                medalInfo.setTitle(condition);
                medalInfo.setExtraInfo(prompt);
                medalInfo.setColorHex(unit);
                medalInfo.setRank(updDt);

                medalInfos.add(medalInfo);
            }
            return medalInfos;
        });
    }

    /**
     * Empties the whole table. It is private and reached only from saveMedalInfos.
     */
    private void deleteAll() {
        execTruncateTable();
    }

    /**
     * Expects a non-null list with non-null elements. saveMedalInfos screens out null and empty
     * lists before calling.
     */
    private void insertMedalInfo(List<MedalInfo> medalInfos) {
        int state;
        for (MedalInfo medalInfo : medalInfos) {
            state = medalInfo.getState();
            int medalId = medalInfo.getMedalId();
            int nextMedalId = medalInfo.getMedalType();
            int weight = medalInfo.getSortOrder();
            int progessType = medalInfo.getCurrentValue();
            String name = medalInfo.getName();
            String picture = medalInfo.getIconUrl();
            String desc = medalInfo.getDescription();
            int type = medalInfo.getLevelValue();
            int level = medalInfo.getRequiredValue();
            int minProgess = medalInfo.getRewardCoin();
            int maxProgess = medalInfo.getRewardShard();
            String condition = medalInfo.getTitle();
            String prompt = medalInfo.getExtraInfo();
            String unit = medalInfo.getColorHex();
            int upDt = medalInfo.getRank();

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_MEDAL_ID, state);
            contentValues.put(COLUMN_PRE_MEDAL_ID, medalId);
            contentValues.put(COLUMN_NEXT_MEDAL_ID, nextMedalId);
            contentValues.put(COLUMN_WEIGHT, weight);
            contentValues.put(COLUMN_PROGRESS_TYPE, progessType);
            contentValues.put(COLUMN_NAME, name);
            contentValues.put(COLUMN_PICTURE, picture);
            contentValues.put(COLUMN_DESC, desc);
            contentValues.put(COLUMN_TYPE, type);
            contentValues.put(COLUMN_LEVEL, level);
            contentValues.put(COLUMN_MIN_PROGESS, minProgess);
            contentValues.put(COLUMN_MAX_PROGESS, maxProgess);
            contentValues.put(COLUMN_GET_CONDITION, condition);
            contentValues.put(COLUMN_PROMPT, prompt);
            contentValues.put(COLUMN_UNIT, unit);
            contentValues.put(COLUMN_UPD_DT, upDt);

            // One execInsert per medal, in list order.
            execInsert(contentValues);
        }
    }

    /**
     * Null or empty input returns before the truncate, so an empty list leaves the old medals in
     * place rather than clearing them.
     */
    public void saveMedalInfos(List<MedalInfo> medalInfos) {
        if (medalInfos == null || medalInfos.isEmpty()) {
            return;
        }
        // Order matters: truncating first stops each save from stacking onto the previous copy of
        // the list.
        deleteAll();
        insertMedalInfo(medalInfos);
    }
}
