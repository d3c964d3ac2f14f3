/*
 * Caches Ornament objects in t_ornament_bean, keyed by ornament_id. save and saveAll convert each
 * ornament with toContentValues and hand the row to execReplace, stamping last_upd_dt with the
 * current millisecond time. findById rebuilds one row through toOrnament, deleteExpired removes
 * rows by the age of that stamp, and clear empties the table without a condition. The ornament's
 * per-key image timestamp map has no columns of its own: it is flattened into one text column on
 * write and parsed back on read. The getter used on write and the setter used on read for a column
 * are not always named alike, so the two mapping methods, not the names, define what each column
 * holds.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import com.tencent.bugly.crashreport.CrashReport;

import common.log.LogUtil;

import java.util.List;

import ornament.item.Ornament;

public final class OrnamentTable extends DatabaseTable {

    @Override
    public void upgradeTableToV55(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void upgradeTableToV61(SQLiteDatabase db) {
        try {
            // Adds mp4_timestamp to an existing table, and existing rows get '' as the default.
            db.execSQL("alter table t_ornament_bean add column mp4_timestamp text default ''");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.logThrowable(e, "TableOrnament", true);
        }
    }

    @Override
    public String getTableName() {
        return "t_ornament_bean";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Each entry maps a column name to its SQL type, with ornament_id as the key column.
        // image_timestamp_list is TEXT because it holds the flattened map built in
        // toContentValues.
        ContentValues values = new ContentValues();
        values.put(ORNAMENT_ID, "INTEGER");
        values.put(ORNAMENT_NAME, "TEXT");
        values.put(ORNAMENT_TYPE, "INTEGER");
        values.put(GET_TYPE, "INTEGER");
        values.put(GET_TEXT, "TEXT");
        values.put(GET_VALUE, "INTEGER");
        values.put(PAYGOLD_VALUE, "INTEGER");
        values.put(PAYGIFT_ID, "INTEGER");
        values.put(PAYGIFT_VALUE, "INTEGER");
        values.put(VIP_PRICE, "INTEGER");
        values.put(DURATION, "BIGINT");
        values.put(IS_SVGA, "INTEGER");
        values.put(BEGIN_TIMESTAMP, "BIGINT");
        values.put(END_TIMESTAMP, "BIGINT");
        values.put(PREVIEW_TIMESTAMP, "TEXT");
        values.put(IMAGE_TIMESTAMP, "TEXT");
        values.put(SVGA_TIMESTAMP, "TEXT");
        values.put(MP4_TIMESTAMP, "TEXT");
        values.put(IMAGE_TIMESTAMP_M, "TEXT");
        values.put(SVGA_TIMESTAMP_M, "TEXT");
        values.put(LAST_UPD_DT, "BIGINT");
        values.put(IMAGE_TIMESTAMP_LIST, "TEXT");
        execCreateTable(db, values, ORNAMENT_ID);
    }

    public Ornament findById(int ornamentId) {
        // Matches ornament_id through a bound argument. Only the first row is mapped, and null is
        // returned when no row matches.
        return execQuery(
                null,
                ORNAMENT_ID + " = ?",
                new String[]{String.valueOf(ornamentId)},
                cursor -> {
                    if (cursor.moveToFirst()) {
                        return toOrnament(cursor);
                    }
                    return null;
                });
    }

    public void save(Ornament ornament) {
        execReplace(toContentValues(ornament));
    }

    public void saveAll(final List<? extends Ornament> ornamentList) {
        // All ornaments are written in one transaction. An empty list runs a transaction with no
        // writes.
        execTransaction(() -> {
            for (Ornament ornament : ornamentList) {
                execReplace(toContentValues(ornament));
            }
        });
    }

    // Removes rows last updated more than the given number of seconds ago.
    public void deleteExpired(long creationInterval) {
        // Example: creationInterval 86400 sets the cutoff at now minus 86,400,000 ms, so rows last
        // saved a day or more ago are removed. last_upd_dt is rewritten on every save, so age
        // counts from the latest save.
        execDelete(
                LAST_UPD_DT + " <= ?",
                new String[]{String.valueOf(System.currentTimeMillis() - creationInterval * 1000)});
    }

    public void clear() {
        // Unlike deleteExpired, this passes no condition on last_upd_dt.
        execTruncateTable();
    }

    private ContentValues toContentValues(Ornament ornament) {
        // Image timestamps are stored as "key_value" pairs joined by commas.
        StringBuilder builder = new StringBuilder();
        // Example: a map of {3: "a", 7: "b"} builds "3_a,7_b". An empty map leaves the builder
        // empty, so the column stores "".
        int size = ornament.getImageTimestampMap().size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                builder.append(String.valueOf(ornament.getImageTimestampMap().keyAt(i)))
                        .append(VALUE_DIVIDER)
                        .append(ornament.getImageTimestampMap().valueAt(i));

                // i + 1 < size is false only on the last entry, so the comma goes between entries
                // and never after the last one. The size > 1 test adds nothing beyond that check.
                if (size > 1 && i + 1 < size) {
                    builder.append(LIST_DIVIDER);
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(ORNAMENT_ID, ornament.getOrnamentId());
        values.put(ORNAMENT_NAME, ornament.getOrnamentName());
        values.put(ORNAMENT_TYPE, ornament.getOrnamentTypeValue());
        values.put(GET_TYPE, ornament.getGetType());
        values.put(GET_TEXT, ornament.getDescription());
        values.put(GET_VALUE, ornament.getCostValue());
        values.put(PAYGOLD_VALUE, ornament.getPayGoldValue());
        values.put(PAYGIFT_ID, ornament.getPayGiftId());
        values.put(PAYGIFT_VALUE, ornament.getPayGiftValue());
        values.put(VIP_PRICE, ornament.getRank());
        values.put(DURATION, ornament.getDuration());
        values.put(IS_SVGA, ornament.getIsSvga());
        values.put(BEGIN_TIMESTAMP, ornament.getBeginTimestamp());
        values.put(END_TIMESTAMP, ornament.getEndTimestamp());
        values.put(PREVIEW_TIMESTAMP, ornament.getPreviewTimestamp());
        values.put(IMAGE_TIMESTAMP, ornament.getImageTimestamp());
        values.put(SVGA_TIMESTAMP, ornament.getSvgaTimestamp());
        values.put(MP4_TIMESTAMP, ornament.getMp4Timestamp());
        values.put(IMAGE_TIMESTAMP_M, ornament.getImageTimestampM());
        values.put(SVGA_TIMESTAMP_M, ornament.getSvgaTimestampM());
        // Write time in milliseconds, compared by deleteExpired. It is not read back in
        // toOrnament.
        values.put(LAST_UPD_DT, System.currentTimeMillis());
        values.put(IMAGE_TIMESTAMP_LIST, builder.toString());
        return values;
    }

    private Ornament toOrnament(Cursor cursor) {
        Ornament ornament = new Ornament();
        ornament.setOrnamentId(cursor.getInt(cursor.getColumnIndex(ORNAMENT_ID)));
        ornament.setTitle(cursor.getString(cursor.getColumnIndex(ORNAMENT_NAME)));
        ornament.setOrnamentTypeValue(cursor.getInt(cursor.getColumnIndex(ORNAMENT_TYPE)));
        ornament.setGetType(cursor.getInt(cursor.getColumnIndex(GET_TYPE)));
        ornament.setDescription(cursor.getString(cursor.getColumnIndex(GET_TEXT)));
        ornament.setCostValue(cursor.getInt(cursor.getColumnIndex(GET_VALUE)));
        ornament.setPayGoldValue(cursor.getInt(cursor.getColumnIndex(PAYGOLD_VALUE)));
        ornament.setLevel(cursor.getInt(cursor.getColumnIndex(PAYGIFT_ID)));
        ornament.setUsageCount(cursor.getInt(cursor.getColumnIndex(PAYGIFT_VALUE)));
        ornament.setRank(cursor.getInt(cursor.getColumnIndex(VIP_PRICE)));
        ornament.setDuration(cursor.getLong(cursor.getColumnIndex(DURATION)));
        ornament.setStatus2(cursor.getInt(cursor.getColumnIndex(IS_SVGA)));
        ornament.setTime(cursor.getLong(cursor.getColumnIndex(BEGIN_TIMESTAMP)));
        ornament.setRemaining(cursor.getLong(cursor.getColumnIndex(END_TIMESTAMP)));
        ornament.setPreviewTimestamp(cursor.getString(cursor.getColumnIndex(PREVIEW_TIMESTAMP)));
        ornament.setLargeUrl(cursor.getString(cursor.getColumnIndex(IMAGE_TIMESTAMP)));
        ornament.setSvgaTimestamp(cursor.getString(cursor.getColumnIndex(SVGA_TIMESTAMP)));
        ornament.setSmallUrl(cursor.getString(cursor.getColumnIndex(MP4_TIMESTAMP)));
        ornament.setDetailUrl(cursor.getString(cursor.getColumnIndex(IMAGE_TIMESTAMP_M)));
        ornament.setSvgaTimestampM(cursor.getString(cursor.getColumnIndex(SVGA_TIMESTAMP_M)));
        // The text written by toContentValues, e.g. "3_a,7_b", or "" when the map was empty.
        String mapImageTimestampListString =
                cursor.getString(cursor.getColumnIndex(IMAGE_TIMESTAMP_LIST));
        for (String imageTimeStamp :
                mapImageTimestampListString.split(LIST_DIVIDER, -1)) { // 如 1_"",2_""
            String[] detail = imageTimeStamp.split(VALUE_DIVIDER, -1);
            // Only pieces that split into exactly two parts are kept. "7_b" puts key 7 with value
            // "b", while the single empty piece from an empty column has one part and is skipped.
            // Keys were written as ints, so Integer.parseInt reads them back.
            if (detail.length == 2) {
                ornament.putOptionValue(Integer.parseInt(detail[0]), detail[1]);
            }
        }

        return ornament;
    }

    /**
     * Both dividers must stay the same for writer and reader, or stored rows will no longer parse
     * into map entries.
     */
    private static final String LIST_DIVIDER = ",";
    private static final String VALUE_DIVIDER = "_";
    private static final String ORNAMENT_ID = "ornament_id";
    private static final String ORNAMENT_NAME = "ornament_name";
    private static final String ORNAMENT_TYPE = "ornament_type";
    private static final String GET_TYPE = "get_type";
    private static final String GET_TEXT = "get_text";
    private static final String GET_VALUE = "get_value";
    private static final String PAYGOLD_VALUE = "pay_gold_value";
    private static final String PAYGIFT_ID = "pay_gift_id";
    private static final String PAYGIFT_VALUE = "pay_gift_value";
    private static final String VIP_PRICE = "vip_price";
    private static final String DURATION = "duration";
    private static final String IS_SVGA = "is_svga";
    private static final String BEGIN_TIMESTAMP = "begin_timestamp";
    private static final String END_TIMESTAMP = "end_timestamp";
    private static final String PREVIEW_TIMESTAMP = "preview_timestamp";
    private static final String IMAGE_TIMESTAMP = "image_timestamp";
    private static final String SVGA_TIMESTAMP = "svga_timestamp";
    private static final String MP4_TIMESTAMP = "mp4_timestamp";
    private static final String IMAGE_TIMESTAMP_M = "image_timestamp_m";
    private static final String SVGA_TIMESTAMP_M = "svga_timestamp_m";
    private static final String LAST_UPD_DT = "last_upd_dt";
    private static final String IMAGE_TIMESTAMP_LIST = "image_timestamp_list";
}
