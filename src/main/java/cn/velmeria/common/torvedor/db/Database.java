/*
 * Base for one SQLite database built from DatabaseTable objects: a subclass supplies the tables,
 * and this class creates or upgrades the file and hands the open connection to every table. init
 * must run before open, close or getDataTable, since it builds the open helper, the table list and
 * the class-to-table map those methods use. Opening goes through SQLiteOpenHelper, which calls
 * back into createTable for a new file or upgradeTable for an older version. The version pair
 * recorded there is later passed to each table's onGlobalInitComplete.
 */
package cn.velmeria.common.torvedor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Database implements DbConst {

    /**
     * Computed during field initialization, when getClass() already returns the concrete subclass,
     * so TAG is the subclass's simple name. This also fills mClassName, which keeps that value
     * only because its declaration has no initializer to reset it afterwards.
     */
    protected final String TAG = getClassName();

    private PPSQLiteOpenHelper mSQLiteOpenHelper;

    private int mVersion;

    /**
     * Starts equal to mVersion and changes only when upgradeTable runs. After a fresh create, or
     * an open with no version change, tables therefore see old == new.
     */
    private int mOldVersion;

    private String mName;

    private String mClassName;

    private Context mContext;

    private List<DatabaseTable> mTableList;

    /**
     * Keyed by each table's exact runtime class. If two tables share a class, only the later one
     * is kept here, though both stay in mTableList.
     */
    private Map<Class<? extends DatabaseTable>, DatabaseTable> sTableMap;

    /**
     * Extra tables passed to the four-argument constructor; init appends them after the subclass's
     * own tables.
     */
    private List<DatabaseTable> mReservedTables;

    public Database(Context context, String name, int version) {
        this.mContext = context;
        this.mName = name;
        this.mVersion = version;
        this.mOldVersion = version;
    }

    public abstract List<DatabaseTable> getTables();

    /**
     * Needs init to have run first, because the helper is created there.
     */
    public void close() {
        mSQLiteOpenHelper.close();
    }

    /**
     * Called from the helper's onCreate only for a new file. Tables are created in list order, and
     * mTableList is already set because init assigns it before anything opens the database.
     */
    protected void createTable(SQLiteDatabase sqLiteDatabase) {
        if (mTableList != null) {
            for (DatabaseTable table : mTableList) {
                LogUtil.d4("table: " + table.getTableName() + " will create");
                table.createTable(sqLiteDatabase);
                LogUtil.d4("table: " + table.getTableName() + " will create successful");
            }
        }
    }

    /**
     * 获取这个Database所有的表
     */
    public List<DatabaseTable> getAllTables() {
        return mTableList;
    }


    protected String getClassName() {
        if (TextUtils.isEmpty(mClassName)) {
            mClassName = getClass().getSimpleName();
        }
        return mClassName;
    }

    /**
     * Looks up by exact class, so a subclass or superclass of a registered table returns null, as
     * does a class with no table. Before init the map is null; the resulting NullPointerException
     * is caught, logged and reported, and null is returned. A class that is not a DatabaseTable
     * throws IllegalArgumentException instead.
     */
    public <E> E getDataTable(Class<E> cls) {
        if (!DatabaseTable.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("only support class extends DataTable.");
        }
        E dataTable = null;
        try {
            dataTable = (E) sTableMap.get(cls);
        } catch (Exception ex) {
            LogUtil.logThrowable(ex, "Database.getDataTable", true);
            CrashReportUtils.postCatchedException(ex);
        }
        return dataTable;
    }

    public String getName() {
        return mName;
    }

    public Database(Context context, String name, int version, List<DatabaseTable> reservedTables) {
        this(context, name, version);

        this.mReservedTables = reservedTables;
    }

    /**
     * Creating the helper does not open the file; that waits for open. Reserved tables are
     * appended to the very list getTables returned, so that list must accept addAll when reserved
     * tables exist. They also come after the subclass's tables in create and upgrade order.
     */
    public void init() {
        mSQLiteOpenHelper = new PPSQLiteOpenHelper(mContext, mName, null, mVersion);

        mTableList = getTables();
        if (mReservedTables != null) {
            mTableList.addAll(mReservedTables);
        }
        sTableMap = new HashMap<>();
        for (DatabaseTable table : mTableList) {
            sTableMap.put(table.getClass(), table);
        }
    }

    /**
     * Runs the two steps in the order they are required.
     */
    public void initAndOpen() {
        init();
        open();
    }

    /**
     * Passes the version pair recorded by upgradeTable, or the constructor version twice if no
     * upgrade ran.
     */
    public void onGlobalInitComplete() {
        if (mTableList != null) {
            for (DatabaseTable table : mTableList) {
                table.onGlobalInitComplete(mOldVersion, mVersion);
            }
        }
    }

    /**
     * getWritableDatabase is where SQLiteOpenHelper runs onCreate or onUpgrade, so tables are
     * created or upgraded before they receive the connection here. Write-ahead logging is enabled
     * on every open, and the result is whether the connection is still open after that.
     */
    public boolean open() {
        SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
        if (sqLiteDatabase == null) {
            return false;
        }
        sqLiteDatabase.enableWriteAheadLogging();
        if (mTableList != null) {
            for (DatabaseTable table : mTableList) {
                table.setSQLiteDatabase(sqLiteDatabase);
            }
        }
        return sqLiteDatabase.isOpen();
    }

    /**
     * Records the versions first so onGlobalInitComplete sees them later. Each table, in turn,
     * runs every step numbered above oldVersion in ascending order and finishes before the next
     * table starts. For example, oldVersion 5 runs V6 through V67 on the first table, then on the
     * second. The checks compare only against oldVersion, so steps run up to V67 whatever
     * newVersion is, and a new version needs another block after V67. Null entries are skipped.
     */
    protected void upgradeTable(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        mOldVersion = oldVersion;
        mVersion = newVersion;
        if (mTableList != null) {
            for (DatabaseTable table : mTableList) {
                if (table == null) {
                    continue;
                }
                LogUtil.d4("table: " + table.getTableName() + " will upgrade");
                if (oldVersion < 2) {
                    table.upgradeTableToV2(sqLiteDatabase);
                }
                if (oldVersion < 3) {
                    table.upgradeTableToV3(sqLiteDatabase);
                }
                if (oldVersion < 4) {
                    table.upgradeTableToV4(sqLiteDatabase);
                }
                if (oldVersion < 5) {
                    table.upgradeTableToV5(sqLiteDatabase);
                }
                if (oldVersion < 6) {
                    table.upgradeTableToV6(sqLiteDatabase);
                }
                if (oldVersion < 7) {
                    table.upgradeTableToV7(sqLiteDatabase);
                }
                if (oldVersion < 8) {
                    table.upgradeTableToV8(sqLiteDatabase);
                }
                if (oldVersion < 9) {
                    table.upgradeTableToV9(sqLiteDatabase);
                }
                if (oldVersion < 10) {
                    table.upgradeTableToV10(sqLiteDatabase);
                }
                if (oldVersion < 11) {
                    table.upgradeTableToV11(sqLiteDatabase);
                }
                if (oldVersion < 12) {
                    table.upgradeTableToV12(sqLiteDatabase);
                }
                if (oldVersion < 13) {
                    table.upgradeTableToV13(sqLiteDatabase);
                }
                if (oldVersion < 14) {
                    table.upgradeTableToV14(sqLiteDatabase);
                }
                if (oldVersion < 15) {
                    table.upgradeTableToV15(sqLiteDatabase);
                }
                if (oldVersion < 16) {
                    table.upgradeTableToV16(sqLiteDatabase);
                }

                if (oldVersion < 17) {
                    table.upgradeTableToV17(sqLiteDatabase);
                }
                if (oldVersion < 18) {
                    table.upgradeTableToV18(sqLiteDatabase);
                }
                if (oldVersion < 19) {
                    table.upgradeTableToV19(sqLiteDatabase);
                }
                if (oldVersion < 20) {
                    table.upgradeTableToV20(sqLiteDatabase);
                }
                if (oldVersion < 21) {
                    table.upgradeTableToV21(sqLiteDatabase);
                }
                if (oldVersion < 22) {
                    table.upgradeTableToV22(sqLiteDatabase);
                }
                if (oldVersion < 23) {
                    table.upgradeTableToV23(sqLiteDatabase);
                }
                if (oldVersion < 24) {
                    table.upgradeTableToV24(sqLiteDatabase);
                }
                if (oldVersion < 25) {
                    table.upgradeTableToV25(sqLiteDatabase);
                }
                if (oldVersion < 26) {
                    table.upgradeTableToV26(sqLiteDatabase);
                }
                if (oldVersion < 27) {
                    table.upgradeTableToV27(sqLiteDatabase);
                }
                if (oldVersion < 28) {
                    table.upgradeTableToV28(sqLiteDatabase);
                }
                if (oldVersion < 29) {
                    table.upgradeTableToV29(sqLiteDatabase);
                }
                if (oldVersion < 30) {
                    table.upgradeTableToV30(sqLiteDatabase);
                }
                if (oldVersion < 31) {
                    table.upgradeTableToV31(sqLiteDatabase);
                }
                if (oldVersion < 32) {
                    table.upgradeTableToV32(sqLiteDatabase);
                }
                if (oldVersion < 33) {
                    table.upgradeTableToV33(sqLiteDatabase);
                }
                if (oldVersion < 34) {
                    table.upgradeTableToV34(sqLiteDatabase);
                }
                if (oldVersion < 35) {
                    table.upgradeTableToV35(sqLiteDatabase);
                }
                if (oldVersion < 36) {
                    table.upgradeTableToV36(sqLiteDatabase);
                }
                if (oldVersion < 37) {
                    table.upgradeTableToV37(sqLiteDatabase);
                }
                if (oldVersion < 38) {
                    table.upgradeTableToV38(sqLiteDatabase);
                }
                if (oldVersion < 39) {
                    table.upgradeTableToV39(sqLiteDatabase);
                }
                if (oldVersion < 40) {
                    table.upgradeTableToV40(sqLiteDatabase);
                }
                if (oldVersion < 41) {
                    table.upgradeTableToV41(sqLiteDatabase);
                }
                if (oldVersion < 42) {
                    table.upgradeTableToV42(sqLiteDatabase);
                }
                if (oldVersion < 43) {
                    table.upgradeTableToV43(sqLiteDatabase);
                }
                if (oldVersion < 44) {
                    table.upgradeTableToV44(sqLiteDatabase);
                }
                if (oldVersion < 45) {
                    table.upgradeTableToV45(sqLiteDatabase);
                }
                if (oldVersion < 46) {
                    table.upgradeTableToV46(sqLiteDatabase);
                }
                if (oldVersion < 47) {
                    table.upgradeTableToV47(sqLiteDatabase);
                }
                if (oldVersion < 48) {
                    table.upgradeTableToV48(sqLiteDatabase);
                }
                if (oldVersion < 49) {
                    table.upgradeTableToV49(sqLiteDatabase);
                }
                if (oldVersion < 50) {
                    table.upgradeTableToV50(sqLiteDatabase);
                }
                if (oldVersion < 51) {
                    table.upgradeTableToV51(sqLiteDatabase);
                }
                if (oldVersion < 52) {
                    table.upgradeTableToV52(sqLiteDatabase);
                }
                if (oldVersion < 53) {
                    table.upgradeTableToV53(sqLiteDatabase);
                }
                if (oldVersion < 54) {
                    table.upgradeTableToV54(sqLiteDatabase);
                }
                if (oldVersion < 55) {
                    table.upgradeTableToV55(sqLiteDatabase);
                }
                if (oldVersion < 56) {
                    table.upgradeTableToV56(sqLiteDatabase);
                }
                if (oldVersion < 57) {
                    table.upgradeTableToV57(sqLiteDatabase);
                }
                if (oldVersion < 58) {
                    table.upgradeTableToV58(sqLiteDatabase);
                }
                if (oldVersion < 59) {
                    table.upgradeTableToV59(sqLiteDatabase);
                }
                if (oldVersion < 60) {
                    table.upgradeTableToV60(sqLiteDatabase);
                }
                if (oldVersion < 61) {
                    table.upgradeTableToV61(sqLiteDatabase);
                }
                if (oldVersion < 62) {
                    table.upgradeTableToV62(sqLiteDatabase);
                }
                if (oldVersion < 63) {
                    table.upgradeTableToV63(sqLiteDatabase);
                }
                if (oldVersion < 64) {
                    table.upgradeTableToV64(sqLiteDatabase);
                }
                if (oldVersion < 65) {
                    table.upgradeTableToV65(sqLiteDatabase);
                }
                if (oldVersion < 66) {
                    table.upgradeTableToV66(sqLiteDatabase);
                }
                if (oldVersion < 67) {
                    table.upgradeTableToV67(sqLiteDatabase);
                }
                LogUtil.d4("table: " + table.getTableName() + " upgrade success");
            }
        }
    }

    /**
     * An inner class, so its callbacks can reach the outer createTable, upgradeTable and TAG.
     */
    private class PPSQLiteOpenHelper extends SQLiteOpenHelper {

        public PPSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                  int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            LogUtil.d3(TAG, "onCreate database.");
            createTable(sqLiteDatabase);
            LogUtil.d3(TAG, "onCreate database complete.");
        }

        /**
         * An exception from any step is caught and logged here, which ends the loop for the
         * current table and all later ones. Because onUpgrade then returns normally,
         * SQLiteOpenHelper still records newVersion, and the skipped steps are not offered again
         * on a later open.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            LogUtil.d3(TAG, "onUpgrade database from " + oldVersion + " to " + newVersion + ".");
            try {
                upgradeTable(sqLiteDatabase, oldVersion, newVersion);
            } catch (Exception e) {
                LogUtil.d3(TAG, "onUpgrade database failed.");
                e.printStackTrace();
            }
            LogUtil.d3(TAG, "onUpgrade database complete.");
        }
    }

}
