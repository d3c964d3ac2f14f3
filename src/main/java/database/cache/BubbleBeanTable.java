/*
 * Caches OrnamentDetail records in a SQLite table and prunes them by age. createTable defines the
 * columns with pgk_id passed as the key column. replaceAll writes a whole list in one
 * execTransaction through insertBubbles and toContentValues, and every written row gets the
 * current time in last_upd_dt. deleteExpired later removes rows whose stamp is older than a given
 * number of seconds, so rows left out of recent replaceAll calls eventually age out.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.List;

import ornament.shop.model.OrnamentDetail;

import kotlin.jvm.internal.Intrinsics;

public final class BubbleBeanTable extends DatabaseTable {


    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_PKG_ID, "INTEGER");
        cvs.put(FIELD_PKG_NAME, "TEXT");
        cvs.put(FIELD_PKG_TYPE, "INTEGER");
        cvs.put(FIELD_PAY_TYPE, "INTEGER");
        cvs.put(FIELD_PAY_PRICE, "INTEGER");
        cvs.put(FIELD_PAY_DAYS, "INTEGER");
        cvs.put(FIELD_VIP_PRICE, "INTEGER");
        cvs.put(FIELD_PREVIEW_STATIC_TIMESTAMP, "TEXT");
        cvs.put(FIELD_PREVIEW_DYNAMIC_TIMESTAMP, "TEXT");
        cvs.put(FIELD_LOGO_TIMESTAMP, "TEXT");
        // 贴纸库最后更新时间，用于清理失效数据
        cvs.put(FIELD_LAST_UPD_DT, "BIGINT");
        execCreateTable(db, cvs, FIELD_PKG_ID);
    }

    @Override
    public void upgradeTableToV55(SQLiteDatabase db) {
        // A database upgrading to V55 gets the table with the same schema as a fresh install.
        createTable(db);
    }

    /**
     * time is in seconds and is scaled to milliseconds to match last_upd_dt. With time = 3600,
     * rows stamped at or before now minus 3,600,000 ms are removed. With time = 0, every row
     * stamped up to now is removed.
     */
    public final void deleteExpired(long time) {
        execDelete("last_upd_dt <= ?", new String[]{String.valueOf(System.currentTimeMillis() - 1000 * time)});
    }

    private void insertBubbles(List<? extends OrnamentDetail> bubbleBeanList) {
        for(OrnamentDetail bean : bubbleBeanList) {
            execReplace(toContentValues(bean));
        }
    }

    /**
     * Rows missing from the list are kept, and existing rows are written over through execReplace.
     * A null list fails at the Kotlin null check before any write starts.
     */
    public final void replaceAll(final List<? extends OrnamentDetail> bubbleBeanList) {
        Intrinsics.checkNotNullParameter(bubbleBeanList, "bubbleBeanList");
        execTransaction(() -> insertBubbles(bubbleBeanList));
    }

    /**
     * Copies ten OrnamentDetail getters into the columns in the order shown, for example getIcon
     * into pgk_name and getPrice into pay_days. It then stamps last_upd_dt with the wall-clock
     * time in milliseconds, which is the value deleteExpired measures against.
     */
    private final ContentValues toContentValues(OrnamentDetail bubbleConfig) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_PKG_ID, bubbleConfig.getId());
        contentValues.put(FIELD_PKG_NAME, bubbleConfig.getIcon());
        contentValues.put(FIELD_PKG_TYPE, bubbleConfig.getLevel());
        contentValues.put(FIELD_PAY_TYPE, bubbleConfig.getStatus());
        contentValues.put(FIELD_PAY_PRICE, bubbleConfig.getStock());
        contentValues.put(FIELD_PAY_DAYS, bubbleConfig.getPrice());
        contentValues.put(FIELD_VIP_PRICE, bubbleConfig.getSortOrder());
        contentValues.put(FIELD_PREVIEW_STATIC_TIMESTAMP, bubbleConfig.getSmallImage());
        contentValues.put(FIELD_PREVIEW_DYNAMIC_TIMESTAMP, bubbleConfig.getBigImage());
        contentValues.put(FIELD_LOGO_TIMESTAMP, bubbleConfig.getDescription());
        contentValues.put(FIELD_LAST_UPD_DT, System.currentTimeMillis());
        return contentValues;
    }

    @Override
    public String getTableName() {
        return "t_sticker_bean";
    }

    public static final String FIELD_PKG_ID = "pgk_id";
    public static final String FIELD_PKG_NAME = "pgk_name";
    public static final String FIELD_PKG_TYPE = "pkg_type";
    public static final String FIELD_PAY_TYPE = "pay_type";
    public static final String FIELD_PAY_PRICE = "pay_price";
    public static final String FIELD_PAY_DAYS = "pay_days";
    public static final String FIELD_VIP_PRICE = "vip_price";
    public static final String FIELD_PREVIEW_STATIC_TIMESTAMP = "preview_static_timestamp";
    public static final String FIELD_PREVIEW_DYNAMIC_TIMESTAMP = "preview_dynamic_timestamp";
    public static final String FIELD_LOGO_TIMESTAMP = "logo_timestamp";
    public static final String FIELD_LAST_UPD_DT = "last_upd_dt";
}
