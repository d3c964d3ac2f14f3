/*
 * Base class for one table's data access. Each subclass supplies the table name through
 * getTableName and the schema through createTable. Most helpers build SQL against that table name
 * and run it on the handle injected by setSQLiteDatabase, so that handle must be set before they
 * are used. The create-table and create-index helpers use the database passed to them instead.
 * Every exec helper starts with checkThread, and the query helpers pass an open cursor to a
 * TableQueryListener and close it once the listener returns.
 */
package cn.velmeria.common.torvedor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 数据库表基类
 *
 */
@SuppressWarnings("unused")
public abstract class DatabaseTable {

    private static final String TAG = "DatabaseTable";

    /**
     * Column type names meant as the values in the ContentValues given to execCreateTable, where
     * each is appended to the SQL exactly as written.
     */
    public static class FieldType {
        /**
         * Integer types.
         */
        public static final String INTEGER = "INTEGER", BIGINT = "BIGINT", SMALLINT = "SMALLINT", TINYINT = "TINYINT";
        /**
         * String type.<br>
         * 字符串形态
         */
        public static final String TEXT = "TEXT";
        /**
         * Floating-point type.<br>
         * 浮点型
         */
        public static final String REAL = "REAL";
    }

    /**
     * Shared by every helper that takes no database argument; it stays null until
     * setSQLiteDatabase runs.
     */
    private SQLiteDatabase mSQLiteDatabase;
    /**
     * Cache for getClassName; empty until its first call.
     */
    private String mClassName;

    protected DatabaseTable() {
        // getClass() gives the runtime subclass even inside this constructor, so the log shows the
        // concrete table class's name.
        LogUtil.d3("DatabaseManager", "create DatabaseTable table-class: " + getClassName());
    }

    /**
     * Throws only when DebugConfig reports enabled and the caller is on the UI thread; when
     * debugging is disabled the check does nothing.
     */
    private void checkThread() {
        if (DebugConfig.isEnabled() && Dispatcher.isOnUiThread()) {
            throw new DatabaseOnMainThreadError("Database Operation MUST NOT On UI Thread!!");
        }
    }

    /**
     * Receives the database being built; execCreateTable and execCreateIndex take that database as
     * a parameter, so they can be used here directly.
     */
    public abstract void createTable(SQLiteDatabase db);

    /**
     * Reads the single value of the count query with simpleQueryForLong and casts it to int, so a
     * count above Integer.MAX_VALUE would wrap.
     */
    protected int execCount() {
        checkThread();
        String sql = "SELECT COUNT(1) FROM " + getTableName();
        SQLiteStatement statement = mSQLiteDatabase.compileStatement(sql);
        // noinspection ConstantConditions
        return (int) statement.simpleQueryForLong();
    }

    /**
     * selection is pasted after WHERE with no bind arguments, so literals must already be quoted;
     * "status = 1" gives "SELECT COUNT(1) FROM t WHERE status = 1".
     */
    protected int execCount(String selection) {
        checkThread();
        String sql = "SELECT COUNT(1) FROM " + getTableName() + " WHERE " + selection;
        SQLiteStatement statement = mSQLiteDatabase.compileStatement(sql);
        // noinspection ConstantConditions
        return (int) statement.simpleQueryForLong();
    }

    /**
     * Joins columns with commas; for indexName "idx" and columns {"a","b"} it runs "CREATE INDEX
     * IF NOT EXISTS idx ON t(a,b)". columns must hold at least one name.
     */
    protected void execCreateIndex(SQLiteDatabase db, String indexName, String[] columns) {
        checkThread();
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE INDEX IF NOT EXISTS ");
        builder.append(indexName);
        builder.append(" ON ");
        builder.append(getTableName());
        builder.append("(");
        for (String column : columns) {
            builder.append(column).append(",");
        }
        // Drops the comma left after the last column.
        builder.deleteCharAt(builder.length() - 1);
        db.execSQL(builder.append(")").toString());
    }

    /**
     * Passes a null key and false, which picks the single-key overload, so no column gets PRIMARY
     * KEY.
     */
    protected void execCreateTable(SQLiteDatabase db, ContentValues values) {
        execCreateTable(db, values, null, false);
    }

