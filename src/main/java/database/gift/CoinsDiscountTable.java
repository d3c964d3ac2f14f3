/*
 * Caches a list of coin discount entries, each row holding five integers taken from a UserStats.
 * insertCoinsDiscounts appends one row per item and never removes anything, so replacing the
 * stored list needs clearCoinsDiscounts first. getCoinsDiscounts reads every row back into a new
 * UserStats, passing the five columns to the constructor in the order they were written.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.model2.UserStats;

import java.util.ArrayList;
import java.util.List;

public class CoinsDiscountTable extends DatabaseTable {
    private static final String TABLE_NAME = "t_cfg_coins_discount";
    private static final String COLUMN_COINS_PRICE = "coins_price";
    private static final String COLUMN_COINS_COUNT = "coins_count";
    private static final String COLUMN_IS_FIRST = "is_first";
    private static final String COLUMN_BEGIN_DT = "begin_dt";
    private static final String COLUMN_END_DT = "end_dt";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_COINS_PRICE, "INTEGER");
        parameters.put(COLUMN_COINS_COUNT, "INTEGER");
        parameters.put(COLUMN_IS_FIRST, "INTEGER");
        parameters.put(COLUMN_BEGIN_DT, "INTEGER");
        parameters.put(COLUMN_END_DT, "INTEGER");
        execCreateTable(db, parameters, COLUMN_COINS_PRICE);
    }

    @Override
    public void upgradeTableToV17(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Null or empty input writes nothing. Each UserStats becomes its own execInsert, in list
     * order.
     */
    public void insertCoinsDiscounts(List<UserStats> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }

        for (UserStats userStats : stats) {
            ContentValues parameters = new ContentValues();
            // The five getters fill the columns in the same order that getCoinsDiscounts later
            // passes them to the UserStats constructor. Changing one side means changing the
            // other.
            parameters.put(COLUMN_COINS_PRICE, userStats.getSent());
            parameters.put(COLUMN_COINS_COUNT, userStats.getReceived());
            parameters.put(COLUMN_IS_FIRST, userStats.getLevel());
            parameters.put(COLUMN_BEGIN_DT, userStats.getBonus());
            parameters.put(COLUMN_END_DT, userStats.getLimit());

            execInsert(parameters);
        }
    }

    public void clearCoinsDiscounts() {
        // A null where clause and null args delete every row.
        execDelete(null, null);
    }

    public List<UserStats> getCoinsDiscounts() {
        return execQueryAll(null, value -> {
            // The capacity of 5 is only a sizing hint for the list.
            List<UserStats> result = new ArrayList<>(5);
            while (value.moveToNext()) {
                int coinsPrice = value.getInt(value.getColumnIndex(COLUMN_COINS_PRICE));
                int coinsCount = value.getInt(value.getColumnIndex(COLUMN_COINS_COUNT));
                int isFirst = value.getInt(value.getColumnIndex(COLUMN_IS_FIRST));
                int beginDt = value.getInt(value.getColumnIndex(COLUMN_BEGIN_DT));
                int endDt = value.getInt(value.getColumnIndex(COLUMN_END_DT));
                UserStats userStats = new UserStats(coinsPrice, coinsCount, isFirst, beginDt, endDt);
                result.add(userStats);
            }
            return result;
        });
    }
}
