/*
 * Base class for one SQLite table: subclasses name the table, create it and override the empty
 * per-version upgrade hooks, while this class supplies row counting and bulk delete. Counting and
 * deleting run through the two submit methods. When DebugConfig is enabled, these refuse the UI
 * thread. They time the work on a per-table counter and turn any thrown error into a logged,
 * crash-reported null or false result. The database handle must be set via setSQLiteDatabase
 * before these calls, since none of them opens it.
 */
package cn.velmeria.common.torvedor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.velmeria.common.support.perf.DbTransationCounter;
import cn.velmeria.common.support.perf.fx.PerformanceCounterFactory;
import cn.velmeria.common.support.perf.fx.Stopwatch;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.debug.DebugConfig;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.Callable;

/**
 * 数据库表操作基类
 */
public abstract class DataTable {
	/**
	 * Set during field initialisation; getClassName works this early because mClassName has no
	 * initializer that could later reset the cached value.
	 */
	protected final String TAG = getClassName();

	private DbTransationCounter mDbTransationCounter;
	protected SQLiteDatabase mSQLiteDatabase;
	private String mClassName;

	protected DataTable() {
		// getTableName is called from the constructor, before subclass fields are assigned, so a
		// subclass must return its name without relying on its own instance fields; the
		// performance counter is looked up by that name.
		mDbTransationCounter = PerformanceCounterFactory.getCounters(DbTransationCounter.class, getTableName());

		AppLogger.d("DatabaseManager", "create DataTable table-class: " + getClassName());
	}

	protected String getClassName() {
		if (TextUtils.isEmpty(mClassName)) {
			mClassName = this.getClass().getSimpleName();
		}
		return mClassName;
	}

	protected void setSQLiteDatabase(SQLiteDatabase database) {
		mSQLiteDatabase = database;
	}

	/**
	 * Returns 0 both for an empty table and when the query failed, since submit yields null on any
	 * error; the long count is narrowed to int.
	 */
	public int getLineCount() {
		Integer count = submit(new Callable<Integer>() {

			@Override
			public Integer call() throws Exception {
				final String sql = "select count(*) from " + getTableName();
				return (int) mSQLiteDatabase.compileStatement(sql).simpleQueryForLong();
			}
		});
		return count == null ? 0 : count;
	};

	/**
	 * condition is appended verbatim after WHERE, e.g. "age > 3" gives "select count(*) from
	 * <table> where age > 3", so it must be a complete SQL expression.
	 */
	public int getLineCount(final String condition) {
		Integer count = submit(new Callable<Integer>() {

			@Override
			public Integer call() throws Exception {
				final String sql = "select count(*) from " + getTableName() + " where " + condition;
				return (int) mSQLiteDatabase.compileStatement(sql).simpleQueryForLong();
			}
		});
		return count == null ? 0 : count;
	};

	/**
	 * Runs inside a transaction via submit(Runnable); the boolean result is dropped, so callers
	 * cannot tell whether rows were removed.
	 */
	public void deleteAll() {
		submit(new Runnable() {

			@Override
			public void run() {
				mSQLiteDatabase.delete(getTableName(), null, null);
			}
		});
	}

	/**
	 * 执行原始查询语句
	 */
	public Cursor rawQuery(String sqlString) {
		// Unlike the other queries this does not go through submit, so it gets no UI-thread check,
		// timing or error capture, and the caller owns the returned cursor and must close it.
		return mSQLiteDatabase.rawQuery(sqlString, null);
	}

	/**
	 * Runs the callable without a transaction, as used for reads. The UI-thread check comes before
	 * the try, so its error reaches the caller instead of becoming null; any other Throwable,
	 * Errors included, is recorded on the stopwatch, printed, reported to the crash reporter and
	 * yields null.
	 */
	protected <T> T submit(Callable<T> callable) {
		checkOnUiThread();

		T result = null;
		Stopwatch stopwatch = mDbTransationCounter.getDbTransation().begin();

		try {
			result = callable.call();
			// Reached only on success, so the stopwatch records either end or fail, never both.
			stopwatch.end();
		} catch (Throwable e) {
			stopwatch.fail(e);
			e.printStackTrace();

			CrashReport.postCatchedException(e);
		}
		return result;
	}

