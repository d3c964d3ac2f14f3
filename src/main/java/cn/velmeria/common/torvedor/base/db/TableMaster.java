/*
 * Keeps the signed-in account's state as a single row in t_master_info, addressed by record_id =
 * 1. saveMaster writes the account, auth key, location and pes fields with execReplace.
 * syncMasterSessionId writes only the session id, inside a transaction. loadMaster copies the row
 * back into a Master. The region and country code columns are created, but nothing here reads or
 * writes them.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.log.LogUtil;

public class TableMaster extends DatabaseTable {
    public static final String TABLE_MASTER_INFO = "t_master_info";
    /**
     * Fixed record_id of the single account row, used by the queries and by saveMaster.
     */
    public static final int DEFAULT_RECORDID = 1;

    public static final String FIELD_RECORD_ID = "record_id";
    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_ACCOUNT = "account";
    public static final String FIELD_ACCOUNT_TYPE = "account_type";
    public static final String FIELD_AUTH_KEY = "auth_key";
    public static final String FIELD_SESSION_ID = "session_id";

    public static final String FIELD_LBS_LOCATION = "lbs_location";
    public static final String FIELD_LBS_LATITUDE = "lbs_latitude";
    public static final String FIELD_LBS_LONGITUDE = "lbs_longitude";
    public static final String FIELD_LBS_GEO_HASH = "lbs_geo_hash";
    public static final String FIELD_PES_IP = "pes_ip";
    public static final String FIELD_PES_PORT = "pes_port";
    public static final String FIELD_PES_ADDR = "pes_addr";
    //地区
    public static final String FIELD_REGION = "region";
    //国家码
    public static final String FIELD_COUNTRY_CODE = "country_code";

    @Override
    public String getTableName() {
        return TABLE_MASTER_INFO;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_RECORD_ID, "TEXT");
        values.put(FIELD_USER_ID, "INTEGER");
        values.put(FIELD_ACCOUNT_TYPE, "INTEGER");
        values.put(FIELD_ACCOUNT, "TEXT");
        values.put(FIELD_AUTH_KEY, "TEXT");
        values.put(FIELD_SESSION_ID, "TEXT");
        values.put(FIELD_LBS_LOCATION, "TEXT");
        values.put(FIELD_LBS_LATITUDE, "TEXT");
        values.put(FIELD_LBS_LONGITUDE, "TEXT");
        values.put(FIELD_LBS_GEO_HASH, "TEXT");
        // Declared BIGINT and read with getLong, so the value travels as a long in both
        // directions.
        values.put(FIELD_PES_IP, "BIGINT");
        values.put(FIELD_PES_PORT, "INTEGER");
        values.put(FIELD_PES_ADDR, "TEXT");
        values.put(FIELD_REGION, "INTEGER");
        values.put(FIELD_COUNTRY_CODE, "TEXT");
        execCreateTable(db, values, FIELD_RECORD_ID);
    }

    /**
     * Fills the given Master in place from the row with record_id = 1 and returns nothing; when no
     * row exists, the Master is left untouched. Latitude and longitude are stored as text, so they
     * are parsed back and applied only when non-empty; for example, "31.2" becomes 31.2.
     */
    public void loadMaster(Master master) {
        execQuery(null, FIELD_RECORD_ID + " = " + DEFAULT_RECORDID, cursor -> {
            if (cursor.moveToNext()) {
                int userId = cursor.getInt(cursor.getColumnIndex(FIELD_USER_ID));
                int accountType = cursor.getInt(cursor.getColumnIndex(FIELD_ACCOUNT_TYPE));
                String account = cursor.getString(cursor.getColumnIndex(FIELD_ACCOUNT));
                String authKey = cursor.getString(cursor.getColumnIndex(FIELD_AUTH_KEY));
                String sessionId = cursor.getString(cursor.getColumnIndex(FIELD_SESSION_ID));
                String locationStr = cursor.getString(cursor.getColumnIndex(FIELD_LBS_LOCATION));
                String latitude = cursor.getString(cursor.getColumnIndex(FIELD_LBS_LATITUDE));
                String longitude = cursor.getString(cursor.getColumnIndex(FIELD_LBS_LONGITUDE));
                String geoHash = cursor.getString(cursor.getColumnIndex(FIELD_LBS_GEO_HASH));
                long pesIp = cursor.getLong(cursor.getColumnIndex(FIELD_PES_IP));
                int pesPort = cursor.getInt(cursor.getColumnIndex(FIELD_PES_PORT));
                String pesAddr = cursor.getString(cursor.getColumnIndex(FIELD_PES_ADDR));
                master.setUserId(userId);
                master.setAccountType(accountType);
                master.setAccount(account);
                master.setAuthKey(authKey);
                master.setSessionId(sessionId);
                master.setLocation(locationStr);
                master.setGeoHash(geoHash);
                master.setPesIP(pesIp);
                master.setPesPort(pesPort);
                master.setPesAddr(pesAddr);
                LogUtil.e2("TableMaster", "MasterManager.getMaster().setUserId:" + userId);
                if (!TextUtils.isEmpty(latitude)) {
                    master.setLatitude(Double.parseDouble(latitude));
                }
                if (!TextUtils.isEmpty(longitude)) {
                    master.setLongitude(Double.parseDouble(longitude));
                }
            }
            return null;
        });
    }

    /**
     * A null master is ignored. The session id column is not written here; it is updated through
     * syncMasterSessionId. Coordinates pass through String.valueOf, so 0.0 is stored as "0.0",
     * which loadMaster then parses back as 0.0 instead of skipping it.
     */
    public void saveMaster(Master master) {
        if (master == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(FIELD_RECORD_ID, DEFAULT_RECORDID);
        values.put(FIELD_USER_ID, master.getUserId());
        values.put(FIELD_ACCOUNT_TYPE, master.getAccountType());
        values.put(FIELD_ACCOUNT, master.getAccount());
        values.put(FIELD_AUTH_KEY, master.getAuthKey());
        values.put(FIELD_LBS_LOCATION, master.getLocation());
        values.put(FIELD_LBS_LATITUDE, String.valueOf(master.getLatitude()));
        values.put(FIELD_LBS_LONGITUDE, String.valueOf(master.getLongitude()));
        values.put(FIELD_LBS_GEO_HASH, master.getGeoHash());
        values.put(FIELD_PES_IP, master.getPesIP());
        values.put(FIELD_PES_PORT, master.getPesPort());
        values.put(FIELD_PES_ADDR, master.getPesAddr());
        execReplace(values);
    }

    /**
     * Counts the rows with record_id = 1 to choose the write. An existing row gets only its
     * session_id changed, keeping the other saved columns. Otherwise a new row holding just the
     * session id is inserted.
     */
    private void updateSessionId(Master master) {
        int count = execCount(FIELD_RECORD_ID + " = " + DEFAULT_RECORDID);
        ContentValues values = new ContentValues();
        values.put(FIELD_SESSION_ID, master.getSessionId());
        if (count > 0) {
            execUpdate(values, FIELD_RECORD_ID + " = " + DEFAULT_RECORDID, null);
        } else {
            execInsert(values);
        }
    }

    /**
     * A null master is ignored. The count and the write it chooses run inside one execTransaction,
     * so they commit together.
     */
    public void syncMasterSessionId(Master master) {
        if (master == null) {
            return;
        }
        execTransaction(() -> updateSessionId(master));
    }
}
