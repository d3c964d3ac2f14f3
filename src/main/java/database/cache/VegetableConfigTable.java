/*
 * Caches VegetableConfig records in a SQLite table keyed by vegetable id and reads them back as a
 * list. replaceAll writes a non-empty list in one transaction, passing each config through
 * toContentValues and execReplace, so rows missing from the list remain. getAll reads every row
 * through readConfigs and readConfig, which rebuild each VegetableConfig from the thirteen
 * columns, and returns an empty list when the query yields null. The schema, the write mapping and
 * the read mapping all use the same column constants and must be changed together.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContentValuesKt;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import farm.model.vegetable.VegetableConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class VegetableConfigTable extends DatabaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        // contentValuesOf builds the column-to-type map from pairs. Five columns are TEXT and
        // eight are INTEGER, and readConfig must read them with getString and getInt to match.
        ContentValues cvs = ContentValuesKt.contentValuesOf(TuplesKt.to(FIELD_VEGETABLE_ID, "INTEGER"),
                TuplesKt.to(FIELD_VEGETABLE_TYPE, "INTEGER"),
                TuplesKt.to(FIELD_VEGETABLE_NAME_LANG, "TEXT"),
                TuplesKt.to(FIELD_UNLOCK_FARM_LEVEL, "INTEGER"),
                TuplesKt.to(FIELD_UNLOCK_STAR_COUNT, "INTEGER"),
                TuplesKt.to(FIELD_STOLEN_ANIM_FILENAME_TIMESTAMP, "TEXT"),
                TuplesKt.to(FIELD_SHOP_PREVIEW_IMG_FILENAME_TIMESTAMP, "TEXT"),
                TuplesKt.to(FIELD_GROWING_ANIM_FILENAME_TIMESTAMP, "TEXT"),
                TuplesKt.to(FIELD_GROWN_ANIM_FILENAME_TIMESTAMP, "TEXT"),
                TuplesKt.to(FIELD_REWARD_STAR_COUNT, "INTEGER"),
                TuplesKt.to(FIELD_REWARD_EXP_COUNT, "INTEGER"),
                TuplesKt.to(FIELD_GROW_SECOND, "INTEGER"),
                TuplesKt.to(FIELD_COST_STAR_COUNT, "INTEGER"));
        // vegetable_id is passed as the key column, which is the column execReplace in
        // replaceConfig can match to overwrite a config with the same id.
        execCreateTable(db, cvs, FIELD_VEGETABLE_ID);
    }

    @Override
    public void upgradeTableToV67(SQLiteDatabase db) {
        // A database reaching V67 gets the table with the current schema.
        createTable(db);
    }

    public final void replaceAll(final List<VegetableConfig> vegetableConfigs) {
        // A null list fails at the Kotlin null check. An empty list returns early and starts no
        // transaction.
        Intrinsics.checkNotNullParameter(vegetableConfigs, "vegetableConfigs");
        if(vegetableConfigs.isEmpty()) return;
        // All configs of one call are written inside a single execTransaction by replaceConfigs.
        execTransaction(() -> replaceConfigs(vegetableConfigs));
    }

    public final List<VegetableConfig> getAll() {
        // execQueryFullAll may return null. That case becomes Kotlin's shared empty list, which
        // callers cannot modify.
        List<VegetableConfig> vegetableConfigs = execQueryFullAll(c -> readConfigs(c));
        return vegetableConfigs == null ? CollectionsKt.emptyList() : vegetableConfigs;
    }

    private void replaceConfigs(List<VegetableConfig> vegetableConfigs) {
        // Configs are written in list order, so when two configs share an id, the one written
        // later replaces the earlier row.
        for(VegetableConfig vegetableConfig : vegetableConfigs)
            replaceConfig(vegetableConfig);
    }

    private final void replaceConfig(VegetableConfig vegetableConfig) {
        execReplace(toContentValues(vegetableConfig));
    }

    private final ContentValues toContentValues(VegetableConfig vegetableConfig) {
        // getGrowUpSec is stored as grow_second and getVegetableName as vegetable_lang, and each
        // value goes to the column of its matching FIELD_ constant.
        return ContentValuesKt.contentValuesOf(TuplesKt.to(FIELD_VEGETABLE_ID, vegetableConfig.getVegetableId()),
                TuplesKt.to(FIELD_VEGETABLE_TYPE, vegetableConfig.getVegetableType()),
                TuplesKt.to(FIELD_VEGETABLE_NAME_LANG, vegetableConfig.getVegetableName()),
                TuplesKt.to(FIELD_UNLOCK_FARM_LEVEL, vegetableConfig.getUnlockFarmLevel()),
                TuplesKt.to(FIELD_UNLOCK_STAR_COUNT, vegetableConfig.getUnlockStarCount()),
                TuplesKt.to(FIELD_STOLEN_ANIM_FILENAME_TIMESTAMP, vegetableConfig.getStolenAnimFilenameTimestamp()),
                TuplesKt.to(FIELD_SHOP_PREVIEW_IMG_FILENAME_TIMESTAMP, vegetableConfig.getShopPreviewImgFilenameTimestamp()),
                TuplesKt.to(FIELD_GROWING_ANIM_FILENAME_TIMESTAMP, vegetableConfig.getGrowingAnimFilenameTimestamp()),
                TuplesKt.to(FIELD_GROWN_ANIM_FILENAME_TIMESTAMP, vegetableConfig.getGrownAnimFilenameTimestamp()),
                TuplesKt.to(FIELD_REWARD_STAR_COUNT, vegetableConfig.getRewardStarCount()),
                TuplesKt.to(FIELD_REWARD_EXP_COUNT, vegetableConfig.getRewardExpCount()),
                TuplesKt.to(FIELD_GROW_SECOND, vegetableConfig.getGrowUpSec()),
                TuplesKt.to(FIELD_COST_STAR_COUNT, vegetableConfig.getCostStarCount()));
    }

    /**
     * Reads from the cursor's current position to the end. A fresh cursor yields every row in
     * query order, and a cursor with no rows yields an empty list.
     */
    private final List<VegetableConfig> readConfigs(Cursor c) {
        List<VegetableConfig> vegetableConfigs = new ArrayList<>();
        while (c.moveToNext()) vegetableConfigs.add(readConfig(c));
        return vegetableConfigs;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter. Each TEXT value
     * passes checkNotNullExpressionValue, so a row with a null name or file name timestamp throws
     * instead of producing a config.
     */
    private final VegetableConfig readConfig(Cursor c) {
        int costStarCount = c.getInt(c.getColumnIndex(FIELD_COST_STAR_COUNT));
        int grownSec = c.getInt(c.getColumnIndex(FIELD_GROW_SECOND));
        String growingAnimFilenameTimestamp = c.getString(c.getColumnIndex(FIELD_GROWING_ANIM_FILENAME_TIMESTAMP));
        Intrinsics.checkNotNullExpressionValue(growingAnimFilenameTimestamp, "this.getString(this.getColumnIndex(FIELD_GROWING_ANIM_FILENAME_TIMESTAMP))");
        String grownAnimFilenameTimestamp = c.getString(c.getColumnIndex(FIELD_GROWN_ANIM_FILENAME_TIMESTAMP));
        Intrinsics.checkNotNullExpressionValue(grownAnimFilenameTimestamp, "this.getString(this.getColumnIndex(FIELD_GROWN_ANIM_FILENAME_TIMESTAMP))");
        int rewardStarCount = c.getInt(c.getColumnIndex(FIELD_REWARD_STAR_COUNT));
        int rewardExpCount = c.getInt(c.getColumnIndex(FIELD_REWARD_EXP_COUNT));
        String shopPreviewImgFilenameTimestamp = c.getString(c.getColumnIndex(FIELD_SHOP_PREVIEW_IMG_FILENAME_TIMESTAMP));
        Intrinsics.checkNotNullExpressionValue(shopPreviewImgFilenameTimestamp, "this.getString(this.getColumnIndex(FIELD_SHOP_PREVIEW_IMG_FILENAME_TIMESTAMP))");
        String stolenAnimFilenameTimestamp = c.getString(c.getColumnIndex(FIELD_STOLEN_ANIM_FILENAME_TIMESTAMP));
        Intrinsics.checkNotNullExpressionValue(stolenAnimFilenameTimestamp, "this.getString(this.getColumnIndex(FIELD_STOLEN_ANIM_FILENAME_TIMESTAMP))");
        int unlockFarmLevel = c.getInt(c.getColumnIndex(FIELD_UNLOCK_FARM_LEVEL));
        int unlockStarCount = c.getInt(c.getColumnIndex(FIELD_UNLOCK_STAR_COUNT));
        int vegetableId = c.getInt(c.getColumnIndex(FIELD_VEGETABLE_ID));
        int vegetableType = c.getInt(c.getColumnIndex(FIELD_VEGETABLE_TYPE));
        String vegetableNameLang = c.getString(c.getColumnIndex(FIELD_VEGETABLE_NAME_LANG));
        Intrinsics.checkNotNullExpressionValue(vegetableNameLang, "this.getString(this.getColumnIndex(FIELD_VEGETABLE_NAME_LANG))");
        // The constructor takes its values in this fixed order, starting with costStarCount and
        // grownSec and ending with vegetableId, vegetableType and the name. Swapping two int
        // arguments would still compile but would put values into the wrong fields.
        return new VegetableConfig(costStarCount, grownSec, growingAnimFilenameTimestamp, grownAnimFilenameTimestamp,
                rewardStarCount, rewardExpCount, shopPreviewImgFilenameTimestamp, stolenAnimFilenameTimestamp, unlockFarmLevel, unlockStarCount, vegetableId, vegetableType, vegetableNameLang);
    }

    @Override
    public String getTableName() {
        return "t_vegetable_config";
    }

    /**
     * These public column names are shared by the create, write and read code. Changing a value
     * does not alter an existing table, because the only upgrade step here creates the table.
     */
    public static final String FIELD_VEGETABLE_ID = "vegetable_id";
    public static final String FIELD_VEGETABLE_TYPE = "vegetable_type";
    public static final String FIELD_VEGETABLE_NAME_LANG = "vegetable_lang";
    public static final String FIELD_UNLOCK_FARM_LEVEL = "unlock_farm_level";
    public static final String FIELD_UNLOCK_STAR_COUNT = "unlock_star_count";
    public static final String FIELD_STOLEN_ANIM_FILENAME_TIMESTAMP = "stolen_anim_filename_timestamp";
    public static final String FIELD_SHOP_PREVIEW_IMG_FILENAME_TIMESTAMP = "show_preview_img_filename_timestamp";
    public static final String FIELD_GROWING_ANIM_FILENAME_TIMESTAMP = "growing_anim_filename_timestamp";
    public static final String FIELD_GROWN_ANIM_FILENAME_TIMESTAMP = "grown_anim_filename_timestamp";
    public static final String FIELD_REWARD_STAR_COUNT = "reward_star_count";
    public static final String FIELD_REWARD_EXP_COUNT = "reward_exp_count";
    public static final String FIELD_GROW_SECOND = "grow_second";
    public static final String FIELD_COST_STAR_COUNT = "cost_star_count";
}
