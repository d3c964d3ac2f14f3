/*
 * Stores gift notifications in one SQLite table and reads them back as GiftSendItem objects in
 * pages of 20, newest reach_dt first. insertNotify writes either one row per gift entry or a
 * single row merged through upsertNotify, which matches on flag plus reach_dt. queryBefore
 * rebuilds items from those rows, markAnimated and markAllAnimated set play_anim to 1, and
 * trimOldNotifies keeps only the newest 100 reach_dt values. The upgradeTableToVn hooks add
 * columns in version order, so a column that queryBefore reads exists only after its hook has run.
 */
package database.cache;

import cn.velmeria.common.torvedor.db.TableQueryListener;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import gift.model.GiftCountEntry;
import gift.model.GiftSendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物通知表
 */
public class GiftNotifyTable extends DatabaseTable
{
	public void clear()
	{
		this.execTruncateTable();
	}

	// 只保留最新的 100 条通知
	public void trimOldNotifies()
	{
		// The cutoff is the reach_dt of the 100th newest row, and rows strictly older are deleted.
		// Example: 150 rows with distinct times lose rows 101 to 150. Rows tied with the cutoff
		// survive, so more than 100 can remain. With 100 or fewer rows the last row is the oldest,
		// so nothing is deleted.
		int listSize = 100;
		String sql = "select * from " + TABLE_NAME + " order by " + Field.FIELD_REACH_DT + " desc limit " + listSize;
		this.execRawQuery(sql, new TableQueryListener<Integer>()
		{

			@Override
			public Integer onCompleted(Cursor cursor)
			{
				// moveToLast is false on an empty table, so no delete runs. The returned 0 is not
				// used.
				if (cursor.moveToLast())
				{
					int rowIdx = cursor.getColumnIndexOrThrow(Field.FIELD_REACH_DT);
					long reachDt = cursor.getLong(rowIdx);
					execDelete(Field.FIELD_REACH_DT + " < ?", new String[] { String.valueOf(reachDt) });
				}
				return 0;
			}
		});
	}

	public List<GiftSendItem> queryBefore(long limitTime)
	{
		String selection = "";
		// A limitTime of 0 leaves the selection empty and reads from the newest row. Any other
		// value returns only older rows, so a caller pages by passing the reach_dt of the previous
		// page's last item.
		if (limitTime != 0)
			selection = Field.FIELD_REACH_DT + "<" + limitTime;

		return this.execQuery(null, selection, null, null, null, Field.FIELD_REACH_DT + " desc", "20",
				new TableQueryListener<List<GiftSendItem>>()
				{
					List<GiftSendItem> list = new ArrayList<GiftSendItem>(0);

					@Override
					public List<GiftSendItem> onCompleted(Cursor cursor)
					{
						while (cursor.moveToNext())
						{
							int rowIdx = cursor.getColumnIndexOrThrow(Field.FIELD_USER_ID);
							int giveId = cursor.getInt(rowIdx);

							rowIdx = cursor.getColumnIndexOrThrow(Field.FIELD_USER_NAME);
							String giveName = cursor.getString(rowIdx);

							rowIdx = cursor.getColumnIndexOrThrow(Field.FIELD_GIFT_ID);
							int giftId = cursor.getInt(rowIdx);

							rowIdx = cursor.getColumnIndexOrThrow(Field.FIELD_GIFT_COUNT);
							int giftCount = cursor.getInt(rowIdx);

							rowIdx = cursor.getColumnIndexOrThrow(Field.FIELD_REACH_DT);
							long reachDt = cursor.getLong(rowIdx);

							rowIdx = cursor.getColumnIndexOrThrow(Field.FIELD_PLAY_ANIM);
							boolean played = cursor.getInt(rowIdx) == 1;

							// product_id, give_module and product_cnt are looked up with
							// getColumnIndex rather than getColumnIndexOrThrow. These columns come
							// from upgrades V21, V35 and V36.
							rowIdx = cursor.getColumnIndex(Field.FIELD_PRODUCT_ID);
							int productId = cursor.getInt(rowIdx);

							int giveModule = cursor.getInt(cursor.getColumnIndex(Field.FIELD_GIVE_MODULE));

							int productCnt = cursor.getInt(cursor.getColumnIndex(Field.FIELD_PRODUCT_CNT));

							// Rows with neither a product_id nor a gift_id are dropped, so a page
							// can hold fewer than 20 items even when older rows remain.
							if (productId == 0 && giftId == 0)
								continue;

							// Columns map back as insertNotify wrote them: user_id and user_name
							// go to the constructor, give_module to the send count, product_id to
							// the price, product_cnt to the multiplier and play_anim to the
							// checked flag.
							GiftSendItem giftNotify = new GiftSendItem(giveId, giveName, reachDt);
							giftNotify.setSendCount(giveModule);
							giftNotify.setPrice(productId);
							giftNotify.setMultiplier(productCnt);
							giftNotify.setChecked(played);
							// An entry is added only when gift_id and gift_count are both nonzero.
							// Each row yields its own item, so per-entry rows come back as
							// separate items.
							if (giftId != 0 && giftCount != 0)
								giftNotify.addItem(giftId, giftCount);
							list.add(giftNotify);
						}
						return list;
					}
				});
	}

