/*
 * Caches moments in the t_moment_info SQLite table and rebuilds them on read, together with their
 * attachments held in AttachInfoTable. toContentValues flattens a MomentInfo and its nested like,
 * forward, topic, heat and stats objects into one row, and parseMoment reverses that mapping
 * column by column. A moment of type 2147483645 carries a second moment that is stored as its own
 * row. That second moment is loaded, saved or deleted along with the outer one, and the same
 * happens again for any moment it carries. Single-row reads and deletes select on the user_id and
 * moment_id pair, list queries are limited to the current master id, and the upgradeTableToV*
 * methods bring older schemas up to the current column set.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.db.TableQueryListener;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

import database.FunctionDb;

import java.util.ArrayList;
import java.util.List;

import moment.data.MomentManager;
import moment.model.AttachInfo;
import moment.model.ForwardInfo;
import moment.model.LikeInfo;
import moment.model.MomentInfo;
import moment.model.MomentStats;

public class MomentInfoTable extends DatabaseTable {
    /**
     * Builds a MomentInfo from the row the cursor is already positioned on. It returns null for a
     * null or empty cursor, and also when any column read or setter throws; in that case the
     * exception is logged and reported. Several columns fill fields with other names:
     * forward_moment_id holds the forward title, forward_user_id the forward type, wealth the
     * stats update time and charm the view count. toContentValues writes each field back to the
     * same column, so the two methods must be changed together.
     */
    private MomentInfo parseMoment(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        MomentInfo moment = null;
        try {
            moment = new MomentInfo();
            moment.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
            moment.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            moment.setMomentId(cursor.getString(cursor.getColumnIndex("moment_id")));
            moment.setState(cursor.getInt(cursor.getColumnIndex("state")));
            moment.setContent(cursor.getString(cursor.getColumnIndex("content")));
            moment.setCommitDT(cursor.getLong(cursor.getColumnIndex("commit_dt")));
            moment.setLastUpdateDT(cursor.getLong(cursor.getColumnIndex("last_update_dt")));
            moment.setAuthorId(cursor.getInt(cursor.getColumnIndex("author_id")));
            moment.setAuthorName(cursor.getString(cursor.getColumnIndex("author_name")));
            moment.setRootMomentId(cursor.getString(cursor.getColumnIndex("root_moment_id")));
            moment.setFormatDesc(cursor.getString(cursor.getColumnIndex("format_desc")));
            moment.setType(cursor.getInt(cursor.getColumnIndex("type")));
            moment.setPowerType(cursor.getInt(cursor.getColumnIndex("power")));
            moment.setPlayNum(cursor.getInt(cursor.getColumnIndex("play_num")));
            moment.setExtraInfo(cursor.getString(cursor.getColumnIndex("ext_content")));

            LikeInfo like = moment.getLikeInfo();
            like.setLikeNum(cursor.getInt(cursor.getColumnIndex("commend_num")));
            like.setState(cursor.getInt(cursor.getColumnIndex("commend_state")));

            moment.getMomentList().setReplyNum(cursor.getInt(cursor.getColumnIndex("comment_num")));

            moment.getAttachGroup().setCount(cursor.getInt(cursor.getColumnIndex("attach_num")));

            moment.getTopicInfo().setUplinkId(cursor.getString(cursor.getColumnIndex("uplink_moment_id")));

            moment.getHeatInfo().setShareNum(cursor.getInt(cursor.getColumnIndex("share_num")));

            ForwardInfo forward = moment.getForwardInfo();
            forward.setForwardNum(cursor.getInt(cursor.getColumnIndex("relay_num")));
            forward.setForwardTitle(cursor.getString(cursor.getColumnIndex("forward_moment_id")));
            forward.setForwardType(cursor.getInt(cursor.getColumnIndex("forward_user_id")));
            // forwarded moment: load the original one from this table
            if (moment.getType() == 2147483645) {
                MomentInfo info = getMoment(forward.getForwardType(), forward.getForwardTitle());
                forward.setForwardMoment(info);
            }

            MomentStats stats = moment.getStatInfo();
            stats.setTag(cursor.getString(cursor.getColumnIndex("label")));
            stats.setUpdateTime(cursor.getLong(cursor.getColumnIndex("wealth")));
            stats.setViewNum(cursor.getInt(cursor.getColumnIndex("charm")));
            stats.setFlag(cursor.getInt(cursor.getColumnIndex("super_account")));
            stats.setReplyNum(cursor.getInt(cursor.getColumnIndex("grade")));
            stats.setShareNum(cursor.getInt(cursor.getColumnIndex("gender")));
            stats.setLikeNum(cursor.getInt(cursor.getColumnIndex("birthday")));
            stats.setTitle(cursor.getString(cursor.getColumnIndex("location")));

            String powerUsers = cursor.getString(cursor.getColumnIndex("power_users"));
            // The value read here goes to setPowerUsers, while toContentValues fills this column
            // from getIdListString.
            moment.setPowerUsers(powerUsers);
        } catch (Exception e) {
            moment = null;
            MomentManager.logMoment("parse moment table data error. " + e.toString());
            CrashReportUtils.postCatchedException(e);
        }
        return moment;
    }

    /**
     * Walks every remaining row, skips rows that fail to parse, and adds the AttachInfoTable rows
     * that match each moment's user id and moment id. The list is added without a check, so
     * getAttaches must return a non-null list here.
     */
    private List<MomentInfo> readMoments(Cursor cursor) {
        List<MomentInfo> momentList = new ArrayList<>();
        while (cursor.moveToNext()) {
            MomentInfo moment = parseMoment(cursor);
            if (moment != null) {
                AttachInfoTable attachTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
                List<AttachInfo> attachInfos = attachTable.getAttaches(moment.getUserId(), moment.getMomentId());
                moment.getAttachGroup().getAttaches().addAll(attachInfos);
                momentList.add(moment);
            }
        }
        return momentList;
    }

    /**
     * Same walk as readMoments, except that addAll is skipped when getAttaches returns null. Such
     * a moment keeps its parsed attach_num count with an empty attachment list.
     */
    private List<MomentInfo> readMomentsWithAttachments(Cursor cursor) {
        List<MomentInfo> momentList = new ArrayList<>();
        while (cursor.moveToNext()) {
            MomentInfo moment = parseMoment(cursor);
            if (moment != null) {
                AttachInfoTable attachTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
                List<AttachInfo> attachInfos = attachTable.getAttaches(moment.getUserId(), moment.getMomentId());
                if (attachInfos != null) {
                    moment.getAttachGroup().getAttaches().addAll(attachInfos);
                }
                momentList.add(moment);
            }
        }
        return momentList;
    }

    /**
     * Returns null for a null moment. Every key must name a column declared in createTable or
     * added by an upgrade step.
     */
    private ContentValues toContentValues(MomentInfo moment) {
        if (moment == null)
            return null;
        ContentValues values = new ContentValues();
        values.put("user_id", moment.getUserId());
        values.put("user_name", moment.getUserName());
        values.put("moment_id", moment.getMomentId());
        values.put("state", moment.getState());
        values.put("content", moment.getContent());
        values.put("commit_dt", moment.getCommitDT());
        values.put("last_update_dt", moment.getLastUpdateDT());
        values.put("author_id", moment.getAuthorId());
        values.put("author_name", moment.getAuthorName());
        values.put("root_moment_id", moment.getRootMomentId());
        values.put("format_desc", moment.getFormatDesc());
        values.put("type", moment.getType());
        values.put("power", moment.getPowerType());
        values.put("play_num", moment.getPlayNum());

        LikeInfo like = moment.getLikeInfo();
        values.put("commend_num", like.getLikeNum());
        values.put("commend_state", like.getState());

        values.put("comment_num", moment.getMomentList().getReplyNum());

        values.put("attach_num", moment.getAttachGroup().getCount());

        values.put("uplink_moment_id", moment.getTopicInfo().getUplinkId());

        values.put("share_num", moment.getHeatInfo().getShareNum());

        ForwardInfo forward = moment.getForwardInfo();
        values.put("relay_num", forward.getForwardNum());
        values.put("forward_moment_id", forward.getForwardTitle());
        values.put("forward_user_id", forward.getForwardType());

        MomentStats stats = moment.getStatInfo();
        values.put("label", stats.getTag());
        values.put("wealth", stats.getUpdateTime());
        values.put("charm", stats.getViewNum());
        values.put("super_account", stats.getFlag());
        values.put("grade", stats.getReplyNum());
        values.put("gender", stats.getShareNum());
        values.put("birthday", stats.getLikeNum());
        values.put("location", stats.getTitle());

        values.put("power_users", moment.getIdListString());

        values.put("ext_content", moment.getExtraInfo());

        return values;
    }

    /**
     * Writes the row with execReplace and then handles the embedded moment of a type 2147483645
     * moment. If the embedded moment is present, it is saved with its attachments, which repeats
     * this step for its own embedded moment. If it is absent, the row and attachments stored under
     * the forward type and forward title pair are deleted. The moment must be non-null, because
     * getType is called on it.
     */
    private void replaceMoment(MomentInfo moment) {
        execReplace(toContentValues(moment));
        if (moment.getType() == 2147483645) {
            ForwardInfo forwardInfo = moment.getForwardInfo();
            if (forwardInfo.getForwardMoment() != null) {
                replaceMomentWithAttachments(forwardInfo.getForwardMoment());
            } else {
                deleteMoment(forwardInfo.getForwardType(), forwardInfo.getForwardTitle());
            }
        }
    }

    /**
     * Saves each moment and gathers every moment's attachments into one list for a single
     * saveAttaches call; attachments of embedded moments are saved inside replaceMoment instead.
     * Null or empty input does nothing, and a null element throws.
     */
    public void replaceMoments(List<MomentInfo> moments) {
        if (moments == null || moments.isEmpty()) {
            return;
        }
        List<AttachInfo> attachInfos = new ArrayList<>();
        for (MomentInfo moment : moments) {
            replaceMoment(moment);
            List<AttachInfo> momentAttachs = moment.getAttachGroup().getAttaches();
            if (momentAttachs != null) {
                attachInfos.addAll(momentAttachs);
            }
        }
        AttachInfoTable attachInfoTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
        attachInfoTable.saveAttaches(attachInfos);
    }

    /**
     * Single-moment variant of replaceMoments. It ignores null and saves the row, the embedded
     * moment and this moment's attachments.
     */
    public void replaceMomentWithAttachments(MomentInfo moment) {
        if (moment == null) {
            return;
        }
        replaceMoment(moment);
        AttachInfoTable attachInfoTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
        attachInfoTable.saveAttaches(moment.getAttachGroup().getAttaches());
    }

    /**
     * Deletes one row and its attachments. Unlike deleteMomentRecursive, it does not follow any
     * embedded moment.
     */
    public void deleteMoment(int userId, String momentId) {
        execDelete("user_id = ? and moment_id = ?", new String[]{String.valueOf(userId), String.valueOf(momentId)});
        AttachInfoTable attachInfoTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
        attachInfoTable.deleteAttach(userId, momentId);
    }

    /**
     * Deletes the row and attachments for this moment. For type 2147483645 it then repeats on the
     * in-memory embedded moment, and stops when that moment is null. The ids used come from the
     * objects, not from the stored forward columns.
     */
    public void deleteMomentRecursive(MomentInfo moment) {
        if (moment == null) {
            return;
        }
        execDelete("user_id = ? and moment_id = ?", new String[]{String.valueOf(moment.getUserId()), String.valueOf(moment.getMomentId())});
        AttachInfoTable attachInfoTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
        attachInfoTable.deleteAttach(moment.getUserId(), moment.getMomentId());

        if (moment.getType() == 2147483645) {
            deleteMomentRecursive(moment.getForwardInfo().getForwardMoment());
        }
    }


    /**
     * Returns the first row that matches the user id and moment id, with attachments filled in
     * from AttachInfoTable. It returns null when no row matches or parsing fails. parseMoment
     * itself calls this method for embedded moments, so this query can run while an outer cursor
     * is still open.
     */
    public MomentInfo getMoment(final int userId, final String momentId) {
        return execRawQuery("select * from t_moment_info where user_id = ? and moment_id = ?", new String[]{String.valueOf(userId), momentId},
                new TableQueryListener<MomentInfo>() {
                    @Override
                    public MomentInfo onCompleted(Cursor cursor) {
                        if (cursor.moveToFirst()) {
                            MomentInfo moment = parseMoment(cursor);
                            if (moment == null) {
                                return null;
                            }
                            AttachInfoTable attachInfoTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
                            List<AttachInfo> attachInfos = attachInfoTable.getAttaches(userId, momentId);
                            moment.getAttachGroup().getAttaches().addAll(attachInfos);
                            return moment;
                        }
                        return null;
                    }
                });
    }

    /**
     * Pages through the current master's moments with state 0, newest first, 10 rows per call.
     * commitDT 0 asks for the first page. Otherwise pass the commit_dt of the last moment already
     * shown: after a page ending at commit_dt 500, getMomentList(500) returns up to 10 rows with
     * commit_dt below 500. Rows whose commit_dt equals the boundary value are not included in the
     * next page.
     */
    public List<MomentInfo> getMomentList(long commitDT) {
        String sql = null;
        if (commitDT != 0) {
            sql = "select * from t_moment_info where state = 0" +
                    " and commit_dt < " + commitDT + " and user_id = " + MasterManager.getMasterId() + " order by commit_dt"
                    + " desc limit 0 , 10";
        } else {
            sql = "select * from t_moment_info where state =  0 and user_id = " + MasterManager.getMasterId() + " order by commit_dt desc limit 0 , 10";
        }
        MomentManager.logMoment("getMomentList commitDT : " + commitDT + "  sql : " + sql);
        return execRawQuery(sql, cursor -> readMomentsWithAttachments(cursor));
    }

    /**
     * Returns all of the master's rows with state -1 or -5, newest first, without paging.
     */
    public List<MomentInfo> getDraftMoments() {
        String sql = "select * from t_moment_info where (state = -1 or state = -5) and user_id = " + MasterManager.getMasterId() + " order by commit_dt desc ";
        return execRawQuery(sql, cursor -> readMoments(cursor));
    }

    @Override
    public String getTableName() {
        return "t_moment_info";
    }

    /**
     * Declares each column with its SQL type, and passes user_id and moment_id to execCreateTable
     * as the pair every select and delete in this class uses. A new column has to be added here,
     * in toContentValues, in parseMoment and in a new upgrade step.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put("user_id", "INTEGER");
        cvs.put("user_name", "TEXT");
        cvs.put("moment_id", "TEXT");
        cvs.put("state", "INTEGER");
        cvs.put("content", "TEXT");
        cvs.put("commit_dt", "BIGINT");
        cvs.put("last_update_dt", "BIGINT");
        cvs.put("commend_num", "INTEGER");
        cvs.put("commend_state", "INTEGER");
        cvs.put("comment_num", "INTEGER");
        cvs.put("attach_num", "INTEGER");
        cvs.put("author_id", "INTEGER");
        cvs.put("author_name", "TEXT");
        cvs.put("root_moment_id", "TEXT");
        cvs.put("uplink_moment_id", "TEXT");
        cvs.put("format_desc", "TEXT");
        cvs.put("type", "INTEGER");
        cvs.put("share_num", "INTEGER");
        cvs.put("relay_num", "INTEGER");
        cvs.put("play_num", "INTEGER");
        cvs.put("label", "TEXT");
        cvs.put("power", "INTEGER");
        cvs.put("forward_moment_id", "TEXT");
        cvs.put("forward_user_id", "INTEGER");
        cvs.put("wealth", "BIGINT");
        cvs.put("super_account", "INTEGER");
        cvs.put("grade", "INTEGER");
        cvs.put("gender", "INTEGER");
        cvs.put("birthday", "INTEGER");
        cvs.put("location", "TEXT");
        cvs.put("charm", "INTEGER");
        cvs.put("power_users", "TEXT");
        cvs.put("ext_content", "TEXT");
        execCreateTable(db, cvs, "user_id", "moment_id");
    }

    /**
     * At version 14 the table is created with the full current column list, so later alter steps
     * in the same upgrade meet columns that already exist.
     */
    @Override
    public void upgradeTableToV14(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void upgradeTableToV16(SQLiteDatabase db) {
        // No where clause is given, so type is set to 1 on every existing row.
        ContentValues values = new ContentValues();
        values.put("type", 1);
        execUpdate(values, null, null);

        // Both alters share one try block. If the first one throws, for example because
        // createTable at version 14 already added the column, the second is skipped; the error is
        // reported and logged, and the upgrade carries on.
        try {
            db.execSQL("alter table t_moment_info add column share_num integer default 0");
            db.execSQL("alter table t_moment_info add column play_num integer default 0");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMomentInfoNew", true);
        }
    }

    @Override
    public void upgradeTableToV19(SQLiteDatabase db) {
        // One try block covers all ten alters, so the first statement that throws skips the rest
        // of them.
        try {
            db.execSQL("alter table t_moment_info add column label text default ''");
            db.execSQL("alter table t_moment_info add column power integer default 0");
            db.execSQL("alter table t_moment_info add column forward_moment_id text default ''");
            db.execSQL("alter table t_moment_info add column forward_user_id integer default 0");
            db.execSQL("alter table t_moment_info add column wealth bigint default 0");
            db.execSQL("alter table t_moment_info add column super_account integer default 0");
            db.execSQL("alter table t_moment_info add column grade integer default 0");
            db.execSQL("alter table t_moment_info add column gender integer default 0");
            db.execSQL("alter table t_moment_info add column birthday integer default 0");
            db.execSQL("alter table t_moment_info add column location text default ''");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMomentInfoNew", true);
        }
    }

    @Override
    public void upgradeTableToV20(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_moment_info add column relay_num integer default 0");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMomentInfoNew", true);
        }
    }

    @Override
    public void upgradeTableToV32(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_moment_info add column charm integer default 0");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMomentInfoNew", true);
        }
    }

    @Override
    public void upgradeTableToV46(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_moment_info add column power_users text default ''");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMomentInfoNew", true);
        }
    }

    /**
     * Adds the column that parseMoment reads into the extra info; existing rows get ''.
     */
    @Override
    public void upgradeTableToV52(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_moment_info add column ext_content text default ''");
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMomentInfoNew", true);
        }
    }
}
