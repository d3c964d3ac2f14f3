/*
 * Stores gift groups as one row per pair of group id and required gift id, then rebuilds the
 * groups on load. saveGenerators clears the table and flattens each GiftGroup's entries into rows.
 * loadGenerators folds rows that share a gift id back into a single GiftGroup, using a SparseArray
 * keyed by that id.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.CollectionUtils;

import gift.model.GiftCountEntry;
import gift.model.GiftGroup;

import java.util.Collections;
import java.util.List;

public class GiftGeneratorTable extends DatabaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put(columnTableGiftGenerator.GIFT_ID, "INTEGER");
        columns.put(columnTableGiftGenerator.NEED_GIFT_ID, "INTEGER");
        columns.put(columnTableGiftGenerator.NEED_GIFT_COUNT, "INTEGER");

        // GIFT_ID and NEED_GIFT_ID are both passed as key columns, so one group can hold several
        // rows, one per required gift.
        execCreateTable(db, columns, new String[]{columnTableGiftGenerator.GIFT_ID, columnTableGiftGenerator.NEED_GIFT_ID});
    }

    @Override
    public String getTableName() {
        return "t_cfg_gift_generator";
    }

    public void saveGenerators(final List<GiftGroup> groupList) {
        // Null or empty input returns early, so the stored rows stay untouched.
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        execTransaction(() -> replaceGenerators(groupList));
    }

    // One row per required gift of each group
    private void replaceGenerators(List<GiftGroup> groupList) {
        execTruncateTable();

        for (GiftGroup giftGroup : groupList) {
            // A group with no entries writes no rows, so loadGenerators will not bring it back.
            for (GiftCountEntry countEntry : giftGroup.getEntries()) {
                ContentValues values = new ContentValues();
                values.put(columnTableGiftGenerator.GIFT_ID, giftGroup.getId());
                values.put(columnTableGiftGenerator.NEED_GIFT_ID, countEntry.getId());
                values.put(columnTableGiftGenerator.NEED_GIFT_COUNT, countEntry.getCount());
                execInsert(values);
            }
        }
    }

    public List<GiftGroup> loadGenerators() {
        List<GiftGroup> list = execQueryFullAll(cursor -> {
            SparseArray<GiftGroup> array = new SparseArray<>();

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(columnTableGiftGenerator.GIFT_ID));
                int needId = cursor.getInt(cursor.getColumnIndex(columnTableGiftGenerator.NEED_GIFT_ID));
                int needCount = cursor.getInt(cursor.getColumnIndex(columnTableGiftGenerator.NEED_GIFT_COUNT));

                // Example: rows (5, 7, 2) and (5, 9, 1). The first row creates group 5 with entry
                // 7 ×2, and the second finds group 5 in the array and adds entry 9 ×1 to it.
                GiftGroup group = array.get(id);
                if (group == null) {
                    group = new GiftGroup(id);
                    array.put(id, group);
                }
                group.addEntry(needId, needCount);
            }
            return CollectionUtils.sparseArrayToList(array);
        });
        // A null result from the query helper becomes an empty list, so callers get a list even
        // then.
        return list != null ? list : Collections.emptyList();
    }

    interface columnTableGiftGenerator {
        String GIFT_ID = "gift_id";
        String NEED_GIFT_ID = "need_gift_id";
        String NEED_GIFT_COUNT = "need_gift_count";
    }
}