	public void markAllAnimated()
	{
		ContentValues columns = new ContentValues();
		columns.put(Field.FIELD_PLAY_ANIM, 1);
		this.execUpdate(columns, null, null);
	}

	public void markAnimated(int productId, long reachDt)
	{
		// Both keys must be positive, otherwise nothing is updated. Every row sharing that
		// reach_dt and product_id pair is marked.
		if (productId > 0 && reachDt > 0)
		{
			ContentValues columns = new ContentValues();
			columns.put(Field.FIELD_PLAY_ANIM, 1);
			this.execUpdate(columns, Field.FIELD_REACH_DT + "=? and " + Field.FIELD_PRODUCT_ID + "=?",
					new String[] { String.valueOf(reachDt), String.valueOf(productId) });
		}
	}

	public void insertNotify(GiftSendItem giftNotify)
	{
		if (giftNotify == null)
			return;

		// A zero price with gift entries becomes one plain insert per entry, each with play_anim
		// forced to 1. Every other item becomes a single row without gift_id or gift_count, and
		// its play_anim follows isChecked.
		if (giftNotify.getPrice() == 0 && !giftNotify.getItems().isEmpty())
		{
			for (GiftCountEntry entry : giftNotify.getItems())
			{
				ContentValues cv = new ContentValues();
				cv.put(Field.FIELD_USER_ID, giftNotify.getGiftId());
				cv.put(Field.FIELD_USER_NAME, giftNotify.getGiftName());
				cv.put(Field.FIELD_REACH_DT, giftNotify.getTimestamp());
				cv.put(Field.FIELD_PRODUCT_ID, giftNotify.getPrice());
				cv.put(Field.FIELD_FLAG, giftNotify.getId());
				cv.put(Field.FIELD_GIFT_ID, entry.getId());
				cv.put(Field.FIELD_GIFT_COUNT, entry.getCount());
				cv.put(Field.FIELD_PLAY_ANIM, 1);
				cv.put(Field.FIELD_GIVE_MODULE, giftNotify.getSendCount());
				cv.put(Field.FIELD_PRODUCT_CNT, giftNotify.getMultiplier());
				this.execInsert(cv);
			}
		}
		else
		{
			ContentValues cv = new ContentValues();
			cv.put(Field.FIELD_USER_ID, giftNotify.getGiftId());
			cv.put(Field.FIELD_USER_NAME, giftNotify.getGiftName());
			cv.put(Field.FIELD_REACH_DT, giftNotify.getTimestamp());
			cv.put(Field.FIELD_PRODUCT_ID, giftNotify.getPrice());
			cv.put(Field.FIELD_GIVE_MODULE, giftNotify.getSendCount());
			cv.put(Field.FIELD_FLAG, giftNotify.getId());
			cv.put(Field.FIELD_PRODUCT_CNT, giftNotify.getMultiplier());
			cv.put(Field.FIELD_PLAY_ANIM, giftNotify.isChecked() ? 1 : 0);
			upsertNotify(giftNotify.getId(), giftNotify.getTimestamp(), cv);
		}
	}

