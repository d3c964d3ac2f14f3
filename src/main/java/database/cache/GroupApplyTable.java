/*
 * Caches group join applications in one SQLite table, storing each as a PageRange whose end holds
 * the applying user id and whose start holds the group id. The pair (apply_user_id, group_id)
 * identifies an application: saveApply updates a matching row or inserts a new one, and
 * existsApply and deleteByApplyUserAndGroup match the same columns. The two public queries share
 * one cursor-to-PageRange mapping. queryApplies, used in the V19 upgrade, also reads user_id so
 * that it can be copied into apply_user_id. countUnread depends on read_state, which saveApply
 * writes only when it inserts.
 */
package database.cache;

import cn.velmeria.common.torvedor.db.TableQueryListener;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import friend.model.FriendInfo;
import group.model.PageRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupApplyTable extends DatabaseTable
{
	public void clear()
	{
		this.execTruncateTable();
	}

	/**
	 * Unlike clear, which uses the truncate helper, this deletes through execDelete with no where
	 * clause.
	 */
	public void deleteAll()
	{
		this.execDelete(null, null);
	}

	/**
	 * Removes every application of that user across all groups. The id is concatenated into the
	 * clause, not bound.
	 */
	public void deleteByApplyUser(int applyUserId)
	{
		String where = Field.FIELD_APPLY_USER_ID + " = " + applyUserId;
		this.execDelete(where, null);
	}

	public void deleteByApplyUserAndGroup(int applyUserId, int groupId)
	{
		String where = Field.FIELD_APPLY_USER_ID + " = " + applyUserId + " and " + Field.FIELD_GROUP_ID + " = "
				+ groupId;
		this.execDelete(where, null);
	}

	/**
	 * True when at least one row has this user and group pair, the same pair saveApply uses as its
	 * key.
	 */
	public boolean existsApply(int applyUserId, int groupId)
	{
		return countWhere(Field.FIELD_APPLY_USER_ID + " = " + applyUserId + " and " + Field.FIELD_GROUP_ID + " = "
				+ groupId) > 0;
	}

	public List<PageRange> queryAllApplies()
	{
		// Returns every row, newest apply_time first, with no limit. An empty table gives an empty
		// list.
		return this.execQuery(null, null, null, null, null, Field.FIELD_APPLY_TIME + " desc",
				new TableQueryListener<List<PageRange>>()
				{
					List<PageRange> list = new ArrayList<PageRange>();

					@Override
					public List<PageRange> onCompleted(Cursor cursor)
					{
						while (cursor.moveToNext())
						{
							int apply_user_id = cursor.getInt(cursor.getColumnIndex(Field.FIELD_APPLY_USER_ID));
							String user_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_USER_NAME));
							int group_id = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GROUP_ID));
							String web_path = cursor.getString(cursor.getColumnIndex(Field.FIELD_WEB_PATH));
							String file_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_FILE_NAME));
							long apply_time = cursor.getLong(cursor.getColumnIndex(Field.FIELD_APPLY_TIME));
							int apply_state = cursor.getInt(cursor.getColumnIndex(Field.FIELD_APPLY_STATE));
							int readState = cursor.getInt(cursor.getColumnIndex(Field.FIELD_READ_STATE));
							PageRange applyInfo = new PageRange();
							// end receives apply_user_id and start receives group_id, mirroring
							// how saveApply reads them. user_id is not read here.
							applyInfo.setEnd(apply_user_id);
							applyInfo.setStart(group_id);
							applyInfo.setUserName(user_name);
							applyInfo.setWebPath(web_path);
							applyInfo.setFileName(file_name);
							applyInfo.setApplyTime(apply_time);
							applyInfo.setApplyState(apply_state);
							applyInfo.setReadState(readState);
							list.add(applyInfo);
						}
						return list;
					}
				});
	}

	public List<PageRange> queryPendingApplies()
	{
		// Keeps only the master user's own applications whose apply_state is 2, with both values
		// bound. No order is requested.
		String whereClause = Field.FIELD_APPLY_USER_ID + " = ? and " + Field.FIELD_APPLY_STATE + " = ?";
		String[] whereArgs = { String.valueOf(MasterManager.getMasterId()), String.valueOf(2) };

		return this.execQuery(null, whereClause, whereArgs, new TableQueryListener<List<PageRange>>()
		{
			List<PageRange> list = new ArrayList<PageRange>();

			@Override
			public List<PageRange> onCompleted(Cursor cursor)
			{
				while (cursor.moveToNext())
				{
					int apply_user_id = cursor.getInt(cursor.getColumnIndex(Field.FIELD_APPLY_USER_ID));
					String user_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_USER_NAME));
					int group_id = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GROUP_ID));
					String web_path = cursor.getString(cursor.getColumnIndex(Field.FIELD_WEB_PATH));
					String file_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_FILE_NAME));
					long apply_time = cursor.getLong(cursor.getColumnIndex(Field.FIELD_APPLY_TIME));
					int apply_state = cursor.getInt(cursor.getColumnIndex(Field.FIELD_APPLY_STATE));
					int readState = cursor.getInt(cursor.getColumnIndex(Field.FIELD_READ_STATE));
					PageRange applyInfo = new PageRange();
					applyInfo.setEnd(apply_user_id);
					applyInfo.setStart(group_id);
					applyInfo.setUserName(user_name);
					applyInfo.setWebPath(web_path);
					applyInfo.setFileName(file_name);
					applyInfo.setApplyTime(apply_time);
					applyInfo.setApplyState(apply_state);
					applyInfo.setReadState(readState);
					list.add(applyInfo);
				}
				return list;
			}
		});
	}

	/**
	 * Counts rows whose read_state is 0. Rows that existed before upgrade V12 default to 1, so
	 * they are not counted.
	 */
	public int countUnread()
	{
		String where = Field.FIELD_READ_STATE + " = 0";
		return this.countWhere(where);
	}

	public void saveApply(PageRange applyInfo)
	{
		if (applyInfo == null)
			return;

		// getEnd supplies apply_user_id and getStart supplies group_id, the same pair existsApply
		// checks.
		String where = Field.FIELD_APPLY_USER_ID + " = " + applyInfo.getEnd() + " and " + Field.FIELD_GROUP_ID + " = "
				+ applyInfo.getStart();
		boolean exists = this.execCount(where) > 0;

		ContentValues cv = new ContentValues();
		cv.put(Field.FIELD_APPLY_USER_ID, applyInfo.getEnd());
		cv.put(Field.FIELD_USER_NAME, applyInfo.getUserName());
		cv.put(Field.FIELD_GROUP_ID, applyInfo.getStart());
		cv.put(Field.FIELD_WEB_PATH, applyInfo.getWebPath());
		cv.put(Field.FIELD_FILE_NAME, applyInfo.getFileName());
		cv.put(Field.FIELD_APPLY_STATE, applyInfo.getApplyState());
		cv.put(Field.FIELD_APPLY_TIME, applyInfo.getApplyTime());
		// On update read_state is absent from cv, so an existing row keeps its read state while
		// its other fields are refreshed. Only a new row takes read_state from applyInfo.
		if (exists)
		{
			this.execUpdate(cv, where, null);
		}
		else
		{
			cv.put(Field.FIELD_READ_STATE, applyInfo.getReadState());
			this.execInsert(cv);
		}
	}

	/**
	 * The caller's values are applied unchanged to every row of that applying user, in all groups.
	 */
	public void updateByApplyUser(int applyUserId, ContentValues cv)
	{
		String where = Field.FIELD_APPLY_USER_ID + " = " + applyUserId;
		this.execUpdate(cv, where, null);
	}

	/**
	 * Sets apply_state to 3 on every application for the group, whatever its user or earlier
	 * state.
	 */
	public void markGroupExpired(int groupId)
	{
		ContentValues columns = new ContentValues();
		columns.put(Field.FIELD_APPLY_STATE, 3);
		String whereClause = Field.FIELD_GROUP_ID + " =?";
		this.execUpdate(columns, whereClause, new String[] { String.valueOf(groupId) });
	}

	public void markAllRead()
	{
		ContentValues columns = new ContentValues();
		columns.put(Field.FIELD_READ_STATE, 1);
		// Only rows at 0 are touched, so rows already holding any other value keep it.
		String whereClause = Field.FIELD_READ_STATE + " =?";
		this.execUpdate(columns, whereClause, new String[] { String.valueOf(0) });
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		ContentValues columns = new ContentValues();
		columns.put(Field.FIELD_USER_ID, "INTEGER");
		columns.put(Field.FIELD_APPLY_USER_ID, "INTEGER");
		columns.put(Field.FIELD_GROUP_ID, "INTEGER");
		columns.put(Field.FIELD_USER_NAME, "TEXT");
		columns.put(Field.FIELD_WEB_PATH, "TEXT");
		columns.put(Field.FIELD_FILE_NAME, "TEXT");
		columns.put(Field.FIELD_APPLY_STATE, "TINYINT");
		columns.put(Field.FIELD_APPLY_TIME, "BIGINT");
		columns.put(Field.FIELD_READ_STATE, "TINYINT");
		// user_id is passed to execCreateTable as the key column, while the public methods
		// identify rows by apply_user_id and group_id.
		this.execCreateTable(db, columns, Field.FIELD_USER_ID);
	}

	@Override
	public void upgradeTableToV8(SQLiteDatabase db)
	{
		this.createTable(db);
	}

	@Override
	public void upgradeTableToV12(SQLiteDatabase db)
	{
		try
		{
			// Existing rows get read_state 1 and so count as read. A failed alter is reported and
			// logged, not rethrown.
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_READ_STATE + " tinyint default 1");
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}
	}

	@Override
	public void upgradeTableToV19(SQLiteDatabase db)
	{
		try
		{

			// If the first alter fails the second is skipped, but the migration below still runs.
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_APPLY_USER_ID + " integer default 0");
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_GROUP_ID + " integer default 0");
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}

		// 把旧记录的 user_id 迁移到新增的 apply_user_id 列
		List<PageRange> list = queryApplies(db);
		// Each row's user_id is copied into apply_user_id by an update matched on user_id. With N
		// rows this runs N updates, and rows sharing a user_id get the same value.
		Iterator<PageRange> iterator = list.iterator();
		while (iterator.hasNext())
		{
			PageRange friend = iterator.next();
			ContentValues values = new ContentValues();
			values.put(Field.FIELD_APPLY_USER_ID, friend.getUserId());
			db.update(TABLE_NAME, values, Field.FIELD_USER_ID + " = " + friend.getUserId(), null);
		}
	}

	/**
	 * Same mapping as the public queries, plus the user id, ordered by apply_time descending.
	 */
	private List<PageRange> queryApplies(SQLiteDatabase db)
	{
		return this.execQuery(null, null, null, null, null, Field.FIELD_APPLY_TIME + " desc",
				new TableQueryListener<List<PageRange>>()
		{
			List<PageRange> list = new ArrayList<PageRange>();

			@Override
			public List<PageRange> onCompleted(Cursor cursor)
			{
				while (cursor.moveToNext())
				{
					int apply_user_id = cursor.getInt(cursor.getColumnIndex(Field.FIELD_APPLY_USER_ID));
					int user_id = cursor.getInt(cursor.getColumnIndex(Field.FIELD_USER_ID));
					String user_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_USER_NAME));
					int group_id = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GROUP_ID));
					String web_path = cursor.getString(cursor.getColumnIndex(Field.FIELD_WEB_PATH));
					String file_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_FILE_NAME));
					long apply_time = cursor.getLong(cursor.getColumnIndex(Field.FIELD_APPLY_TIME));
					int apply_state = cursor.getInt(cursor.getColumnIndex(Field.FIELD_APPLY_STATE));
					int readState = cursor.getInt(cursor.getColumnIndex(Field.FIELD_READ_STATE));
					PageRange applyInfo = new PageRange();
					applyInfo.setUserId(user_id);
					applyInfo.setEnd(apply_user_id);
					applyInfo.setStart(group_id);
					applyInfo.setUserName(user_name);
					applyInfo.setWebPath(web_path);
					applyInfo.setFileName(file_name);
					applyInfo.setApplyTime(apply_time);
					applyInfo.setApplyState(apply_state);
					applyInfo.setReadState(readState);
					list.add(applyInfo);
				}
				return list;
			}
		});
	}

	/**
	 * Thin wrapper over execCount shared by existsApply and countUnread.
	 */
	private int countWhere(String whereClause)
	{
		return this.execCount(whereClause);
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}

	private static final String TABLE_NAME = "t_member_apply_info";

	private static final String TAG = "TableGroupApplyInfo";

	public static final class Field
	{

		public static final String FIELD_USER_ID = "user_id";
		public static final String FIELD_USER_NAME = "user_name";
		public static final String FIELD_GROUP_ID = "group_id";
		public static final String FIELD_WEB_PATH = "web_path";
		public static final String FIELD_FILE_NAME = "file_name";
		public static final String FIELD_APPLY_STATE = "apply_state";
		public static final String FIELD_APPLY_TIME = "apply_time";
		public static final String FIELD_READ_STATE = "read_state";
		public static final String FIELD_APPLY_USER_ID = "apply_user_id";

	}

}
