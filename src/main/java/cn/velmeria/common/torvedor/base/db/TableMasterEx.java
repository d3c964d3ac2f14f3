/*
 * Reads the per-user credential and pes fields from t_master_info in the master database,
 * selecting the row by user id. The class only creates the table and loads from it. Unlike
 * TableMaster, it has no record_id column and no save method, so rows must be written elsewhere.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseTable;

public class TableMasterEx extends DatabaseTable {
    public static final String TABLE_MASTER_INFO = "t_master_info";

    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_AUTH_KEY = "auth_key";
    public static final String FIELD_SESSION_ID = "session_id";
    public static final String FIELD_PES_IP = "pes_ip";
    public static final String FIELD_PES_PORT = "pes_port";
    public static final String FIELD_PES_ADDR = "pes_addr";

    @Override
    public String getTableName() {
        return TABLE_MASTER_INFO;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, "INTEGER");
        values.put(FIELD_AUTH_KEY, "TEXT");
        values.put(FIELD_SESSION_ID, "TEXT");
        values.put(FIELD_PES_IP, "BIGINT");
        values.put(FIELD_PES_PORT, "INTEGER");
        values.put(FIELD_PES_ADDR, "TEXT");
        execCreateTable(db, values, FIELD_USER_ID);
    }

    /**
     * The Master must be non-null and must already carry its user id, because that id forms the
     * filter; user 42, for example, gives user_id = 42. With no matching row, the Master keeps its
     * current values. Otherwise the six columns overwrite the matching fields.
     */
    public void loadMaster(Master master) {
        execQuery(null, FIELD_USER_ID + " = " + master.getUserId(), cursor -> {
            if (cursor.moveToNext()) {
                int userId = cursor.getInt(cursor.getColumnIndex(FIELD_USER_ID));
                String authKey = cursor.getString(cursor.getColumnIndex(FIELD_AUTH_KEY));
                String sessionId = cursor.getString(cursor.getColumnIndex(FIELD_SESSION_ID));
                long pesIp = cursor.getLong(cursor.getColumnIndex(FIELD_PES_IP));
                int pesPort = cursor.getInt(cursor.getColumnIndex(FIELD_PES_PORT));
                String pesAddr = cursor.getString(cursor.getColumnIndex(FIELD_PES_ADDR));
                master.setUserId(userId);
                master.setAuthKey(authKey);
                master.setSessionId(sessionId);
                master.setPesIP(pesIp);
                master.setPesPort(pesPort);
                master.setPesAddr(pesAddr);
            }
            return null;
        });
    }
}
