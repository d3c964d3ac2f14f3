/*
 * Caches PrivilegeInfo records in t_bubble_bean, one row per bubble_id. save and saveAll convert
 * each object with toContentValues and hand the row to execReplace, stamping last_upd_dt with the
 * current time in milliseconds. findById maps one matching row back with toBubble, and
 * deleteExpired drops rows by the age of that stamp. Columns are tied to PrivilegeInfo properties
 * only by the two mapping methods: gold_cnt holds getQuantity() and preview_timestamp holds
 * getIconUrl(), for example. Go by those methods, not the column names, when reading or changing a
 * column.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.List;

import privilege.model.PrivilegeInfo;

public final class BubbleTable extends DatabaseTable {

    @Override
    public String getTableName() {
        return "t_bubble_bean";
    }

    /**
     * createTable runs at this upgrade step, so the table first exists at schema version 55.
     */
    @Override
    public void upgradeTableToV55(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Each entry maps a column name to its SQL type, and bubble_id is passed as the key
        // column. last_upd_dt is BIGINT because it holds System.currentTimeMillis().
        ContentValues values = new ContentValues();
        values.put(BUBBLE_ID, "INTEGER");
        values.put(BUBBLE_NAME, "TEXT");
        values.put(GOLD_COUNT, "INTEGER");
        values.put(PAY_GIFT_ID, "INTEGER");
        values.put(PAY_GIFT_COUNT, "INTEGER");
        values.put(VIP_PRICE, "INTEGER");
        values.put(BUBBLE_COLOR, "TEXT");
        values.put(BORDER_COLOR, "TEXT");
        values.put(TEXT_COLOR, "TEXT");
        values.put(BUBBLE_TYPE, "INTEGER");
        values.put(BUBBLE_LIMIT, "BIGINT");
        values.put(BUBBLE_AVAILABLE, "INTEGER");
        values.put(BEGIN_TIMESTAMP, "BIGINT");
        values.put(END_TIMESTAMP, "BIGINT");
        values.put(INSERT_TIMESTAMP, "BIGINT");
        values.put(PREVIEW_TIMESTAMP, "INTEGER");
        values.put(LEFT_TIMESTAMP, "INTEGER");
        values.put(RIGHT_TIMESTAMP, "INTEGER");
        values.put(BARRAGE_TIMESTAMP, "INTEGER");
        values.put(LAST_UPD_DT, "BIGINT");
        execCreateTable(db, values, BUBBLE_ID);
    }

    public PrivilegeInfo findById(int bubbleId) {
        // Matches bubble_id through a bound argument. Only the first row is mapped, and null is
        // returned when no row matches.
        return execQuery(
                null,
                BUBBLE_ID + " = ?",
                new String[]{String.valueOf(bubbleId)},
                cursor -> {
                    if (cursor.moveToFirst()) {
                        return toBubble(cursor);
                    }
                    return null;
                });
    }

    public void save(PrivilegeInfo bubbleBean) {
        execReplace(toContentValues(bubbleBean));
    }

    public void saveAll(final List<? extends PrivilegeInfo> bubbleBeanList) {
        // Every row is written inside one transaction. An empty list just runs a transaction with
        // no writes.
        execTransaction(
                () -> {
                    for (PrivilegeInfo bubbleBean : bubbleBeanList) {
                        execReplace(toContentValues(bubbleBean));
                    }
                });
    }

    // Removes rows last updated more than the given number of seconds ago.
    public void deleteExpired(long creationInterval) {
        // Example: with creationInterval 3600 and now at 10,000,000 ms, the cutoff is 10,000,000 -
        // 3,600,000 = 6,400,000, so rows stamped at or before that instant are deleted. Every save
        // rewrites last_upd_dt, so age is counted from the latest save of a row, not its first.
        execDelete(
                LAST_UPD_DT + " <= ?",
                new String[]{String.valueOf(System.currentTimeMillis() - creationInterval * 1000)});
    }

    private ContentValues toContentValues(PrivilegeInfo bubbleBean) {
        // Fills every column that createTable declares, so execReplace always receives a complete
        // row.
        ContentValues values = new ContentValues();
        values.put(BUBBLE_ID, bubbleBean.getPrivilegeId());
        values.put(BUBBLE_NAME, bubbleBean.getName());
        values.put(GOLD_COUNT, bubbleBean.getQuantity());
        values.put(PAY_GIFT_ID, bubbleBean.getPayMode());
        values.put(PAY_GIFT_COUNT, bubbleBean.getLevel());
        values.put(VIP_PRICE, bubbleBean.getRank());
        values.put(BUBBLE_COLOR, bubbleBean.getColor());
        values.put(BORDER_COLOR, bubbleBean.getBorderColor());
        values.put(TEXT_COLOR, bubbleBean.getAltColor());
        values.put(BUBBLE_TYPE, bubbleBean.getType());
        values.put(BUBBLE_LIMIT, bubbleBean.getCreateTime());
        values.put(BUBBLE_AVAILABLE, bubbleBean.getAvailable());
        values.put(BEGIN_TIMESTAMP, bubbleBean.getBeginTime());
        values.put(END_TIMESTAMP, bubbleBean.getEndTime());
        values.put(INSERT_TIMESTAMP, bubbleBean.getInsertTime());
        values.put(PREVIEW_TIMESTAMP, bubbleBean.getIconUrl());
        values.put(LEFT_TIMESTAMP, bubbleBean.getDetail());
        values.put(RIGHT_TIMESTAMP, bubbleBean.getTip());
        values.put(BARRAGE_TIMESTAMP, bubbleBean.getCode());
        // The write time goes here, not a value from the bean. deleteExpired depends on this
        // stamp.
        values.put(LAST_UPD_DT, System.currentTimeMillis());
        return values;
    }

    private PrivilegeInfo toBubble(Cursor cursor) {
        // Each column is read back through the setter that pairs with the getter toContentValues
        // used for it. last_upd_dt is not read, so the returned bean carries no cache age.
        PrivilegeInfo bubbleBean = new PrivilegeInfo();
        bubbleBean.setPrivilegeId(cursor.getInt(cursor.getColumnIndex(BUBBLE_ID)));
        bubbleBean.setName(cursor.getString(cursor.getColumnIndex(BUBBLE_NAME)));
        bubbleBean.setQuantity(cursor.getInt(cursor.getColumnIndex(GOLD_COUNT)));
        bubbleBean.setPayMode(cursor.getInt(cursor.getColumnIndex(PAY_GIFT_ID)));
        bubbleBean.setLevel(cursor.getInt(cursor.getColumnIndex(PAY_GIFT_COUNT)));
        bubbleBean.setRank(cursor.getInt(cursor.getColumnIndex(VIP_PRICE)));
        bubbleBean.setColor(cursor.getString(cursor.getColumnIndex(BUBBLE_COLOR)));
        bubbleBean.setBorderColor(cursor.getString(cursor.getColumnIndex(BORDER_COLOR)));
        bubbleBean.setAltColor(cursor.getString(cursor.getColumnIndex(TEXT_COLOR)));
        bubbleBean.setType(cursor.getInt(cursor.getColumnIndex(BUBBLE_TYPE)));
        bubbleBean.setCreateTime(cursor.getLong(cursor.getColumnIndex(BUBBLE_LIMIT)));
        bubbleBean.setAvailable(cursor.getInt(cursor.getColumnIndex(BUBBLE_AVAILABLE)));
        bubbleBean.setBeginTime(cursor.getLong(cursor.getColumnIndex(BEGIN_TIMESTAMP)));
        bubbleBean.setEndTime(cursor.getLong(cursor.getColumnIndex(END_TIMESTAMP)));
        bubbleBean.setInsertTime(cursor.getLong(cursor.getColumnIndex(INSERT_TIMESTAMP)));
        bubbleBean.setIconUrl(cursor.getString(cursor.getColumnIndex(PREVIEW_TIMESTAMP)));
        bubbleBean.setDetail(cursor.getString(cursor.getColumnIndex(LEFT_TIMESTAMP)));
        bubbleBean.setTip(cursor.getString(cursor.getColumnIndex(RIGHT_TIMESTAMP)));
        bubbleBean.setCode(cursor.getString(cursor.getColumnIndex(BARRAGE_TIMESTAMP)));
        return bubbleBean;
    }

    /**
     * Column names only. The mapping methods above decide which PrivilegeInfo property each one
     * holds, and that often differs from the name, as with at_color holding getAltColor().
     */
    private static final String BUBBLE_ID = "bubble_id";
    private static final String BUBBLE_NAME = "bubble_name";
    private static final String GOLD_COUNT = "gold_cnt";
    private static final String PAY_GIFT_ID = "pay_gift_id";
    private static final String PAY_GIFT_COUNT = "pay_gift_cnt";
    private static final String VIP_PRICE = "vip_price";
    private static final String BUBBLE_COLOR = "bubble_color";
    private static final String BORDER_COLOR = "border_color";
    private static final String TEXT_COLOR = "at_color";
    private static final String BUBBLE_TYPE = "bubble_type";
    private static final String BUBBLE_LIMIT = "bubble_limit";
    private static final String BUBBLE_AVAILABLE = "bubble_available";
    private static final String BEGIN_TIMESTAMP = "begin_timestamp";
    private static final String END_TIMESTAMP = "end_timestamp";
    private static final String INSERT_TIMESTAMP = "insert_timestamp";
    private static final String PREVIEW_TIMESTAMP = "preview_timestamp";
    private static final String LEFT_TIMESTAMP = "left_timestamp";
    private static final String RIGHT_TIMESTAMP = "right_timestamp";
    private static final String BARRAGE_TIMESTAMP = "barrage_timestamp";
    private static final String LAST_UPD_DT = "last_upd_dt";
}
