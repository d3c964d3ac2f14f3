/*
 * Per-user database holding the master, user card and friend tables. The file name is built from
 * the user id, so user 42 opens 42_pengpeng_common.sqlite and each user gets a separate file.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.Context;

import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class DbCommon extends Database {

    public DbCommon(Context context, int userId, List<DatabaseTable> dataSources) {
        super(context, userId + "_pengpeng_common.sqlite", 67, dataSources);
    }

    @Override
    public List<DatabaseTable> getTables() {
        List<DatabaseTable> databaseTables = new ArrayList<>(0);
        databaseTables.add(new TableMaster());
        databaseTables.add(new TableUserCard());
        databaseTables.add(new TableFriend());
        return databaseTables;
    }
}
