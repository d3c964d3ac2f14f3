/*
 * Stores PingRecord measurements (host, sent and received packet counts, loss rate, round-trip
 * times, network and carrier fields) in t_ping_record. insert adds one row per record, getLatest
 * reads the newest rows ordered by insert_dt, and deleteAll removes rows by id. toContentValues
 * never writes ping_id, so the ids that deleteAll matches are the ones the table holds, which
 * toPingRecord copies into each record read back. insert_dt is taken from the record itself, not
 * from the clock, so getLatest orders rows by the record's own timestamp.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import ping.data.PingRecord;

public final class PingRecordTable extends DatabaseTable {

    @Override
    public void upgradeTableToV51(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public String getTableName() {
        return "t_ping_record";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Each entry maps a column name to its SQL type. The loss rate and round-trip times are
        // REAL and are read back as float.
        ContentValues values = new ContentValues();
        values.put(FIELD_ID, "INTEGER");
        values.put(FIELD_STATUS, "INTEGER");
        values.put(FIELD_NETWORK_TYPE, "INTEGER");
        values.put(FIELD_TRIGGER_REASON, "INTEGER");
        values.put(FIELD_HOST, "TEXT");
        values.put(FIELD_METHOD, "INTEGER");
        values.put(FIELD_SEND_PACKET, "INTEGER");
        values.put(FIELD_RECV_PACKET, "INTEGER");
        values.put(FIELD_LOST_RATE, "REAL");
        values.put(FIELD_MIN_RTT, "REAL");
        values.put(FIELD_MAX_RTT, "REAL");
        values.put(FIELD_AVG_RTT, "REAL");
        values.put(FIELD_GK_IP, "TEXT");
        values.put(FIELD_PES_IP, "TEXT");
        values.put(FIELD_MCC, "TEXT");
        values.put(FIELD_MNC, "TEXT");
        values.put(FIELD_CLIENT_VERSION, "INTEGER");
        values.put(FIELD_INSERT_DT, "BIGINT");

        // ping_id is passed as the key column, along with an extra true argument. No value for
        // ping_id is ever supplied by toContentValues.
        execCreateTable(db, values, FIELD_ID, true);
    }

    private ContentValues toContentValues(PingRecord pingRecord) {
        // Leaves out ping_id and copies every other field, including insert_dt, straight from the
        // record.
        ContentValues values = new ContentValues();
        values.put(FIELD_STATUS, pingRecord.getStatus());
        values.put(FIELD_NETWORK_TYPE, pingRecord.getNetworkType());
        values.put(FIELD_TRIGGER_REASON, pingRecord.getTriggerReason());
        values.put(FIELD_HOST, pingRecord.getHost());
        values.put(FIELD_METHOD, pingRecord.getMethod());
        values.put(FIELD_SEND_PACKET, pingRecord.getSendPacket());
        values.put(FIELD_RECV_PACKET, pingRecord.getRecvPacket());
        values.put(FIELD_LOST_RATE, pingRecord.getLostRate());
        values.put(FIELD_MIN_RTT, pingRecord.getMinRtt());
        values.put(FIELD_MAX_RTT, pingRecord.getMaxRtt());
        values.put(FIELD_AVG_RTT, pingRecord.getAvgRtt());
        values.put(FIELD_GK_IP, pingRecord.getGkIP());
        values.put(FIELD_PES_IP, pingRecord.getPesIP());
        values.put(FIELD_MCC, pingRecord.getMcc());
        values.put(FIELD_MNC, pingRecord.getMnc());
        values.put(FIELD_CLIENT_VERSION, pingRecord.getClientVersion());
        values.put(FIELD_INSERT_DT, pingRecord.getInsertDt());
        return values;
    }

    public void insert(PingRecord pingRecord) {
        // Each record goes to execInsert without a ping_id value.
        execInsert(toContentValues(pingRecord));
    }

    public void deleteAll(List<PingRecord> recordIDs) {
        // All deletes run in one transaction, and only getId() of each record is used. The id is
        // an int, so the concatenated statement contains only digits after "=". An empty list runs
        // an empty transaction.
        execTransaction(() -> {
            for (PingRecord pingRecord : recordIDs) {
                execSQL("DELETE FROM " + getTableName() + " WHERE " + FIELD_ID + " = "
                        + pingRecord.getId());
            }
        });
    }

    /**
     * Rows come back sorted by insert_dt descending, so this returns up to lastCount of the latest
     * rows. In SQLite a negative LIMIT means no limit, so -1 returns every row.
     */
    public List<PingRecord> getLatest(int lastCount) {
        // Example: lastCount 5 builds "SELECT * FROM t_ping_record ORDER BY insert_dt DESC LIMIT
        // 5", and lastCount 0 returns no rows. lastCount is an int, so only a number is
        // concatenated into the SQL.
        List<PingRecord> records =
                execRawQuery(
                        "SELECT * FROM "
                                + getTableName()
                                + " ORDER BY "
                                + FIELD_INSERT_DT
                                + " DESC"
                                + " LIMIT "
                                + lastCount,
                        cursor -> {
                            ArrayList<PingRecord> pingRecords = new ArrayList<>();
                            while (cursor.moveToNext()) {
                                pingRecords.add(toPingRecord(cursor));
                            }
                            return pingRecords;
                        });
        // A null result from execRawQuery becomes an empty list, so callers never receive null.
        return records == null ? CollectionsKt.emptyList() : records;
    }

    private PingRecord toPingRecord(Cursor cursor) {
        PingRecord pingRecord = new PingRecord();
        // The database-held id is copied in here. It is the value deleteAll later matches against
        // ping_id.
        pingRecord.setId(cursor.getInt(cursor.getColumnIndex(FIELD_ID)));
        pingRecord.setStatus(cursor.getInt(cursor.getColumnIndex(FIELD_STATUS)));
        pingRecord.setNetworkType(cursor.getInt(cursor.getColumnIndex(FIELD_NETWORK_TYPE)));
        pingRecord.setTriggerReason(cursor.getInt(cursor.getColumnIndex(FIELD_TRIGGER_REASON)));
        pingRecord.setHost(cursor.getString(cursor.getColumnIndex(FIELD_HOST)));
        pingRecord.setMethod(cursor.getInt(cursor.getColumnIndex(FIELD_METHOD)));
        pingRecord.setSendPacket(cursor.getInt(cursor.getColumnIndex(FIELD_SEND_PACKET)));
        pingRecord.setRecvPacket(cursor.getInt(cursor.getColumnIndex(FIELD_RECV_PACKET)));
        // getFloat narrows the REAL value SQLite stores, so these fields keep only float
        // precision.
        pingRecord.setLostRate(cursor.getFloat(cursor.getColumnIndex(FIELD_LOST_RATE)));
        pingRecord.setMinRtt(cursor.getFloat(cursor.getColumnIndex(FIELD_MIN_RTT)));
        pingRecord.setMaxRtt(cursor.getFloat(cursor.getColumnIndex(FIELD_MAX_RTT)));
        pingRecord.setAvgRtt(cursor.getFloat(cursor.getColumnIndex(FIELD_AVG_RTT)));
        pingRecord.setGkIP(cursor.getString(cursor.getColumnIndex(FIELD_GK_IP)));
        pingRecord.setPesIP(cursor.getString(cursor.getColumnIndex(FIELD_PES_IP)));
        pingRecord.setMcc(cursor.getString(cursor.getColumnIndex(FIELD_MCC)));
        pingRecord.setMnc(cursor.getString(cursor.getColumnIndex(FIELD_MNC)));
        pingRecord.setClientVersion(cursor.getInt(cursor.getColumnIndex(FIELD_CLIENT_VERSION)));
        pingRecord.setInsertDt(cursor.getLong(cursor.getColumnIndex(FIELD_INSERT_DT)));

        return pingRecord;
    }

    private static final String FIELD_ID = "ping_id";
    private static final String FIELD_STATUS = "ping_success";
    private static final String FIELD_NETWORK_TYPE = "network_type";
    private static final String FIELD_TRIGGER_REASON = "trigger_reason";
    private static final String FIELD_HOST = "host";
    private static final String FIELD_METHOD = "method";
    private static final String FIELD_SEND_PACKET = "send_packet";
    private static final String FIELD_RECV_PACKET = "recv_packet";
    private static final String FIELD_LOST_RATE = "loss_rate";
    private static final String FIELD_MIN_RTT = "min_rtt";
    private static final String FIELD_MAX_RTT = "max_rtt";
    private static final String FIELD_AVG_RTT = "avg_rtt";
    private static final String FIELD_GK_IP = "gk_ip";
    private static final String FIELD_PES_IP = "pes_ip";
    private static final String FIELD_MCC = "mcc";
    private static final String FIELD_MNC = "mnc";
    private static final String FIELD_CLIENT_VERSION = "client_version";
    private static final String FIELD_INSERT_DT = "insert_dt";
}
