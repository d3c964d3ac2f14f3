/*
 * Stores moment news items in t_moment_news, one row per user id, content id and moment id, and
 * converts rows back into MomentNews objects. Rows are read as a full list ordered by commit_dt,
 * or filtered by state. getUnreadNews selects state 1, markAllNewsRead moves state 1 to 0, and
 * hasUnsentNews checks for state 0. Before each write, saveNews trims the oldest rows once the
 * table holds more than 1000 rows.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import moment.data.MomentManager;
import moment.model.MomentNews;

public class MomentNewsTable extends DatabaseTable {
    /**
     * A null cursor gives null, and any read error gives null after logging and reporting. The
     * content id is stored in moment_id and the moment id in root_moment_id, the same mapping that
     * toContentValues writes.
     */
    private MomentNews parseNews(Cursor cursor) {
        if (cursor == null)
            return null;
        MomentNews news = null;
        try {
            news = new MomentNews();
            news.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
            news.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            news.setAuthorId(cursor.getInt(cursor.getColumnIndex("author_id")));
            news.setType(cursor.getInt(cursor.getColumnIndex("type")));
            news.setContent(cursor.getString(cursor.getColumnIndex("content")));
            news.setContentId(cursor.getString(cursor.getColumnIndex("moment_id")));
            news.setMomentId(cursor.getString(cursor.getColumnIndex("root_moment_id")));
            news.setUplinkContentId(cursor.getString(cursor.getColumnIndex("uplink_moment_id")));
            news.setCommitDT(cursor.getLong(cursor.getColumnIndex("commit_dt")));
            news.setState(cursor.getInt(cursor.getColumnIndex("state")));
        } catch (Exception e) {
            news = null;
            MomentManager.logMoment("parse moment news data error." + e.toString());
            CrashReportUtils.postCatchedException(e);
        }
        return news;
    }

    private List<MomentNews> readNews(Cursor cursor) {
        List<MomentNews> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            MomentNews news = parseNews(cursor);
            if (news != null) {
                list.add(news);
            }
        }
        return list;
    }

    /**
     * Same loop as readNews; the state filter is applied by the SQL in getUnreadNews.
     */
    private List<MomentNews> readNewsByState(Cursor cursor) {
        List<MomentNews> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            MomentNews news = parseNews(cursor);
            if (news != null) {
                list.add(news);
            }
        }
        return list;
    }

    /**
     * The order must match "user_id = ? and moment_id = ? and root_moment_id = ?" in deleteNews:
     * user id, then content id, then moment id.
     */
    private String[] toKeyArgs(MomentNews news) {
        return new String[]{String.valueOf(news.getUserId()), news.getContentId(), news.getMomentId()};
    }

    private ContentValues toContentValues(MomentNews news) {
        if (news == null)
            return null;
        ContentValues values = new ContentValues();
        values.put("user_id", news.getUserId());
        values.put("user_name", news.getUserName());
        values.put("author_id", news.getAuthorId());
        values.put("type", news.getType());
        values.put("content", news.getContent());
        values.put("moment_id", news.getContentId());
        values.put("root_moment_id", news.getMomentId());
        values.put("uplink_moment_id", news.getUplinkContentId());
        values.put("commit_dt", news.getCommitDT());
        values.put("state", news.getState());

        return values;
    }

    /**
     * When the count is above 1000, deletes every row whose commit_dt equals the oldest value,
     * then writes. For example, 1001 rows lose the oldest one, or several if they share that
     * commit_dt, before the new row is added. Only one trim runs per call, and a replace that
     * matches an existing row's key adds no row.
     */
    public void saveNews(MomentNews news) {
        if (news == null) {
            return;
        }

        int count = execCount();
        if (count > 1000) {
            String sql = "delete from t_moment_news where commit_dt in (select commit_dt from t_moment_news order by commit_dt asc limit 0,1)";
            MomentManager.logMoment("delete moment news sql : " + sql);
            execSQL(sql);
        }
        execReplace(toContentValues(news));
    }

    /**
     * news must be non-null, because toKeyArgs reads its fields.
     */
    public void deleteNews(MomentNews news) {
        execDelete("user_id = ? and moment_id = ? and root_moment_id = ?", toKeyArgs(news));
    }

    /**
     * Removes every news row for one moment. The argument is matched against root_moment_id, which
     * holds MomentNews.getMomentId.
     */
    public void deleteByRootMomentId(String rootContentId) {
        execDelete("root_moment_id = ? ", new String[]{
                rootContentId});
    }

    public List<MomentNews> getAllNews() {
        String sql = "select * from " + getTableName() + " order by commit_dt desc ";
        return execRawQuery(sql, cursor -> readNews(cursor));
    }


    /**
     * The state is passed as the bound argument "1".
     */
    public List<MomentNews> getUnreadNews() {
        String sql = "select * from " + getTableName() + " where state = ? ";
        String[] args = new String[]{String.valueOf(1)};
        return execRawQuery(sql, args, cursor -> readNewsByState(cursor));
    }

    /**
     * A null where clause removes all rows.
     */
    public void clearNews() {
        execDelete(null, null);
    }

    public void markAllNewsRead() {
        ContentValues cvs = new ContentValues();
        cvs.put("state", 0);
        execUpdate(cvs, "state = ? ", new String[]{
                String.valueOf(1)});
    }

    /**
     * Returns true when any row has state 0, the value that markAllNewsRead assigns.
     */
    public boolean hasUnsentNews() {
        String whereClause = "state = 0";
        int count = execCount(whereClause);
        return count > 0;
    }

    @Override
    public String getTableName() {
        return "t_moment_news";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put("user_id", "INTEGER");
        cvs.put("user_name", "TEXT");
        cvs.put("author_id", "INTEGER");
        cvs.put("type", "INTEGER");
        cvs.put("content", "TEXT");
        cvs.put("moment_id", "TEXT");
        cvs.put("root_moment_id", "TEXT");
        cvs.put("uplink_moment_id", "TEXT");
        cvs.put("commit_dt", "BIGINT");
        cvs.put("state", "INTEGER");

        // Passes the same three columns that deleteNews selects on.
        execCreateTable(db, cvs, "user_id", "moment_id", "root_moment_id");
    }

    @Override
    public void upgradeTableToV14(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Both alters share one try block, so a failure in the first one skips the second; the error
     * is reported and logged.
     */
    @Override
    public void upgradeTableToV16(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_moment_news add column author_id integer default 0");
            db.execSQL("alter table t_moment_news add column uplink_moment_id text default ''");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMomentNews", true);
        }
    }
}