	/**
	 * When id is above 0, (flag, reach_dt) identifies the row: a match is overwritten in place,
	 * otherwise a new row is inserted. An id of 0 or below always inserts, so repeated saves add
	 * duplicate rows.
	 */
	private void upsertNotify(int id, long reachDt, ContentValues cv)
	{
		if (id > 0)
		{
			String where = Field.FIELD_FLAG + " = " + id + " and " + Field.FIELD_REACH_DT + " = " + reachDt;
			boolean exists = this.execCount(where) > 0;
			if (exists)
				this.execUpdate(cv, where, null);
			else
				this.execInsert(cv);
		}
		else
		{
			this.execInsert(cv);
		}
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		ContentValues cv = new ContentValues();
		cv.put(Field.FIELD_USER_ID, "INTEGER");
		cv.put(Field.FIELD_USER_NAME, "TEXT");
		cv.put(Field.FIELD_GIFT_ID, "INTEGER");
		cv.put(Field.FIELD_GIFT_COUNT, "INTEGER");
		cv.put(Field.FIELD_GIVE_MODULE, "TINYINT");
		cv.put(Field.FIELD_REACH_DT, "INTEGER");
		cv.put(Field.FIELD_PLAY_ANIM, "TINYINT");
		cv.put(Field.FIELD_PRODUCT_ID, "INTEGER");
		cv.put(Field.FIELD_FLAG, "INTEGER");
		cv.put(Field.FIELD_PRODUCT_CNT, "INTEGER");
		this.execCreateTable(db, cv);
	}

	@Override
	public void upgradeTableToV5(SQLiteDatabase db)
	{
		super.upgradeTableToV5(db);
		this.createTable(db);
	}

	@Override
	public void upgradeTableToV11(SQLiteDatabase db)
	{
		// A failed alter is reported and logged, not rethrown, so the upgrade goes on. Rows that
		// already exist read play_anim as 0.
		try
		{
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_PLAY_ANIM + " integer default 0");
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}
	}

	@Override
	public void upgradeTableToV21(SQLiteDatabase db)
	{
		try
		{
			// If the first alter fails, the second alter and the update are skipped. The update
			// sets play_anim to 1 on every existing row.
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_PRODUCT_ID + " integer default 0");
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_FLAG + " integer default 0");
			ContentValues columns = new ContentValues();
			columns.put(Field.FIELD_PLAY_ANIM, 1);
			db.update(TABLE_NAME, columns, null, null);
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}
	}

	@Override
	public void upgradeTableToV35(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_GIVE_MODULE + " integer default 0");
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}
	}

	@Override
	public void upgradeTableToV36(SQLiteDatabase db)
	{
		try
		{
			// Existing rows get product_cnt 1, which queryBefore passes to setMultiplier.
			db.execSQL("alter table " + TABLE_NAME + " add column " + Field.FIELD_PRODUCT_CNT + " integer"
					+ " default " + 1);
		}
		catch (Exception e)
		{
			CrashReportUtils.postCatchedException(e);
			LogUtil.logThrowable(e, TAG, true);
		}
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}

	private static final String TABLE_NAME = "table_gift_notify";

	private static final String TAG = "TableGiftNotify";

	public static final class Field
	{
		public static final String FIELD_USER_ID = "user_id";
		public static final String FIELD_USER_NAME = "user_name";
		public static final String FIELD_GIFT_ID = "gift_id";
		public static final String FIELD_GIFT_COUNT = "gift_count";
		public static final String FIELD_REACH_DT = "reach_dt";
		public static final String FIELD_PLAY_ANIM = "play_anim";
		public static final String FIELD_PRODUCT_ID = "product_id";
		public static final String FIELD_FLAG = "flag";
		public static final String FIELD_PRODUCT_CNT = "product_cnt";
		public static final String FIELD_GIVE_MODULE = "give_module";
	}
}