	/**
	 * Wraps the runnable in a transaction: setTransactionSuccessful is reached only if run returns
	 * normally, so endTransaction in finally commits in that case and rolls back otherwise;
	 * returns true on commit, false after logging and reporting the error.
	 */
	protected boolean submit(Runnable runnable) {
		checkOnUiThread();

		Stopwatch stopWatch = mDbTransationCounter.getDbTransation().begin();
		try {
			mSQLiteDatabase.beginTransaction();
			runnable.run();
			mSQLiteDatabase.setTransactionSuccessful();

			stopWatch.end();
			return true;
		} catch (Throwable e) {
			stopWatch.fail(e);
			e.printStackTrace();

			CrashReport.postCatchedException(e);
			return false;
		} finally {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.endTransaction();
			}
		}
	}

	/**
	 * Enforced only while DebugConfig is enabled; otherwise database work on the UI thread
	 * proceeds without complaint.
	 */
	private void checkOnUiThread() {
		if (DebugConfig.isEnabled()) {
			if (Dispatcher.isOnUiThread()) {
				throw new DatabaseOnMainThreadError("Database Operation MUST NOT On UI Thread!!");
			}
		}
	}

	public abstract String getTableName();

	public abstract void createTable(SQLiteDatabase db);

	/**
	 * Empty upgrade hooks, one per schema version; a table overrides only the versions where its
	 * own schema changed.
	 */
	public void upgradeTableToV2(SQLiteDatabase db) {

	}

	public void upgradeTableToV3(SQLiteDatabase db) {

	}

	public void upgradeTableToV4(SQLiteDatabase db) {

	}

	public void upgradeTableToV5(SQLiteDatabase db) {

	}

	public void upgradeTableToV6(SQLiteDatabase db) {

	}

	public void upgradeTableToV7(SQLiteDatabase db) {

	}

	public void upgradeTableToV8(SQLiteDatabase db) {

	}

	public void upgradeTableToV9(SQLiteDatabase db) {

	}

	public void upgradeTableToV10(SQLiteDatabase db) {

	}

	public void upgradeTableToV11(SQLiteDatabase db) {

	}

	public void upgradeTableToV12(SQLiteDatabase db) {

	}

	public void upgradeTableToV13(SQLiteDatabase db) {

	}

	public void upgradeTableToV14(SQLiteDatabase db) {

	}

	public void upgradeTableToV15(SQLiteDatabase db) {

	}

	public void upgradeTableToV16(SQLiteDatabase db) {

	}

	public void upgradeTableToV17(SQLiteDatabase db) {

	}

	public void upgradeTableToV18(SQLiteDatabase db) {

	}

	public void upgradeTableToV19(SQLiteDatabase db) {

	}

	public void upgradeTableToV20(SQLiteDatabase sqLiteDatabase) {

	}

	public void upgradeTableToV21(SQLiteDatabase sqLiteDatabase) {

	}

	public void upgradeTableToV22(SQLiteDatabase sqLiteDatabase) {

	}

	public void upgradeTableToV23(SQLiteDatabase database) {

	}

	public void upgradeTableToV24(SQLiteDatabase sqLiteDatabase) {

	}

	public void upgradeTableToV25(SQLiteDatabase database) {

	}

	public void upgradeTableToV26(SQLiteDatabase database) {

	}

	public void upgradeTableToV27(SQLiteDatabase database) {

	}

	public void upgradeTableToV28(SQLiteDatabase database) {

	}

	public void upgradeTableToV29(SQLiteDatabase database) {

	}

	public void upgradeTableToV30(SQLiteDatabase database) {

	}

	public void upgradeTableToV31(SQLiteDatabase database) {

	}

	public void upgradeTableToV32(SQLiteDatabase database) {

	}

	public void upgradeTableToV33(SQLiteDatabase database) {

	}

	public void upgradeTableToV34(SQLiteDatabase database) {

	}

	public void upgradeTableToV35(SQLiteDatabase database) {

	}

	public void upgradeTableToV36(SQLiteDatabase database) {

	}

	public void upgradeTableToV37(SQLiteDatabase database) {

	}

	public void upgradeTableToV38(SQLiteDatabase database) {

	}

	public void upgradeTableToV39(SQLiteDatabase database) {

	}

	public void upgradeTableToV40(SQLiteDatabase database) {

	}

	public void upgradeTableToV41(SQLiteDatabase database) {

	}

	/**
	 * Empty hook taking old and current osv values; override it to act once global initialisation
	 * completes.
	 */
	public void onGlobalInitComplete(int oldosv, int curosv){

	}
}