    /**
     * Appends a table-level composite key after the columns; with columns id INTEGER and uid TEXT
     * and keys "id","uid", the SQL is "CREATE TABLE IF NOT EXISTS t(id INTEGER,uid TEXT,PRIMARY
     * KEY(id,uid));".
     */
    protected void execCreateTable(SQLiteDatabase db, ContentValues values, String... primaryKeys) {
        checkThread();
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(getTableName());
        builder.append("(");
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            builder.append(entry.getKey()).append(' ').append(entry.getValue()).append(',');
        }
        if (primaryKeys != null && primaryKeys.length > 0) {
            builder.append("PRIMARY KEY(");
            for (int i = 0; i < primaryKeys.length; i++) {
                builder.append(primaryKeys[i]);
                if (i != primaryKeys.length - 1) {
                    builder.append(",");
                }
            }
            builder.append("),");
        }
        // Removes the trailing comma left by the last column or key clause before closing the
        // statement.
        db.execSQL(builder.substring(0, builder.length() - 1) + ");");
    }

    /**
     * Marks the column whose key equals primaryKey exactly. AUTOINCREMENT is allowed only when
     * that column's type equals INTEGER ignoring case. "integer" passes, while "BIGINT" throws
     * IllegalArgumentException before any SQL runs.
     */
    protected void execCreateTable(SQLiteDatabase db, ContentValues values, String primaryKey, boolean autoIncrement) {
        checkThread();
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(getTableName());
        builder.append("(");
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            builder.append(entry.getKey()).append(' ').append(entry.getValue());
            if (entry.getKey().equals(primaryKey)) {// Append PRIMARY KEY
                builder.append(" PRIMARY KEY");
                if (autoIncrement) {// Append AUTOINCREMENT
                    if (!FieldType.INTEGER.toLowerCase().equals(String.valueOf(entry.getValue()).toLowerCase())) {
                        throw new IllegalArgumentException("PRIMARY KEY must be of type INTEGER");
                    }
                    builder.append(" AUTOINCREMENT");
                }
            }
            builder.append(',');
        }
        db.execSQL(builder.substring(0, builder.length() - 1) + ");");
    }

    /**
     * Returns the number of rows deleted; whereArgs fill the ? placeholders in whereClause.
     */
    protected int execDelete(String whereClause, String[] whereArgs) {
        checkThread();
        return mSQLiteDatabase.delete(getTableName(), whereClause, whereArgs);
    }

    /**
     * Returns the new row ID, or -1 if SQLiteDatabase.insert fails.
     */
    protected long execInsert(ContentValues values) {
        checkThread();
        return mSQLiteDatabase.insert(getTableName(), null, values);
    }

    /**
     * conflictAlgorithm is one of the SQLiteDatabase.CONFLICT_* constants and decides what happens
     * when a constraint is hit.
     */
    protected long execInsertWithOnConflict(ContentValues values, int conflictAlgorithm) {
        checkThread();
        return mSQLiteDatabase.insertWithOnConflict(getTableName(), null, values, conflictAlgorithm);
    }

    protected <T> T execQuery(String[] columns, String selection, TableQueryListener<T> queryListener) {
        return execQuery(columns, selection, null, null, null, null, null, queryListener);
    }

    /**
     * Every other execQuery overload ends up here. checkThread runs before the try, so its throw
     * reaches the caller. An exception from the query or from the listener is reported and logged,
     * and the method returns null. A null result can therefore mean failure or a listener that
     * returned null. The cursor is closed once onCompleted returns, so the listener must copy out
     * any data it needs.
     */
    protected <T> T execQuery(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, TableQueryListener<T> queryListener) {
        checkThread();
        try (Cursor cursor = mSQLiteDatabase.query(getTableName(), columns,
                selection, selectionArgs, groupBy, having, orderBy, limit)) {
            return queryListener.onCompleted(cursor);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, TAG, true);
        }
        return null;
    }

    protected <T> T execQuery(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, TableQueryListener<T> queryListener) {
        return execQuery(columns, selection, selectionArgs, groupBy, having, null, null, queryListener);
    }

    protected <T> T execQuery(String[] columns, String selection, String[] selectionArgs, String groupBy, TableQueryListener<T> queryListener) {
        return execQuery(columns, selection, selectionArgs, groupBy, null, null, null, queryListener);
    }

    protected <T> T execQuery(String[] columns, String selection, String[] selectionArgs, TableQueryListener<T> queryListener) {
        return execQuery(columns, selection, selectionArgs, null, null, null, null, queryListener);
    }

    protected <T> T execQuery(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, TableQueryListener<T> queryListener) {
        return execQuery(columns, selection, selectionArgs, groupBy, having, orderBy, null, queryListener);
    }

    /**
     * A null columns array selects every column.
     */
    protected <T> T execQueryAll(String[] columns, TableQueryListener<T> queryListener) {
        return execQuery(columns, null, null, null, null, null, null, queryListener);
    }

    /**
     * Returns every column of every row.
     */
    protected <T> T execQueryFullAll(TableQueryListener<T> queryListener) {
        return execQuery(null, null, null, null, null, null, null, queryListener);
    }

    /**
     * Errors are reported, logged and turned into a null return, like in execQuery.
     */
    protected <T> T execRawQuery(String sql, TableQueryListener<T> queryListener) {
        checkThread();
        try (Cursor cursor = mSQLiteDatabase.rawQuery(sql, null)) {
            return queryListener.onCompleted(cursor);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, TAG, true);
        }
        return null;
    }

    /**
     * selectionArgs bind to the ? placeholders in sql in order.
     */
    protected <T> T execRawQuery(String sql, String[] selectionArgs, TableQueryListener<T> queryListener) {
        checkThread();
        try (Cursor cursor = mSQLiteDatabase.rawQuery(sql, selectionArgs)) {
            return queryListener.onCompleted(cursor);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, TAG, true);
        }
        return null;
    }

    /**
     * Inserts the row, or replaces an existing row that has the same unique key. Returns the row
     * ID, or -1 on failure.
     */
    protected long execReplace(ContentValues values) {
        checkThread();
        return mSQLiteDatabase.replace(getTableName(), null, values);
    }

    /**
     * Unlike the query helpers, this one does not catch exceptions, so SQL errors reach the
     * caller.
     */
    protected void execSQL(String sql) {
        checkThread();
        mSQLiteDatabase.execSQL(sql);
    }

    /**
     * If runnable throws, setTransactionSuccessful is skipped and endTransaction rolls back. The
     * exception is reported and logged but not rethrown, so the caller cannot see that the work
     * failed.
     */
    protected void execTransaction(Runnable runnable) {
        checkThread();
        try {
            mSQLiteDatabase.beginTransactionNonExclusive();
            runnable.run();
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, TAG, true);
        } finally {
            mSQLiteDatabase.endTransaction();
        }
    }

    /**
     * result stays null when callable throws, and the transaction then rolls back. A null return
     * therefore also covers failure.
     */
    protected <T> T execTransaction(Callable<T> callable) {
        checkThread();
        T result = null;
        try {
            mSQLiteDatabase.beginTransactionNonExclusive();
            result = callable.call();
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, TAG, true);
        } finally {
            mSQLiteDatabase.endTransaction();
        }
        return result;
    }

    /**
     * A null where clause deletes every row and returns how many were removed. The table itself
     * stays in place.
     */
    protected int execTruncateTable() {
        checkThread();
        return mSQLiteDatabase.delete(getTableName(), null, null);
    }

    protected int execUpdate(ContentValues values, String whereClause, String[] whereArgs) {
        checkThread();
        return mSQLiteDatabase.update(getTableName(), values, whereClause, whereArgs);
    }

    public abstract String getTableName();

    /**
     * TextUtils.isEmpty also treats a null cache as unset, so the first call fills it from the
     * runtime class.
     */
    protected String getClassName() {
        if (TextUtils.isEmpty(mClassName)) {
            mClassName = getClass().getSimpleName();
        }
        return mClassName;
    }

    /**
     * Skips checkThread and returns the cursor open, so the caller must close it.
     */
    public Cursor rawQueryInDebugMode(String query) {
        return mSQLiteDatabase.rawQuery(query, null);
    }

    /**
     * Empty by default; receives the old and new schema versions for subclasses to act on.
     */
    public void onGlobalInitComplete(int oldVersion, int newVersion) {}

    /**
     * Must run before any helper that has no database parameter, because they all dereference this
     * field.
     */
    protected void setSQLiteDatabase(SQLiteDatabase sqLiteDatabase) {
        this.mSQLiteDatabase = sqLiteDatabase;
    }

    /**
     * Empty migration hooks run from here on, one for each version from 2 to 67, the value of
     * DbConst.VERSION. A subclass overrides only the versions where its table changes.
     */
    public void upgradeTableToV2(SQLiteDatabase db) {}

    public void upgradeTableToV3(SQLiteDatabase db) {}

    public void upgradeTableToV4(SQLiteDatabase db) {}

    public void upgradeTableToV5(SQLiteDatabase db) {}

    public void upgradeTableToV6(SQLiteDatabase db) {}

    public void upgradeTableToV7(SQLiteDatabase db) {}

    public void upgradeTableToV8(SQLiteDatabase db) {}

    public void upgradeTableToV9(SQLiteDatabase db) {}

    public void upgradeTableToV10(SQLiteDatabase db) {}

    public void upgradeTableToV11(SQLiteDatabase db) {}

    public void upgradeTableToV12(SQLiteDatabase db) {}

    public void upgradeTableToV13(SQLiteDatabase db) {}

    public void upgradeTableToV14(SQLiteDatabase db) {}

    public void upgradeTableToV15(SQLiteDatabase db) {}

    public void upgradeTableToV16(SQLiteDatabase db) {}

    public void upgradeTableToV17(SQLiteDatabase db) {}

    public void upgradeTableToV18(SQLiteDatabase db) {}

    public void upgradeTableToV19(SQLiteDatabase db) {}

    public void upgradeTableToV20(SQLiteDatabase db) {}

    public void upgradeTableToV21(SQLiteDatabase db) {}

    public void upgradeTableToV22(SQLiteDatabase db) {}

    public void upgradeTableToV23(SQLiteDatabase db) {}

    public void upgradeTableToV24(SQLiteDatabase db) {}

    public void upgradeTableToV25(SQLiteDatabase db) {}

    public void upgradeTableToV26(SQLiteDatabase db) {}

    public void upgradeTableToV27(SQLiteDatabase db) {}

    public void upgradeTableToV28(SQLiteDatabase db) {}

    public void upgradeTableToV29(SQLiteDatabase db) {}

    public void upgradeTableToV30(SQLiteDatabase db) {}

    public void upgradeTableToV31(SQLiteDatabase db) {}

    public void upgradeTableToV32(SQLiteDatabase db) {}

    public void upgradeTableToV33(SQLiteDatabase db) {}

    public void upgradeTableToV34(SQLiteDatabase db) {}

    public void upgradeTableToV35(SQLiteDatabase db) {}

    public void upgradeTableToV36(SQLiteDatabase db) {}

    public void upgradeTableToV37(SQLiteDatabase db) {}

    public void upgradeTableToV38(SQLiteDatabase db) {}

    public void upgradeTableToV39(SQLiteDatabase db) {}

    public void upgradeTableToV40(SQLiteDatabase db) {}

    public void upgradeTableToV41(SQLiteDatabase db) {}

    public void upgradeTableToV42(SQLiteDatabase db) {}

    public void upgradeTableToV43(SQLiteDatabase db) {}

    public void upgradeTableToV44(SQLiteDatabase db) {}

    public void upgradeTableToV45(SQLiteDatabase db) {}

    public void upgradeTableToV46(SQLiteDatabase db) {}

    public void upgradeTableToV47(SQLiteDatabase db) {}

    public void upgradeTableToV48(SQLiteDatabase db) {}

    public void upgradeTableToV49(SQLiteDatabase db) {}

    public void upgradeTableToV50(SQLiteDatabase db) {}

    public void upgradeTableToV51(SQLiteDatabase db) {}

    public void upgradeTableToV52(SQLiteDatabase db) {}

    public void upgradeTableToV53(SQLiteDatabase db) {}

    public void upgradeTableToV54(SQLiteDatabase db) {}

    public void upgradeTableToV55(SQLiteDatabase db) {}

    public void upgradeTableToV56(SQLiteDatabase db) {}

    public void upgradeTableToV57(SQLiteDatabase db) {}

    public void upgradeTableToV58(SQLiteDatabase db) {}

    public void upgradeTableToV59(SQLiteDatabase db) {}

    public void upgradeTableToV60(SQLiteDatabase db) {}

    public void upgradeTableToV61(SQLiteDatabase db) {}

    public void upgradeTableToV62(SQLiteDatabase db) {}

    public void upgradeTableToV63(SQLiteDatabase db) {}

    public void upgradeTableToV64(SQLiteDatabase db) {}

    public void upgradeTableToV65(SQLiteDatabase db) {}

    public void upgradeTableToV66(SQLiteDatabase db) {}

    public void upgradeTableToV67(SQLiteDatabase db) {}
}
