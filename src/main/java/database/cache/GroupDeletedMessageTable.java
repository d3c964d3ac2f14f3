/*
 * Records, per group, the sms ids of deleted messages, one row per pair. addDeletedSms inserts
 * only when the pair is absent, so repeat calls add nothing. queryDeletedSmsIds collects a group's
 * rows through SetResultListener into a new HashSet, and deleteByGroup removes all of a group's
 * rows.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.HashSet;
import java.util.Set;

public class GroupDeletedMessageTable extends DatabaseTable
{
	public void deleteByGroup(int groupId)
	{
		String where = Field.FIELD_GROUP_ID + " = " + groupId;
		this.execDelete(where, null);
	}

	public Set<Long> queryDeletedSmsIds(int groupId)
	{
		Set<Long> idSet = new HashSet<Long>();
		String selection = "select * from " + TABLE_NAME + " where " + Field.FIELD_GROUP_ID + " = " + groupId;
		String where = Field.FIELD_GROUP_ID + " = ?";
		return this.execQuery(null, where, new String[] { String.valueOf(groupId) }, new SetResultListener(idSet));
	}

	public void addDeletedSms(int groupId, long smsId)
	{
		String where = Field.FIELD_GROUP_ID + " = " + groupId + " and " + Field.FIELD_SMS_ID + " = " + smsId;
		// The count and the insert are separate calls, and an insert happens only when the count
		// is 0.
		if (this.execCount(where) == 0)
		{
			ContentValues columns = new ContentValues();
			columns.put(Field.FIELD_GROUP_ID, groupId);
			columns.put(Field.FIELD_SMS_ID, smsId);
			this.execInsert(columns);
		}
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		ContentValues columns = new ContentValues();
		columns.put(Field.FIELD_GROUP_ID, "INTEGER");
		columns.put(Field.FIELD_SMS_ID, "BIGINT");
		this.execCreateTable(db, columns);
	}

	@Override
	public void upgradeTableToV8(SQLiteDatabase db)
	{
		this.createTable(db);
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}

	private static final String TABLE_NAME = "t_group_deleted_message";

	public static final class Field
	{
		public static final String FIELD_GROUP_ID = "group_id";
		public static final String FIELD_SMS_ID = "sms_id";
	}

}
