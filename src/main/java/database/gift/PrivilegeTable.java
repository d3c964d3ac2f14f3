/*
 * Caches privilege entries as rows of content, type and data. savePrivileges appends the given
 * list inside one execTransaction call. getPrivileges reads every row back into fresh
 * PrivilegeInfo objects. Nothing here deletes rows, so successive saves add to what is already
 * stored.
 */
package database.gift;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import privilege.model.PrivilegeInfo;

/**
 * 特权配置表
 */
public class PrivilegeTable extends DatabaseTable {
    private static final String TABLE_NAME = "t_privilege_info";
    /**
     * 内容
     */
    public static final String COLUMN_CONTENT = "content";
    /**
     * 类型
     */
    public static final String COLUMN_TYPE = "type";
    /**
     * 数据
     */
    public static final String COLUMN_DATA = "data";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_CONTENT, "TEXT");
        // TINYINT has integer affinity in SQLite, so the type is kept as a plain integer.
        parameters.put(COLUMN_TYPE, "TINYINT");
        parameters.put(COLUMN_DATA, "TEXT");
        execCreateTable(db, parameters);
    }

    @Override
    public void upgradeTableToV23(SQLiteDatabase db) {
        // Version 23 brings in the table, so the upgrade step only creates it.
        createTable(db);
    }

    /**
     * Called only from the transaction in savePrivileges, after its null and empty check, so the
     * list here is non-empty.
     */
    private void insertPrivileges(List<PrivilegeInfo> privileges) {
        for (PrivilegeInfo privilege : privileges) {
            ContentValues parameters = new ContentValues();
            String content = privilege.getContent();
            int type = privilege.getType();
            String data = privilege.getData();

            parameters.put(COLUMN_CONTENT, content);
            parameters.put(COLUMN_TYPE, type);
            parameters.put(COLUMN_DATA, data);

            execInsert(parameters);
        }
    }

    public void savePrivileges(final List<PrivilegeInfo> privileges) {
        if (privileges == null || privileges.isEmpty()) {
            return;
        }
        // Null or empty lists return early, so no transaction is opened for them.
        execTransaction(() -> insertPrivileges(privileges));
    }

    public List<PrivilegeInfo> getPrivileges() {
        // No order clause is given here, so rows come back in whatever order the query returns
        // them.
        return execQueryFullAll(column_value -> {
            List<PrivilegeInfo> result = new ArrayList<>();
            while (column_value.moveToNext()) {
                String content = column_value.getString(column_value.getColumnIndex(COLUMN_CONTENT));
                int type = column_value.getInt(column_value.getColumnIndex(COLUMN_TYPE));
                String data = column_value.getString(column_value.getColumnIndex(COLUMN_DATA));

                // Built through the no-argument constructor and setters, filling the same three
                // fields insertPrivileges wrote.
                PrivilegeInfo privilegeInfo = new PrivilegeInfo();
                privilegeInfo.setContent(content);
                privilegeInfo.setType(type);
                privilegeInfo.setData(data);
                result.add(privilegeInfo);
            }
            return result;
        });
    }
}
