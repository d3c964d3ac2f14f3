/*
 * Stores RenlaliaUser rows in one SQLite table and pages them back by gender, optionally filtered
 * by grade or by area. Each query binds its arguments, orders by insert_dt descending, limits with
 * "0,24" and maps columns through the same cursor loop. Paging works by passing the insert_dt of
 * one page's last user as lastUpTime for the next page, and 0 starts from the newest row. The
 * grade column is written from and read into the user's online minutes. saveUsers writes through
 * execReplace, and the upgrade hooks add the area, voice intro and grade columns.
 */
package database.cache;

import cn.velmeria.common.torvedor.db.TableQueryListener;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import renlalia.model.RenlaliaUser;

/**
 * Cache of RenlaliaUser rows keyed by user id. Every list query returns at most 24 rows, newest
 * insert time first.
 */
public class RenlaliaTable extends DatabaseTable
{
	public void deleteByGender(int type)
	{
		// A type of 0 deletes every row. Any other value deletes only rows with that gender,
		// concatenated into the clause.
		if (type == 0)
		{
			this.execDelete(null, null);
		}
		else
		{
			String where = Field.FIELD_GENDER + " = " + type;
			this.execDelete(where, null);
		}
	}

	public List<RenlaliaUser> queryByGenderAndGrade(int type, long grade, long lastUpTime)
	{
		StringBuilder whereClause = new StringBuilder();
		String[] whereArgs = null;
		// With lastUpTime 0 the insert_dt bound is left out, which gives the first page. grade is
		// a strict upper bound: 50 returns rows whose grade is at most 49.
		if (lastUpTime == 0)
		{
			whereClause.append(Field.FIELD_GENDER).append(" = ? AND ").append(Field.FIELD_GRADE).append(" < ?");
			whereArgs = new String[2];
			whereArgs[0] = String.valueOf(type);
			whereArgs[1] = String.valueOf(grade);
		}
		else
		{
			whereClause.append(Field.FIELD_GENDER).append(" = ? AND ").append(Field.FIELD_GRADE).append(" < ?")
					.append(" and ").append(Field.FIELD_INSERT_DT).append(" < ?");
			whereArgs = new String[3];
			whereArgs[0] = String.valueOf(type);
			whereArgs[1] = String.valueOf(grade);
			whereArgs[2] = String.valueOf(lastUpTime);
		}
		// "0,24" means offset 0 and at most 24 rows, so later pages come from the insert_dt bound
		// rather than from an offset.
		return this
				.execQuery(null, whereClause.toString(), whereArgs, null, null, Field.FIELD_INSERT_DT + " DESC", "0,24",
						new TableQueryListener<List<RenlaliaUser>>()
						{

							// The list belongs to this listener instance, so each call starts with
							// an empty list.
							List<RenlaliaUser> list = new ArrayList<RenlaliaUser>();

							@Override
							public List<RenlaliaUser> onCompleted(Cursor cursor)
							{
								while (cursor.moveToNext())
								{
									int userId = cursor.getInt(cursor.getColumnIndex(Field.FIELD_USER_ID));
									String user_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_USER_NAME));
									int gender = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GENDER));
									String birthday = cursor.getString(cursor.getColumnIndex(Field.FIELD_BIRTHDAY));
									String field_area = cursor.getString(cursor.getColumnIndex(Field.FIELD_AREA));
									int field_voice_intro = cursor.getInt(cursor
											.getColumnIndex(Field.FIELD_VOICE_INTRO));
									long insertDt = cursor.getLong(cursor.getColumnIndex(Field.FIELD_INSERT_DT));
									int grade = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GRADE));
									RenlaliaUser entry = new RenlaliaUser();
									entry.setUserId(userId);
									entry.setUserName(user_name);
									entry.setGender(gender);
									entry.setBirthday(birthday);
									entry.setArea(field_area);
									entry.setVoiceIntroState(field_voice_intro);
									entry.setInsertDate(insertDt);
									// The grade column goes into online minutes, the same field
									// saveUsers writes it from.
									entry.setOnlineMinutes(grade);
									list.add(entry);
								}
								return list;
							}
						});
	}

	public List<RenlaliaUser> queryByGenderBefore(int type, long lastUpTime)
	{
		String[] whereArgs = null;
		String whereClause = "";
		// The two branches differ only in the insert_dt bound. A nonzero lastUpTime adds the
		// second argument.
		if (lastUpTime != 0)
		{
			whereArgs = new String[2];
			whereArgs[0] = String.valueOf(type);
			whereArgs[1] = String.valueOf(lastUpTime);
			whereClause = Field.FIELD_GENDER + " = ? AND " + Field.FIELD_INSERT_DT + " < ?";
		}
		else
		{
			whereArgs = new String[1];
			whereArgs[0] = String.valueOf(type);
			whereClause = Field.FIELD_GENDER + " = ?";
		}

		return this.execQuery(null, whereClause, whereArgs, null, null, Field.FIELD_INSERT_DT + " DESC", "0,24",
				new TableQueryListener<List<RenlaliaUser>>()
				{

					List<RenlaliaUser> list = new ArrayList<RenlaliaUser>();

					@Override
					public List<RenlaliaUser> onCompleted(Cursor cursor)
					{
						while (cursor.moveToNext())
						{
							int userId = cursor.getInt(cursor.getColumnIndex(Field.FIELD_USER_ID));
							String user_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_USER_NAME));
							int gender = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GENDER));
							String birthday = cursor.getString(cursor.getColumnIndex(Field.FIELD_BIRTHDAY));
							String field_area = cursor.getString(cursor.getColumnIndex(Field.FIELD_AREA));
							int field_voice_intro = cursor.getInt(cursor.getColumnIndex(Field.FIELD_VOICE_INTRO));
							long insertDt = cursor.getLong(cursor.getColumnIndex(Field.FIELD_INSERT_DT));
							int grade = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GRADE));
							RenlaliaUser entry = new RenlaliaUser();
							entry.setUserId(userId);
							entry.setUserName(user_name);
							entry.setGender(gender);
							entry.setBirthday(birthday);
							entry.setArea(field_area);
							entry.setVoiceIntroState(field_voice_intro);
							entry.setInsertDate(insertDt);
							entry.setOnlineMinutes(grade);
							list.add(entry);
						}
						return list;
					}
				});
	}

	public List<RenlaliaUser> queryByGenderAndArea(int type, String area, long lastUpTime)
	{
		StringBuilder whereClause = new StringBuilder();
		String[] whereArgs = null;
		// area is bound as the LIKE pattern exactly as passed, so any wildcards must come from the
		// caller. Without wildcards only an exact match is returned, ignoring ASCII case under
		// SQLite's LIKE.
		if (lastUpTime == 0)
		{
			whereClause.append(Field.FIELD_GENDER).append(" = ? and ").append(Field.FIELD_AREA).append(" LIKE ?");
			whereArgs = new String[2];
			whereArgs[0] = String.valueOf(type);
			whereArgs[1] = area;
		}
		else
		{
			whereClause.append(Field.FIELD_GENDER).append(" = ? and ").append(Field.FIELD_AREA).append(" LIKE ?")
					.append(" and ").append(Field.FIELD_INSERT_DT).append(" < ?");
			whereArgs = new String[3];
			whereArgs[0] = String.valueOf(type);
			whereArgs[1] = area;
			whereArgs[2] = String.valueOf(lastUpTime);
		}
		return this
				.execQuery(null, whereClause.toString(), whereArgs, null, null, Field.FIELD_INSERT_DT + " DESC", "0,24",
						new TableQueryListener<List<RenlaliaUser>>()
						{

							List<RenlaliaUser> list = new ArrayList<RenlaliaUser>();

							@Override
							public List<RenlaliaUser> onCompleted(Cursor cursor)
							{
								while (cursor.moveToNext())
								{
									int userId = cursor.getInt(cursor.getColumnIndex(Field.FIELD_USER_ID));
									String user_name = cursor.getString(cursor.getColumnIndex(Field.FIELD_USER_NAME));
									int gender = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GENDER));
									String birthday = cursor.getString(cursor.getColumnIndex(Field.FIELD_BIRTHDAY));
									String field_area = cursor.getString(cursor.getColumnIndex(Field.FIELD_AREA));
									int field_voice_intro = cursor.getInt(cursor
											.getColumnIndex(Field.FIELD_VOICE_INTRO));
									long insertDt = cursor.getLong(cursor.getColumnIndex(Field.FIELD_INSERT_DT));
									int grade = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GRADE));
									RenlaliaUser entry = new RenlaliaUser();
									entry.setUserId(userId);
									entry.setUserName(user_name);
									entry.setGender(gender);
									entry.setBirthday(birthday);
									entry.setArea(field_area);
									entry.setVoiceIntroState(field_voice_intro);
									entry.setInsertDate(insertDt);
									entry.setOnlineMinutes(grade);
									list.add(entry);
								}
								return list;
							}
						});
	}

	/**
	 * A null or empty list writes nothing. Each user is one execReplace call with no transaction
	 * opened here, so if a later call fails, the earlier users stay written.
	 */
	public void saveUsers(List<RenlaliaUser> userList)
	{
		if (userList != null && !userList.isEmpty())
		{
			ContentValues contentValues;
			for (RenlaliaUser user : userList)
			{
				contentValues = new ContentValues();
				contentValues.put(Field.FIELD_USER_ID, user.getUserId());
				contentValues.put(Field.FIELD_USER_NAME, user.getUserName());
				contentValues.put(Field.FIELD_GENDER, user.getGender());
				contentValues.put(Field.FIELD_BIRTHDAY, user.getBirthday());
				contentValues.put(Field.FIELD_INSERT_DT, user.getInsertDate());
				contentValues.put(Field.FIELD_AREA, user.getArea());
				contentValues.put(Field.FIELD_VOICE_INTRO, user.getVoiceIntroState());
				contentValues.put(Field.FIELD_GRADE, user.getOnlineMinutes());
				this.execReplace(contentValues);
			}
		}
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		ContentValues columns = new ContentValues();
		columns.put(Field.FIELD_USER_ID, "INTEGER");
		columns.put(Field.FIELD_GENDER, "INTEGER");
		columns.put(Field.FIELD_BIRTHDAY, "TEXT");
		columns.put(Field.FIELD_INSERT_DT, "BIGINT");
		columns.put(Field.FIELD_USER_NAME, "TEXT");
		columns.put(Field.FIELD_AREA, "TEXT");
		columns.put(Field.FIELD_VOICE_INTRO, "INTEGER");
		columns.put(Field.FIELD_GRADE, "INTEGER");
		// user_id is passed to execCreateTable as the key column.
		this.execCreateTable(db, columns, Field.FIELD_USER_ID);
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}

	@Override
	public void upgradeTableToV6(SQLiteDatabase db)
	{
		try
		{
			// Existing rows get an empty area and voice intro 0. If the first alter fails the
			// second is skipped, and the error is reported and logged, not rethrown.
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_AREA + " text default ''");
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_VOICE_INTRO + " integer default 0");
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}
	}

	@Override
	public void upgradeTableToV20(SQLiteDatabase db)
	{
		try
		{
			// Existing rows get grade 0, so they match any grade bound above 0 in
			// queryByGenderAndGrade.
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_GRADE + " integer default 0");
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}
	}

	private static final String TABLE_NAME = "t_renlalia";

	private static final String TAG = "TableRenlalia";

	public static final class Field
	{
		public static final String FIELD_USER_ID = "user_id";
		public static final String FIELD_USER_NAME = "user_name";
		public static final String FIELD_GENDER = "gender";
		public static final String FIELD_BIRTHDAY = "birthday";
		public static final String FIELD_INSERT_DT = "insert_dt";
		public static final String FIELD_AREA = "field_area";
		public static final String FIELD_VOICE_INTRO = "field_voice_intro";
		public static final String FIELD_GRADE = "grade";
	}

}
