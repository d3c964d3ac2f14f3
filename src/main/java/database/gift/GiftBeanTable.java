/*
 * Caches gifts in a SQLite table keyed by gift id. saveGifts hands a clear-and-rewrite of every
 * GiftInfo to the base class's transaction helper, and loadGifts reads all rows back into new
 * GiftInfo objects. createTable defines the full schema, and the v21 upgrade step reuses it. The
 * v50 step adds the three BIGINT columns to tables that were created before those columns existed.
 * The names in columnTableGift are shared by the schema, the writer and the reader, so all three
 * must change together.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import gift.model.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftBeanTable extends DatabaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        // Maps each column name to its SQL type. ContentValues serves here only as a name-to-type
        // map, which is handed to execCreateTable along with GIFT_ID as the key column.
        ContentValues columns = new ContentValues();
        columns.put(columnTableGift.GIFT_ID, "INTEGER");
        columns.put(columnTableGift.GIFT_NAME, "TEXT");
        columns.put(columnTableGift.GIFT_PRICE, "INTEGER");
        columns.put(columnTableGift.GIFT_CHARM, "INTEGER");
        columns.put(columnTableGift.GIFT_POINT, "INTEGER");
        columns.put(columnTableGift.GIFT_UNIT, "TEXT");
        columns.put(columnTableGift.GIFT_TYPE_ID, "INTEGER");
        columns.put(columnTableGift.GIFT_TYPE_NAME, "TEXT");

        // upgradeTableToV50 also adds these three BIGINT columns, so a fresh table and an upgraded
        // one end up with the same set of columns.
        columns.put(columnTableGift.GIFT_STATIC_IMAGE_SMALL_TIMESTAMP, "BIGINT");
        columns.put(columnTableGift.GIFT_STATIC_IMAGE_MEDIUM_TIMESTAMP, "BIGINT");
        columns.put(columnTableGift.GIFT_STATIC_IMAGE_LARGE_TIMESTAMP, "BIGINT");

        execCreateTable(db, columns, columnTableGift.GIFT_ID);
    }

    @Override
    public void upgradeTableToV21(SQLiteDatabase db) {
        // The v21 step builds the whole table through createTable rather than altering an existing
        // one.
        createTable(db);
    }

    @Override
    public void upgradeTableToV50(SQLiteDatabase db) {
        // A null database makes the whole upgrade a no-op, so addBigintColumn is never reached
        // with a null db.
        if (db == null) {
            return;
        }
        addBigintColumn(db, columnTableGift.GIFT_STATIC_IMAGE_SMALL_TIMESTAMP);
        addBigintColumn(db, columnTableGift.GIFT_STATIC_IMAGE_MEDIUM_TIMESTAMP);
        addBigintColumn(db, columnTableGift.GIFT_STATIC_IMAGE_LARGE_TIMESTAMP);
    }

    /**
     * Adds one BIGINT column with default 0, so rows that already exist read 0 for it. A failure,
     * such as SQLite rejecting a column that already exists, is reported and logged and then
     * swallowed, so the caller goes on to the next column.
     */
    private void addBigintColumn(SQLiteDatabase db, String columnName) {
        try {
            String sql = "alter table " + getTableName() + " add column " + columnName + " BIGINT default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGiftBean", true);
        }
    }

    @Override
    public String getTableName() {
        return "t_cfg_gift_bean";
    }

    public void saveGifts(final List<GiftInfo> giftInfoList) {
        // Null or empty input returns before the transaction starts, so an empty list leaves the
        // saved gifts in place instead of clearing them.
        if (giftInfoList == null || giftInfoList.isEmpty()) {
            return;
        }
        execTransaction(() -> replaceGifts(giftInfoList));
    }

    // Clears the table and writes the given gifts
    private void replaceGifts(List<GiftInfo> giftInfoList) {
        // Truncating first makes each save a full replace: gifts absent from the new list are
        // dropped rather than kept from an earlier save.
        execTruncateTable();

        for (GiftInfo giftInfo : giftInfoList) {
            ContentValues values = new ContentValues();
            values.put(columnTableGift.GIFT_ID, giftInfo.getId());
            values.put(columnTableGift.GIFT_NAME, giftInfo.getName());
            values.put(columnTableGift.GIFT_PRICE, giftInfo.getPrice());
            values.put(columnTableGift.GIFT_CHARM, giftInfo.getCharm());
            values.put(columnTableGift.GIFT_POINT, giftInfo.getPoint());
            values.put(columnTableGift.GIFT_UNIT, giftInfo.getUnit());
            // GiftInfo's level is stored in the type-id column, and loadGifts reads it back
            // through setLevel, so this pairing must stay the same in both places.
            values.put(columnTableGift.GIFT_TYPE_ID, giftInfo.getLevel());
            values.put(columnTableGift.GIFT_TYPE_NAME, giftInfo.getTypeName());
            // The send, expire and valid times go into the small, medium and large timestamp
            // columns in that order. loadGifts applies the same mapping in reverse, so a send time
            // of 1000 comes back through setSendTime as 1000.
            values.put(columnTableGift.GIFT_STATIC_IMAGE_SMALL_TIMESTAMP, giftInfo.getSendTime());
            values.put(columnTableGift.GIFT_STATIC_IMAGE_MEDIUM_TIMESTAMP, giftInfo.getExpireTime());
            values.put(columnTableGift.GIFT_STATIC_IMAGE_LARGE_TIMESTAMP, giftInfo.getValidTime());
            execInsert(values);
        }
    }

    public List<GiftInfo> loadGifts() {
        // The lambda walks the cursor from its start position before the first row. On an empty
        // table moveToNext is false at once, and the result is an empty list.
        return execQueryAll(null, cursor -> {
            List<GiftInfo> list = new ArrayList<>();

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(columnTableGift.GIFT_ID));
                String name = cursor.getString(cursor.getColumnIndex(columnTableGift.GIFT_NAME));
                int price = cursor.getInt(cursor.getColumnIndex(columnTableGift.GIFT_PRICE));
                int charm = cursor.getInt(cursor.getColumnIndex(columnTableGift.GIFT_CHARM));
                int point = cursor.getInt(cursor.getColumnIndex(columnTableGift.GIFT_POINT));
                String unit = cursor.getString(cursor.getColumnIndex(columnTableGift.GIFT_UNIT));
                int typeId = cursor.getInt(cursor.getColumnIndex(columnTableGift.GIFT_TYPE_ID));
                String typeName = cursor.getString(cursor.getColumnIndex(columnTableGift.GIFT_TYPE_NAME));
                // Reads these values as longs to match the BIGINT columns. Rows that gained these
                // columns through the v50 upgrade hold the default 0.
                long smallTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGift.GIFT_STATIC_IMAGE_SMALL_TIMESTAMP));
                long mediumTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGift.GIFT_STATIC_IMAGE_MEDIUM_TIMESTAMP));
                long largeTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGift.GIFT_STATIC_IMAGE_LARGE_TIMESTAMP));

                GiftInfo info = new GiftInfo(id);
                info.setName(name);
                info.setPrice(price);
                info.setCharm(charm);
                info.setPoint(point);
                info.setUnit(unit);
                info.setLevel(typeId);
                info.setTypeName(typeName);
                info.setSendTime(smallTimeStamp);
                info.setExpireTime(mediumTimeStamp);
                info.setValidTime(largeTimeStamp);

                list.add(info);
            }
            // The lambda closes the cursor itself once every row has been read.
            cursor.close();
            return list;
        });
    }

    /**
     * Column names shared by createTable, the upgrade step, replaceGifts and loadGifts; renaming
     * one here renames it for all of them.
     */
    public interface columnTableGift {
        String GIFT_ID = "gift_id";
        String GIFT_NAME = "gift_name";
        String GIFT_PRICE = "gift_price";
        String GIFT_CHARM = "gift_charm";
        String GIFT_POINT = "gift_point";
        String GIFT_UNIT = "gift_unit";
        String GIFT_TYPE_ID = "gift_type_id";
        String GIFT_TYPE_NAME = "gift_type_name";
        String GIFT_STATIC_IMAGE_SMALL_TIMESTAMP = "gift_static_image_small_timestamp";
        String GIFT_STATIC_IMAGE_MEDIUM_TIMESTAMP = "gift_static_image_medium_timestamp";
        String GIFT_STATIC_IMAGE_LARGE_TIMESTAMP = "gift_static_image_large_timestamp";
    }
}
