/*
 * Database with a fixed file name shared by every user, registering only TableMasterEx, whose rows
 * are looked up by user id so that one file can serve several users.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.Context;

import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class DbMaster extends Database {

    public DbMaster(Context context) {
        super(context, "_pengpeng_master.sqlite", 67);
    }

    @Override
    public List<DatabaseTable> getTables() {
        List<DatabaseTable> datatables = new ArrayList<>(0);
        datatables.add(new TableMasterEx());
        return datatables;
    }
}
