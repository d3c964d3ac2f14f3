/*
 * Saves gift targets to a shop table holding id, name and a selected flag, clearing the table and
 * rewriting it on each save. loadShops reads every row back as a GiftTarget whose selected flag is
 * true only when the stored value is 1.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import gift.model.GiftTarget;

import java.util.ArrayList;
import java.util.List;

public class GiftShopTable extends DatabaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put(columnTableGiftShop.SHOP_ID, "INTEGER");
        columns.put(columnTableGiftShop.SHOP_NAME, "TEXT");
        columns.put(columnTableGiftShop.SHOP_IS_VALID, "TINYINT");
        // SHOP_ID is passed as the key column.
        execCreateTable(db, columns, columnTableGiftShop.SHOP_ID);
    }

    @Override
    public String getTableName() {
        return "t_cfg_gift_shop";
    }

    public void saveShops(final List<GiftTarget> shopList) {
        // Null or empty input returns early, so the previously stored shops are kept.
        if (shopList == null || shopList.isEmpty()) {
            return;
        }

        execTransaction(() -> replaceShops(shopList));
    }

    // Clears the table and writes the given shops
    private void replaceShops(List<GiftTarget> shopList) {
        // Clearing first makes each save a full replace of the stored shops.
        execTruncateTable();

        for (GiftTarget giftShop : shopList) {
            ContentValues values = new ContentValues();
            values.put(columnTableGiftShop.SHOP_ID, giftShop.getId());
            values.put(columnTableGiftShop.SHOP_NAME, giftShop.getName());
            // The selected state is stored as 1 or 0, and loadShops turns only 1 back into true.
            values.put(columnTableGiftShop.SHOP_IS_VALID, giftShop.isSelected() ? 1 : 0);
            execInsert(values);
        }
    }

    public List<GiftTarget> loadShops() {
        return execQueryFullAll(cursor -> {
            List<GiftTarget> list = new ArrayList<>();

            // On an empty table moveToNext is false at once, and the lambda returns an empty list.
            while (cursor.moveToNext()) {
                int shopId = cursor.getInt(cursor.getColumnIndex(columnTableGiftShop.SHOP_ID));
                String shopName = cursor.getString(cursor.getColumnIndex(columnTableGiftShop.SHOP_NAME));
                int shopIsValid = cursor.getInt(cursor.getColumnIndex(columnTableGiftShop.SHOP_IS_VALID));

                // The id goes through the constructor; the name and selected flag are set
                // afterwards.
                GiftTarget giftShop = new GiftTarget(shopId);
                giftShop.setName(shopName);
                giftShop.setSelected(shopIsValid == 1);
                list.add(giftShop);
            }
            return list;
        });
    }

    interface columnTableGiftShop {
        String SHOP_ID = "shop_id";
        String SHOP_NAME = "shop_name";
        String SHOP_IS_VALID = "shop_is_valid";
    }
}
