/*
 * Persists route cases in the table t_user_route and reads them back as RouteRow objects. Each
 * RouteEx is flattened to seven columns: its master key, plus an unreachable flag and a speed for
 * each of Master, Slave1 and Slave2. toRow rebuilds the same seven values from a cursor. save
 * swaps the whole stored set at once, while getAll reads it and clear empties it.
 */
package database.table.route;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.smartrou.RouteEx;

import common.model.RouteRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The route cases the user applied from the smart-route screen, one row per master key; they are
 * matched again against the route config when the plugin loads.
 */
public class PlaylistDataTable extends DatabaseTable {
    private static final String FIELD_MASTER_KEY = "master_key";
    private static final String FIELD_MASTER_UNREACHABLE = "master_unreachable";
    private static final String FIELD_MASTER_SPEED = "master_speed";
    private static final String FIELD_SLAVE1_UNREACHABLE = "slave1_unreachable";
    private static final String FIELD_SLAVE1_SPEED = "slave1_speed";
    private static final String FIELD_SLAVE2_UNREACHABLE = "slave2_unreachable";
    private static final String FIELD_SLAVE2_SPEED = "slave2_speed";

    @Override
    public String getTableName() {
        return "t_user_route";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // This ContentValues maps each column name to its type rather than holding row data;
        // master_key is also passed as the key column.
        ContentValues values = new ContentValues();
        values.put(FIELD_MASTER_KEY, FieldType.TEXT);
        values.put(FIELD_MASTER_UNREACHABLE, FieldType.INTEGER);
        values.put(FIELD_MASTER_SPEED, FieldType.INTEGER);
        values.put(FIELD_SLAVE1_UNREACHABLE, FieldType.INTEGER);
        values.put(FIELD_SLAVE1_SPEED, FieldType.INTEGER);
        values.put(FIELD_SLAVE2_UNREACHABLE, FieldType.INTEGER);
        values.put(FIELD_SLAVE2_SPEED, FieldType.INTEGER);
        execCreateTable(db, values, FIELD_MASTER_KEY);
    }

    @Override
    public void upgradeTableToV67(SQLiteDatabase db) {
        // Creating the table is the whole upgrade step for this version, so a database moving to
        // it gains the table at that point.
        createTable(db);
    }

    public List<RouteRow> getAll() {
        List<RouteRow> rows = execQueryFullAll(cursor -> {
            List<RouteRow> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(toRow(cursor));
            }
            return list;
        });
        // A null result from the query helper becomes an empty list, so callers never get null
        // from this method.
        return rows == null ? new ArrayList<>() : rows;
    }

    /** Replaces every stored case with the given routes, in one transaction. */
    public void save(final List<RouteEx> routes) {
        execTransaction(() -> {
            // Truncating before inserting is what makes this a replacement: an empty list leaves
            // the table empty, and reversing the two steps would delete the rows just written.
            execTruncateTable();
            for (RouteEx route : routes) {
                execReplace(toContentValues(route));
            }
        });
    }

    public void clear() {
        // Runs on its own, outside any transaction.
        execTruncateTable();
    }

    private static ContentValues toContentValues(RouteEx route) {
        ContentValues values = new ContentValues();
        values.put(FIELD_MASTER_KEY, route.getMaster());
        // Booleans are stored as 1 or 0: a Master that is unreachable with speed 120 gives
        // master_unreachable 1 and master_speed 120.
        values.put(FIELD_MASTER_UNREACHABLE, route.Master.isUnreachable() ? 1 : 0);
        values.put(FIELD_MASTER_SPEED, route.Master.getSpeed());
        values.put(FIELD_SLAVE1_UNREACHABLE, route.Slave1.isUnreachable() ? 1 : 0);
        values.put(FIELD_SLAVE1_SPEED, route.Slave1.getSpeed());
        values.put(FIELD_SLAVE2_UNREACHABLE, route.Slave2.isUnreachable() ? 1 : 0);
        values.put(FIELD_SLAVE2_SPEED, route.Slave2.getSpeed());
        return values;
    }

    /**
     * Columns are found by name, so their order in the table does not matter; any nonzero flag
     * reads back as true.
     */
    private static RouteRow toRow(Cursor cursor) {
        RouteRow row = new RouteRow();
        row.masterKey = cursor.getString(cursor.getColumnIndex(FIELD_MASTER_KEY));
        row.masterUnreachable = cursor.getInt(cursor.getColumnIndex(FIELD_MASTER_UNREACHABLE)) != 0;
        row.masterSpeed = cursor.getInt(cursor.getColumnIndex(FIELD_MASTER_SPEED));
        row.slave1Unreachable = cursor.getInt(cursor.getColumnIndex(FIELD_SLAVE1_UNREACHABLE)) != 0;
        row.slave1Speed = cursor.getInt(cursor.getColumnIndex(FIELD_SLAVE1_SPEED));
        row.slave2Unreachable = cursor.getInt(cursor.getColumnIndex(FIELD_SLAVE2_UNREACHABLE)) != 0;
        row.slave2Speed = cursor.getInt(cursor.getColumnIndex(FIELD_SLAVE2_SPEED));
        return row;
    }
}
