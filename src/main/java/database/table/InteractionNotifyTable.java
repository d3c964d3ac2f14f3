package database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.db.TableQueryListener;

import common.ui.FriendUiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import message.data.RankedItem;

/**
 * Interaction notifications; each row stores user_id as the current master id at the time it was
 * saved.
 */
public class InteractionNotifyTable extends DatabaseTable {

    @Override
    public String getTableName() {
        return "t_interaction_notify_info";
    }

    /**
     * Builds a RankedItem from the current cursor row. When the stored name is empty, the label is
     * filled asynchronously from the cached user card, so the item may be returned before it has a
     * label.
     */
    private RankedItem buildFromCursor(Cursor cursor) {

        int cId = cursor.getInt(cursor.getColumnIndex("id_auto_increase"));
        int cUserId = cursor.getInt(cursor.getColumnIndex("user_id"));
        int cPraiseUserId = cursor.getInt(cursor.getColumnIndex("praise_id"));
        String cPraiseUserName = cursor.getString(cursor.getColumnIndex("praise_name"));
        int cPraiseTime = cursor.getInt(cursor.getColumnIndex("praise_time"));
        int cIsBrowse = cursor.getInt(cursor.getColumnIndex("is_browse"));
        int cNotifyType = cursor.getInt(cursor.getColumnIndex("notify_type"));
        int cOtherType = cursor.getInt(cursor.getColumnIndex("other_type"));

        RankedItem notify = new RankedItem();
        if (TextUtils.isEmpty(cPraiseUserName)) {
            FriendUiHelper.queryUserInfoCached(cPraiseUserId, (card, honor) -> {
                if (card != null) {
                    // Cards with type 2 never provide a label here.
                    if (card.getCardType() != 2) {
                        notify.setLabel(card.getUserName());
                    }
                }
            },false);
        } else {
            notify.setLabel(cPraiseUserName);
        }
        notify.setRank(cId);
        notify.setPlaceholder(cUserId);
        notify.setScore(cPraiseUserId);
        notify.setLevel(cPraiseTime);
        notify.setCategory(cIsBrowse);
        notify.setTotal(cNotifyType);
        notify.setWeight(cOtherType);
        return notify;
    }

    private RankedItem readFirst(Cursor cursor) {
        RankedItem notify = null;
        if (cursor.moveToFirst()) {
            notify = buildFromCursor(cursor);
        }
        return notify;
    }

    public boolean saveNotify(RankedItem notify) {
        if (notify == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", MasterManager.getMasterId());
        values.put("praise_id", notify.getScore());
        values.put("praise_name", notify.getLabel());
        values.put("praise_time", notify.getLevel());
        values.put("is_browse", 0);
        values.put("notify_type", notify.getTotal());
        values.put("other_type", notify.getWeight());
        execInsert(values);
        // Once the table holds 300 or more rows across all users, a trim runs. Because of how the
        // clause is written, it evaluates to "id = (masterId IN the newest 300 ids)", which
        // compares the id against 0 or 1.
        if (execCount() >= 300) {
            String whereClause = "id_auto_increase = " + MasterManager.getMasterId() + " in (select id_auto_increase from"
                    + " t_interaction_notify_info order by id_auto_increase desc limit 300)";
            execDelete(whereClause,null);
        }
        return true;
    }

    public void deleteByCurrentUser() {
        String whereClause = "user_id = ?";
        String userId = String.valueOf(MasterManager.getMasterId());
        execDelete(whereClause, new String[]{userId});
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("id_auto_increase", "INTEGER");
        columns.put("user_id", "INTEGER");
        columns.put("praise_id", "INTEGER");
        columns.put("praise_name", "TEXT");
        columns.put("praise_time", "INTEGER");
        columns.put("is_browse", "TINYINT");
        columns.put("notify_type", "TINYINT");
        columns.put("other_type", "TINYINT");
        // id_auto_increase is passed as the key column and is never written in saveNotify, so the
        // base table's create call is expected to generate its values.
        execCreateTable(db, columns, "id_auto_increase");
    }

    public void clearTable() {
        execTruncateTable();
    }

    public List<RankedItem> getAllNotifies() {
        final List<RankedItem> notifies = new ArrayList<>(0);
        String sql = "select * from t_interaction_notify_info where user_id = " + MasterManager.getMasterId() + " order by id_auto_increase desc";
        return execRawQuery(sql,new TableQueryListener<List<RankedItem>>() {
            @Override
            public List<RankedItem> onCompleted(Cursor cursor) {
                while (cursor.moveToNext()) {
                    notifies.add(buildFromCursor(cursor));
                }
                return notifies;
            }
        });
    }

    public int getNotifyCount() {
        // Counts every row in the table, not only those belonging to the current user.
        return execCount();
    }

    public RankedItem getLatestNotify() {
        // Locale only affects how %d is formatted; the result is the newest notification for the
        // current user, or null when there are none.
        String sql = String.format(Locale.US,
                "select * from %s where %s = %d order by %s desc limit 1",
                getTableName(),
                "user_id",
                MasterManager.getMasterId(),
                "id_auto_increase");

        return execRawQuery(sql, cursor -> readFirst(cursor));
    }

    public int countUnread() {
        String whereClause = "is_browse = 0 " + " and user_id = " + MasterManager.getMasterId();
        return execCount(whereClause);
    }

    public void markReadById(int id) {
        String whereClause = "id_auto_increase = " + id;
        ContentValues values = new ContentValues();
        values.put("is_browse", 1);
        execUpdate(values,whereClause,null);
    }

    public void markAllReadForUser() {
        String whereClause ="user_id = " + MasterManager.getMasterId();
        ContentValues values = new ContentValues();
        values.put("is_browse", 1);
        execUpdate(values,whereClause,null);
    }

    @Override
    public void upgradeTableToV41(SQLiteDatabase db) {
        // Version 41 introduced this table, so upgrading creates it from scratch.
        createTable(db);
    }

    @Override
    public void upgradeTableToV42(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + getTableName() + " add column notify_type integer default 0");
            // Older rows whose praise_name was literally '喂养' are marked as notify_type 1, and the
            // next statement then clears the name on those rows.
            db.execSQL(String.format(Locale.US, "update %s set %s = %d where %s like '喂养'", getTableName(), "notify_type", 1, "praise_name"));
            db.execSQL(String.format(Locale.US, "update %s set %s = '' where %s = %d", getTableName(), "praise_name", "notify_type", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upgradeTableToV45(SQLiteDatabase db) {
        try {
            // The default of -1 separates rows from before this upgrade from ones that have an
            // explicit other_type.
            db.execSQL("alter table " + getTableName() + " add column other_type integer default -1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
