/*
 * Caches backpack item configs (id, type, icon file name, description) in the t_backpack_config
 * table through the DatabaseTable helpers. saveAll writes a whole batch inside one transaction,
 * one row per config. getAll reads every row back into FarmBackpackConfig objects.
 * toContentValues, toConfig and createTable all use the same four column constants, so a column
 * added to one of them has to be added to the other two.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContentValuesKt;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import farm.model.backpack.FarmBackpackConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class BackpackConfigTable extends DatabaseTable {

    /**
     * createTable runs at this upgrade step, so the table first exists at schema version 67.
     */
    @Override
    public void upgradeTableToV67(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public String getTableName() {
        return "t_backpack_config";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Each pair maps a column name to its SQL type, and item_id is passed to execCreateTable
        // as the key column.
        ContentValues values = ContentValuesKt.contentValuesOf(
                TuplesKt.to(FIELD_ITEM_ID, "INTEGER"),
                TuplesKt.to(FIELD_ITEM_TYPE, "INTEGER"),
                TuplesKt.to(FIELD_ITEM_ICON_FILENAME, "TEXT"),
                TuplesKt.to(FIELD_ITEM_DESC, "TEXT"));

        execCreateTable(db, values, FIELD_ITEM_ID);
    }

    public void saveAll(List<FarmBackpackConfig> configs) {
        // An empty list returns before any transaction is opened.
        if (configs.isEmpty()) {
            return;
        }

        // All configs are written in a single transaction instead of one per row.
        execTransaction(() -> {
            for (FarmBackpackConfig config : configs) {
                save(config);
            }
        });
    }

    private void save(FarmBackpackConfig config) {
        execReplace(toContentValues(config));
    }

    public List<FarmBackpackConfig> getAll() {
        // The cursor starts before the first row, so moveToNext visits every row and adds one
        // config for each.
        List<FarmBackpackConfig> configs = execQueryFullAll(cursor -> {
            List<FarmBackpackConfig> backpackConfigs = new ArrayList<>();
            while (cursor.moveToNext()) {
                backpackConfigs.add(toConfig(cursor));
            }
            return backpackConfigs;
        });
        // A null result from execQueryFullAll becomes an empty list, so callers never receive
        // null.
        return configs == null ? CollectionsKt.emptyList() : configs;
    }

    private ContentValues toContentValues(FarmBackpackConfig backpackConfig) {
        return ContentValuesKt.contentValuesOf(
                TuplesKt.to(FIELD_ITEM_ID, backpackConfig.getId()),
                TuplesKt.to(FIELD_ITEM_TYPE, backpackConfig.getType()),
                TuplesKt.to(FIELD_ITEM_ICON_FILENAME, backpackConfig.getIconFileName()),
                TuplesKt.to(FIELD_ITEM_DESC, backpackConfig.getDesc()));
    }

    private FarmBackpackConfig toConfig(Cursor cursor) {
        int itemId = cursor.getInt(cursor.getColumnIndex(FIELD_ITEM_ID));
        int itemType = cursor.getInt(cursor.getColumnIndex(FIELD_ITEM_TYPE));
        String itemIconFilename =
                cursor.getString(cursor.getColumnIndex(FIELD_ITEM_ICON_FILENAME));
        String desc = cursor.getString(cursor.getColumnIndex(FIELD_ITEM_DESC));

        return new FarmBackpackConfig(itemId, itemType, itemIconFilename, desc);
    }

    private static final String FIELD_ITEM_ID = "item_id";
    private static final String FIELD_ITEM_TYPE = "item_type";
    private static final String FIELD_ITEM_ICON_FILENAME = "item_icon_filename";
    private static final String FIELD_ITEM_DESC = "item_desc";
}
