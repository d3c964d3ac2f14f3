/*
 * Keeps one integer token per text tag. saveToken deletes any row with the tag and inserts the new
 * value inside one execTransaction call, so each tag ends up with a single row. getToken returns
 * that value, or 0 when the tag is absent.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

public class TokenTable extends DatabaseTable {
    private static final String TABLE_NAME = "t_cfg_token";
    private static final String COLUMN_TAG = "tag";
    private static final String COLUMN_TOKEN = "token";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_TAG, "TEXT");
        parameters.put(COLUMN_TOKEN, "INTEGER");
        execCreateTable(db, parameters, COLUMN_TAG);
    }

    private void insertToken(String tag, int token) {
        // Deleting first stops a tag from collecting extra rows on repeated saves.
        execDelete(COLUMN_TAG + " = ?", new String[]{tag});
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_TAG, tag);
        parameters.put(COLUMN_TOKEN, token);

        execInsert(parameters);
    }

    public void saveToken(final String tag, final int token) {
        execTransaction(() -> insertToken(tag, token));
    }

    public int getToken(String tag) {
        // Only the first matching row is read. Because 0 doubles as the not-found result, a stored
        // 0 and a missing tag look the same.
        return execQuery(null, COLUMN_TAG + " = ?", new String[]{tag}, cursor -> {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex(COLUMN_TOKEN));
            }
            return 0;
        });
    }
}
