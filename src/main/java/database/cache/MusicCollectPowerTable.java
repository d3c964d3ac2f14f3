/*
 * Stores named music collections with a power value in table_music_collect_power_list. createOrGet
 * inserts a row in a transaction and reads it back. getAll loads every row and sets each item's
 * count from MusicCollectMappingTable.countMusics. rename changes the name of an existing id.
 * Within RankedItem, rank holds the collection id and position holds the power value.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.music.model.RankedItem;

import database.FunctionDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 带权限收藏夹
 */
public class MusicCollectPowerTable extends DatabaseTable {
    private static final String TABLE_NAME = "table_music_collect_power_list";

    private static final String COL_MUSIC_LIST_COLLECT_ID = "music_list_collect_id";
    private static final String COL_MUSIC_LIST_COLLECT_NAME = "music_list_collect_name";
    private static final String COL_MUSIC_LIST_COLLECT_POWER = "music_list_collect_power";


    /**
     * 新建歌单
     *
     * @param name 歌单名
     */
    public RankedItem createOrGet(String name, int power) {
        // name must not be null, because isEmpty is called on it. An empty name returns a blank
        // RankedItem and writes nothing.
        if (name.isEmpty()) {
            return new RankedItem();
        }
        // Each call inserts a new row, and no existing collection with the same name is looked up.
        return execTransaction(() -> insertCollect(name, power));
    }

    public List<RankedItem> getAll() {
        return execTransaction(this::loadAll);
    }

    public void rename(RankedItem model, String name) {
        if (model == null) {
            return;
        }
        execTransaction(() -> updateName(model, name));
    }


    public void deleteCollect(int rank) {
        // Removes only the collection row, and rows in the mapping table are not touched here.
        String whereFt = COL_MUSIC_LIST_COLLECT_ID + " = " + rank;
        execDelete(whereFt, null);
    }


    private RankedItem insertCollect(String name, int power) throws Exception {
        ContentValues values = new ContentValues();
        values.put(COL_MUSIC_LIST_COLLECT_NAME, name);
        values.put(COL_MUSIC_LIST_COLLECT_POWER, power);

        // No id is put in the values. The returned row id, which is -1 on failure, is then used as
        // the collection id to read the new row back.
        long rowId = execInsert(values);
        RankedItem model = null;
        if (rowId != -1) {
            String whereFt = COL_MUSIC_LIST_COLLECT_ID + " = " + rowId;
            model = execQuery(null, whereFt, cursor -> {
                if (cursor.moveToNext()) {
                    RankedItem models = new RankedItem();
                    models.setRank(cursor.getInt(cursor.getColumnIndex(COL_MUSIC_LIST_COLLECT_ID)));
                    models.setName(cursor.getString(cursor.getColumnIndex(COL_MUSIC_LIST_COLLECT_NAME)));
                    models.setPosition(cursor.getInt(cursor.getColumnIndex(COL_MUSIC_LIST_COLLECT_POWER)));
                    return models;
                }
                return null;
            });
        }
        // Callers get a blank RankedItem rather than null when the insert fails or the read-back
        // finds nothing.
        return model == null ? new RankedItem() : model;
    }

    private List loadAll() throws Exception {
        List<RankedItem> models = execQueryFullAll(cursor -> {
            List<RankedItem> all = new ArrayList<>();
            while (cursor.moveToNext()) {
                RankedItem model = new RankedItem();
                model.setRank(cursor.getInt(cursor.getColumnIndex(COL_MUSIC_LIST_COLLECT_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(COL_MUSIC_LIST_COLLECT_NAME)));
                model.setPosition(cursor.getInt(cursor.getColumnIndex(COL_MUSIC_LIST_COLLECT_POWER)));
                all.add(model);
            }
            return all;
        });
        for (RankedItem page : models) {
            // Each collection costs its own count query on the mapping table, so N collections
            // need N + 1 queries.
            int musicCollectCount = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).countMusics(page.getRank());
            page.setCount(musicCollectCount);
        }
        return models;
    }

    private void updateName(RankedItem model, String name) {
        String whereFt = COL_MUSIC_LIST_COLLECT_ID + " = " + model.getRank();
        // The update runs only when a row with this id exists, and an unknown id leaves the table
        // unchanged.
        int c = execCount(whereFt);
        if (c > 0) {
            ContentValues values = new ContentValues();
            // The id is written back with its own value, so in effect only the name changes.
            values.put(COL_MUSIC_LIST_COLLECT_ID, model.getRank());
            values.put(COL_MUSIC_LIST_COLLECT_NAME, name);
            execUpdate(values, whereFt, null);
        }
    }


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(COL_MUSIC_LIST_COLLECT_ID, "INTEGER");
        values.put(COL_MUSIC_LIST_COLLECT_NAME, "TEXT");
        values.put(COL_MUSIC_LIST_COLLECT_POWER, "INTEGER");
        // The id column is passed as the key column.
        execCreateTable(database, values, COL_MUSIC_LIST_COLLECT_ID);
    }
}
