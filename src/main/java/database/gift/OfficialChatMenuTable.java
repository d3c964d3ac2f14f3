/*
 * Stores the official chat menu as rows of title, text and type, and returns them grouped by type
 * in a MultiValueMap. saveMenus inserts the given items inside one execTransaction call but
 * deletes nothing, so replacing the menu needs clearMenus first. getMenus reads the whole table.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.cache.MultiValueMap;
import common.model2.OfficialChatItem;

import java.util.List;

/**
 * 官方聊天菜单表
 */
public class OfficialChatMenuTable extends DatabaseTable {
    private static final String TABLE_NAME = "t_cfg_official_chat_menu";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_TEXT = "text";
    private static final String COLUMN_TYPE = "type";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_TITLE, "TEXT");
        parameters.put(COLUMN_TEXT, "TEXT");
        parameters.put(COLUMN_TYPE, "INTEGER");
        execCreateTable(db, parameters);
    }

    /**
     * Runs inside the transaction opened by saveMenus and expects non-null items.
     */
    private void insertMenus(List<OfficialChatItem> officialChatItems) {
        for (OfficialChatItem item : officialChatItems) {
            ContentValues parameters = new ContentValues();
            String title = item.getTitle();
            String text = item.getText();
            int type = item.getType();
            parameters.put(COLUMN_TITLE, title);
            parameters.put(COLUMN_TEXT, text);
            parameters.put(COLUMN_TYPE, type);

            execInsert(parameters);
        }
    }

    public void clearMenus() {
        execTruncateTable();
    }

    public void saveMenus(final List<OfficialChatItem> officialChatItems) {
        if (officialChatItems == null || officialChatItems.isEmpty()) {
            return;
        }
        // Null or empty lists return before a transaction is opened. Otherwise the whole insert
        // loop runs inside one execTransaction call.
        execTransaction(() -> insertMenus(officialChatItems));
    }

    @SuppressWarnings("unchecked")
    public MultiValueMap<Integer, OfficialChatItem> getMenus() {
        return execQueryFullAll(value -> {
            MultiValueMap<Integer, OfficialChatItem> result = new MultiValueMap();
            while (value.moveToNext()) {
                String title = value.getString(value.getColumnIndex(COLUMN_TITLE));
                String text = value.getString(value.getColumnIndex(COLUMN_TEXT));
                int type = value.getInt(value.getColumnIndex(COLUMN_TYPE));

                // Items of the same type collect under one key in row order. For example, two rows
                // of type 3 give one key 3 holding both items.
                result.addValue(type, new OfficialChatItem(title, type, text));
            }
            return result;
        });
    }
}
