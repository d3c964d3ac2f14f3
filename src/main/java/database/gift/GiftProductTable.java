/*
 * Caches GiftRankMember objects in a SQLite product table keyed by product id; toValues and
 * readProduct map them to and from columns. saveProducts clears the table and writes a whole list
 * inside the base transaction helper. saveProduct looks up a single member by id and then updates
 * or inserts its row, and loadProducts reads every row. createTable lists every column for a fresh
 * table, while upgrade steps v39 to v63 add columns with defaults to tables created earlier.
 * createTable, the upgrades, toValues and readProduct must all agree on the names in
 * columnTableGiftProduct.
 */
package database.gift;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import com.tencent.bugly.crashreport.CrashReport;

import common.log.LogUtil;

import gift.model.GiftRankMember;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GiftProductTable extends DatabaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        // Maps each column name to its SQL type for execCreateTable, with PRODUCT_ID as the key
        // column. The two flags that toValues writes as 1 or 0 use TINYINT, and the time-like
        // values use BIGINT.
        ContentValues columns = new ContentValues();
        columns.put(columnTableGiftProduct.PRODUCT_ID, "INTEGER");
        columns.put(columnTableGiftProduct.PRODUCT_NAME, "TEXT");
        columns.put(columnTableGiftProduct.PRODUCT_TYPE, "INTEGER");
        columns.put(columnTableGiftProduct.PRODUCT_TAG, "TEXT");
        columns.put(columnTableGiftProduct.PRODUCT_DESC, "TEXT");
        columns.put(columnTableGiftProduct.PRODUCT_URL, "TEXT");
        columns.put(columnTableGiftProduct.SERIES_ID, "INTEGER");
        columns.put(columnTableGiftProduct.PRODUCT_PRICE, "INTEGER");
        columns.put(columnTableGiftProduct.PRODUCT_ROOM_ANIM_TYPE, "TINYINT");
        columns.put(columnTableGiftProduct.PRODUCT_ME_ANIM_TYPE, "TINYINT");
        columns.put(columnTableGiftProduct.PRODUCT_WEIGHT, "INTEGER");
        columns.put(columnTableGiftProduct.PRODUCT_BEGIN_DATE, "BIGINT");
        columns.put(columnTableGiftProduct.PRODUCT_END_DATE, "BIGINT");
        columns.put(columnTableGiftProduct.PRODUCT_IS_VALID, "TINYINT");
        columns.put(columnTableGiftProduct.PRODUCT_IS_NEW, "TINYINT");
        columns.put(columnTableGiftProduct.SHOP_ID, "INTEGER");
        columns.put(columnTableGiftProduct.IS_SVGA, "TINYINT");
        columns.put(columnTableGiftProduct.GIFT_COUNT, "INTEGER");
        columns.put(columnTableGiftProduct.GIFT_ID, "INTEGER");
        columns.put(columnTableGiftProduct.IMAGE_STATIC_SMALL_TIMESTAMP, "BIGINT");
        columns.put(columnTableGiftProduct.IMAGE_STATIC_MEDIUM_TIMESTAMP, "BIGINT");
        columns.put(columnTableGiftProduct.IMAGE_STATIC_LARGE_TIMESTAMP, "BIGINT");
        columns.put(columnTableGiftProduct.ANIMATE_SVGA_TIMESTAMP, "BIGINT");
        columns.put(columnTableGiftProduct.ANIMATE_WEBP_TIMESTAMP, "BIGINT");
        columns.put(columnTableGiftProduct.SOUND_TIMESTAMP, "BIGINT");
        columns.put(columnTableGiftProduct.ANIMATE_MP4_TIMESTAMP, "BIGINT");
        columns.put(columnTableGiftProduct.AVAILABLE_TYPE, "INTEGER");
        columns.put(columnTableGiftProduct.AVAILABLE_VALUE, "INTEGER");

        execCreateTable(db, columns, columnTableGiftProduct.PRODUCT_ID);
    }

    @Override
    public void upgradeTableToV21(SQLiteDatabase db) {
        // The v21 step builds the full table through createTable, including columns that later
        // steps add again. Those later add-column statements are wrapped in try blocks that report
        // and swallow any SQL error.
        createTable(db);
    }

    @Override
    public void upgradeTableToV39(SQLiteDatabase db) {
        // This step has no null check. A null db throws inside the try, where it is caught and
        // reported like any SQL error.
        try {
            String sql = "alter table " + getTableName() + " add column " + columnTableGiftProduct.IS_SVGA + " integer default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGiftProduct", true);
        }
    }

    @Override
    public void upgradeTableToV48(SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        // Both columns share one try block, so if adding GIFT_COUNT fails, the GIFT_ID statement
        // is skipped.
        try {
            String sql = "alter table " + getTableName() + " add column " + columnTableGiftProduct.GIFT_COUNT + " integer default 0";
            db.execSQL(sql);

            sql = "alter table " + getTableName() + " add column " + columnTableGiftProduct.GIFT_ID + " integer default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGiftProduct", true);
        }
    }

    @Override
    public void upgradeTableToV50(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // Each column goes through addBigintColumn with its own try block, so one failure does not
        // stop the others. The mp4 timestamp is added separately, at v59.
        addBigintColumn(db, columnTableGiftProduct.IMAGE_STATIC_SMALL_TIMESTAMP);
        addBigintColumn(db, columnTableGiftProduct.IMAGE_STATIC_MEDIUM_TIMESTAMP);
        addBigintColumn(db, columnTableGiftProduct.IMAGE_STATIC_LARGE_TIMESTAMP);
        addBigintColumn(db, columnTableGiftProduct.ANIMATE_SVGA_TIMESTAMP);
        addBigintColumn(db, columnTableGiftProduct.ANIMATE_WEBP_TIMESTAMP);
        addBigintColumn(db, columnTableGiftProduct.SOUND_TIMESTAMP);
    }

    @Override
    public void upgradeTableToV59(SQLiteDatabase db) {
        try {
            // This step and the v60 and v63 steps spell the table name literally instead of
            // calling getTableName, so renaming the table means editing these strings too.
            if (db != null)
                db.execSQL("alter table t_cfg_gift_product add column animate_mp4_timestamp BIGINT default 0");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGiftProduct", true);
        }
    }

    @Override
    public void upgradeTableToV60(SQLiteDatabase db) {
        try {
            // The two columns share one try block, so a failure on AVAILABLE_TYPE skips
            // AVAILABLE_VALUE.
            if (db != null)
                db.execSQL(
                        "alter table t_cfg_gift_product add column "
                                + columnTableGiftProduct.AVAILABLE_TYPE
                                + " INTEGER default 0");
            if (db != null)
                db.execSQL("alter table t_cfg_gift_product add column " +
                        columnTableGiftProduct.AVAILABLE_VALUE +
                        " INTEGER default 0");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGiftProduct", true);
        }
    }

    @Override
    public void upgradeTableToV63(SQLiteDatabase db) {
        try {
            // All five additions share one try block, so the first failing statement skips every
            // later one. The TEXT columns default to '' and the INTEGER columns to 0.
            if (db != null)
                db.execSQL("alter table t_cfg_gift_product add column " + columnTableGiftProduct.PRODUCT_TYPE + " INTEGER default 0");
            if (db != null)
                db.execSQL("alter table t_cfg_gift_product add column " + columnTableGiftProduct.PRODUCT_TAG + " TEXT default ''");
            if (db != null)
                db.execSQL("alter table t_cfg_gift_product add column " + columnTableGiftProduct.PRODUCT_DESC + " TEXT default ''");
            if (db != null)
                db.execSQL("alter table t_cfg_gift_product add column " + columnTableGiftProduct.PRODUCT_URL + " TEXT default ''");
            if (db != null)
                db.execSQL("alter table t_cfg_gift_product add column " + columnTableGiftProduct.SERIES_ID + " INTEGER default 0");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGiftProduct", true);
        }
    }

    /**
     * Adds one BIGINT column with default 0, so existing rows read 0. Any error is reported and
     * logged and then swallowed, so the caller continues with its next column.
     */
    private void addBigintColumn(SQLiteDatabase db, String columnName) {
        try {
            String sql = "alter table " + getTableName() + " add column " + columnName + " BIGINT default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableGiftProduct", true);
        }
    }

    @Override
    public String getTableName() {
        return "t_cfg_gift_product";
    }

    public final void saveProducts(final List<? extends GiftRankMember> products) {
        // Null or empty input returns before the transaction, so it never clears the table.
        if (products == null || products.isEmpty()) {
            return;
        }
        // The replace step is a static helper that takes the table explicitly; the lambda passes
        // this instance.
        execTransaction(() -> replaceProducts(GiftProductTable.this, products));

    }

    // Clears the table and writes the given products
    private static final void replaceProducts(GiftProductTable table, List products) {
        // Clearing first makes saveProducts a full replace, not a merge.
        table.execTruncateTable();

        // The raw List is cast unchecked, so every element must be a GiftRankMember or the loop
        // throws ClassCastException.
        for (GiftRankMember giftProduct : (List<GiftRankMember>) products) {
            ContentValues values = table.toValues(giftProduct);
            table.execInsert(values);
        }
    }

    // Updates the row with the same product id, or inserts a new one
    public final void saveProduct(GiftRankMember giftProduct) {
        // getUserId serves as the product id, both for this lookup and as PRODUCT_ID in toValues.
        // A non-null row means the id is stored, which picks an update; null picks an insert.
        GiftRankMember product = findProduct(giftProduct.getUserId());
        if (product != null) {
            updateProduct(giftProduct);
        } else {
            insertProduct(giftProduct);
        }
    }

    public final List<GiftRankMember> loadProducts() {
        // A null result from execQueryAll is replaced with an empty list.
        List<GiftRankMember> list = execQueryAll(null, cursor -> readProducts(GiftProductTable.this, cursor));
        return list != null ? list : CollectionsKt.emptyList();
    }

    private static final List readProducts(GiftProductTable table, Cursor cursor) {
        List list = new ArrayList();

        // Starts before the first row, so an empty table yields an empty list.
        while (cursor.moveToNext()) {
            GiftRankMember product = table.readProduct(cursor);
            list.add(product);
        }
        return list;
    }

    private final GiftRankMember findProduct(int productId) {
        // The id is bound as a string argument to the placeholder, so id 42 is passed as the
        // argument "42".
        return execQuery(null, columnTableGiftProduct.PRODUCT_ID + "= ?", new String[]{String.valueOf(productId)}
                , cursor -> readFirstProduct(GiftProductTable.this, cursor));
    }

    private static final GiftRankMember readFirstProduct(GiftProductTable table, Cursor cursor) {
        GiftRankMember product = null;
        // Only the first matching row is read. moveToFirst is false when nothing matches, so the
        // method returns null.
        if (cursor.moveToFirst()) {
            product = table.readProduct(cursor);
        }
        return product;
    }

    private final void insertProduct(GiftRankMember giftProduct) {
        execInsert(toValues(giftProduct));
    }

    private final void updateProduct(GiftRankMember giftProduct) {
        // The update writes every column from toValues, matched on the member's id, so all stored
        // fields are overwritten rather than merged.
        execUpdate(toValues(giftProduct), columnTableGiftProduct.PRODUCT_ID + "= ?", new String[]{String.valueOf(giftProduct.getUserId())});
    }

    /**
     * Puts each getter's value into the column this method names for it, whatever that column is
     * called. readProduct reads those columns back into the matching setters, so a change to a
     * line here needs the matching change there. For example, getSeq goes into product_price and
     * comes back through setSeq.
     */
    private final ContentValues toValues(GiftRankMember giftProduct) {
        ContentValues values = new ContentValues();
        values.put(columnTableGiftProduct.PRODUCT_ID, giftProduct.getUserId());
        values.put(columnTableGiftProduct.PRODUCT_NAME, giftProduct.getUserName());
        values.put(columnTableGiftProduct.PRODUCT_TYPE, giftProduct.getContribution());
        values.put(columnTableGiftProduct.PRODUCT_TAG, giftProduct.getNickName());
        values.put(columnTableGiftProduct.PRODUCT_DESC, giftProduct.getAvatarUrl());
        values.put(columnTableGiftProduct.PRODUCT_URL, giftProduct.getCountry());
        values.put(columnTableGiftProduct.SERIES_ID, giftProduct.getRankScore());
        values.put(columnTableGiftProduct.PRODUCT_PRICE, giftProduct.getSeq());
        values.put(columnTableGiftProduct.PRODUCT_ROOM_ANIM_TYPE, giftProduct.getGiftLevel());
        values.put(columnTableGiftProduct.PRODUCT_ME_ANIM_TYPE, giftProduct.getFrameId());
        values.put(columnTableGiftProduct.PRODUCT_WEIGHT, giftProduct.getTier());
        values.put(columnTableGiftProduct.PRODUCT_BEGIN_DATE, giftProduct.getStartTime());
        values.put(columnTableGiftProduct.PRODUCT_END_DATE, giftProduct.getEndTime());
        // Booleans are stored as 1 or 0, and readProduct turns only an exact 1 back into true.
        values.put(columnTableGiftProduct.PRODUCT_IS_VALID, giftProduct.isOnline() ? 1 : 0);
        values.put(columnTableGiftProduct.PRODUCT_IS_NEW, giftProduct.isVip() ? 1 : 0);
        values.put(columnTableGiftProduct.SHOP_ID, giftProduct.getRankChange());
        values.put(columnTableGiftProduct.IS_SVGA, giftProduct.getStatus());
        // The GIFT_ID and GIFT_COUNT columns hold the last rank and the streak; readProduct passes
        // them to setLastRank and setStreak.
        values.put(columnTableGiftProduct.GIFT_ID, giftProduct.getLastRank());
        values.put(columnTableGiftProduct.GIFT_COUNT, giftProduct.getStreak());
        values.put(columnTableGiftProduct.IMAGE_STATIC_SMALL_TIMESTAMP, giftProduct.getTotalGift());
        values.put(columnTableGiftProduct.IMAGE_STATIC_MEDIUM_TIMESTAMP, giftProduct.getWeekGift());
        values.put(columnTableGiftProduct.IMAGE_STATIC_LARGE_TIMESTAMP, giftProduct.getDayGift());
        values.put(columnTableGiftProduct.ANIMATE_SVGA_TIMESTAMP, giftProduct.getHourGift());
        values.put(columnTableGiftProduct.ANIMATE_MP4_TIMESTAMP, giftProduct.getLastSendTime());
        values.put(columnTableGiftProduct.ANIMATE_WEBP_TIMESTAMP, giftProduct.getLastRecvTime());
        values.put(columnTableGiftProduct.SOUND_TIMESTAMP, giftProduct.getScore());
        values.put(columnTableGiftProduct.AVAILABLE_TYPE, giftProduct.getReceiveRank());
        values.put(columnTableGiftProduct.AVAILABLE_VALUE, giftProduct.getSendRank());
        return values;
    }

    private final GiftRankMember readProduct(Cursor cursor) {
        // getColumnIndex gives -1 for a column the table lacks, and reading at -1 fails. Every
        // column named here must therefore exist, which is why tables created earlier gain them
        // through the upgrade steps.
        int productId = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_ID));
        String productName = cursor.getString(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_NAME));
        int productType = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_TYPE));
        String productTag = cursor.getString(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_TAG));
        String productDesc = cursor.getString(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_DESC));
        String productUrl = cursor.getString(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_URL));
        int seriesId = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.SERIES_ID));
        int productPrice = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_PRICE));
        int productRoomAnimType = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_ROOM_ANIM_TYPE));
        int productMeAnimType = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_ME_ANIM_TYPE));
        int productWeight = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_WEIGHT));
        long productBeginDate = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_BEGIN_DATE));
        long productEndDate = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_END_DATE));
        int productIsValid = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_IS_VALID));
        int productIsNew = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.PRODUCT_IS_NEW));
        int shopId = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.SHOP_ID));
        int isSvga = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.IS_SVGA));
        int giftId = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.GIFT_ID));
        int giftCount = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.GIFT_COUNT));
        long staticImageSmallTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.IMAGE_STATIC_SMALL_TIMESTAMP));
        long staticImagemediumTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.IMAGE_STATIC_MEDIUM_TIMESTAMP));
        long staticImageLargeTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.IMAGE_STATIC_LARGE_TIMESTAMP));
        long animateSvgaTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.ANIMATE_SVGA_TIMESTAMP));
        // Columns are looked up by name, so reading mp4 before webp, unlike the order in
        // createTable, does not matter.
        long animateMp4TimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.ANIMATE_MP4_TIMESTAMP));
        long animateWebpTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.ANIMATE_WEBP_TIMESTAMP));
        long soundTimeStamp = cursor.getLong(cursor.getColumnIndex(columnTableGiftProduct.SOUND_TIMESTAMP));
        int giftAvailableType = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.AVAILABLE_TYPE));
        int giftAvailableValue = cursor.getInt(cursor.getColumnIndex(columnTableGiftProduct.AVAILABLE_VALUE));

        // The id goes through the constructor, and every other field goes through a setter.
        GiftRankMember product = new GiftRankMember(productId);
        product.setUserName(productName);
        product.setContribution(productType);
        product.setNickName(productTag);
        product.setAvatarUrl(productDesc);
        product.setCountry(productUrl);
        product.setRankScore(seriesId);
        product.setSeq(productPrice);
        product.setGiftLevel(productRoomAnimType);
        product.setFrameId(productMeAnimType);
        product.setTier(productWeight);
        product.setStartTime(productBeginDate);
        product.setEndTime(productEndDate);
        // Only a stored 1 maps to true; 0 or any other number gives false.
        product.setOnline(productIsValid == 1);
        product.setVip(productIsNew == 1);
        product.setRankChange(shopId);
        product.setStatus(isSvga);
        product.setLastRank(giftId);
        product.setStreak(giftCount);
        product.setTotalGift(staticImageSmallTimeStamp);
        product.setWeekGift(staticImagemediumTimeStamp);
        product.setDayGift(staticImageLargeTimeStamp);
        product.setHourGift(animateSvgaTimeStamp);
        product.setLastSendTime(animateMp4TimeStamp);
        product.setLastRecvTime(animateWebpTimeStamp);
        product.setScore(soundTimeStamp);
        product.setAvailableType(giftAvailableType);
        product.setSendRank(giftAvailableValue);
        return product;
    }

    /**
     * Package-private column names shared by createTable, the upgrade steps, toValues and
     * readProduct.
     */
    interface columnTableGiftProduct {
        String PRODUCT_ID = "product_id";
        String PRODUCT_NAME = "product_name";
        String PRODUCT_TYPE = "product_type";
        String PRODUCT_TAG = "product_tag";
        String PRODUCT_DESC = "product_desc";
        String PRODUCT_URL = "product_url";
        String SERIES_ID = "series_id";
        String PRODUCT_PRICE = "product_price";
        String PRODUCT_ROOM_ANIM_TYPE = "room_anim_type";
        String PRODUCT_ME_ANIM_TYPE = "me_anim_type";
        String PRODUCT_WEIGHT = "product_weight";
        String PRODUCT_BEGIN_DATE = "product_begin_date";
        String PRODUCT_END_DATE = "product_end_date";
        String PRODUCT_IS_VALID = "product_is_valid";
        String PRODUCT_IS_NEW = "product_is_new";
        String SHOP_ID = "shop_id";
        String IS_SVGA = "is_svga";
        String GIFT_COUNT = "gift_count";
        String GIFT_ID = "gift_id";
        String IMAGE_STATIC_SMALL_TIMESTAMP = "image_static_small_timestamp";
        String IMAGE_STATIC_MEDIUM_TIMESTAMP = "image_static_medium_timestamp";
        String IMAGE_STATIC_LARGE_TIMESTAMP = "image_static_large_timestamp";
        String ANIMATE_SVGA_TIMESTAMP = "animate_svga_timestamp";
        String ANIMATE_MP4_TIMESTAMP = "animate_mp4_timestamp";
        String ANIMATE_WEBP_TIMESTAMP = "animate_webp_timestamp";
        String SOUND_TIMESTAMP = "sound_timestamp";
        String AVAILABLE_TYPE = "available_type";
        String AVAILABLE_VALUE = "available_value";
    }
}
