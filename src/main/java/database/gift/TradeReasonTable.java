/*
 * Caches trade reason codes with their descriptions. saveReasons inserts the list inside one
 * execTransaction call without deleting first, so replacing the list needs clearReasons
 * beforehand. getReasons returns every row, sorted by code ascending, as IdNamePair objects.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.model2.IdNamePair;

import java.util.ArrayList;
import java.util.List;

public class TradeReasonTable extends DatabaseTable {

    private static final String TABLE_NAME = "t_cfg_trade_reason";
    public static final String COLUMN_REASON_CODE = "reason_code";
    public static final String COLUMN_REASON_DESCRIPTION = "reason_description";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_REASON_CODE, "INTEGER");
        parameters.put(COLUMN_REASON_DESCRIPTION, "TEXT");
        execCreateTable(db, parameters, COLUMN_REASON_CODE);
    }

    /**
     * One execInsert per reason, with the id going to reason_code and the name to
     * reason_description.
     */
    private void insertReasons(List<IdNamePair> reasons) {
        for (IdNamePair reason : reasons) {
            ContentValues parameters = new ContentValues();
            parameters.put(COLUMN_REASON_CODE, reason.getId());
            parameters.put(COLUMN_REASON_DESCRIPTION, reason.getName());
            execInsert(parameters);
        }
    }

    public void saveReasons(final List<IdNamePair> reasons) {
        // Only null is rejected. An empty list still opens a transaction that inserts nothing.
        if (reasons == null) {
            return;
        }
        execTransaction(() -> insertReasons(reasons));
    }

    public void clearReasons() {
        execTruncateTable();
    }

    public List<IdNamePair> getReasons() {
        // Sorts by code in ascending numeric order, so codes 12, 3 and 7 come back as 3, 7, 12.
        String sql = "select * from " + TABLE_NAME + " order by " + COLUMN_REASON_CODE;
        return execRawQuery(sql, cursor -> {
            List<IdNamePair> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_REASON_CODE));
                String name = cursor.getString(cursor.getColumnIndex(COLUMN_REASON_DESCRIPTION));
                result.add(new IdNamePair(id, name));
            }
            return result;
        });
    }
}
