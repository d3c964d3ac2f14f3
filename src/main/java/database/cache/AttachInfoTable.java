/*
 * Caches attachment records of moments in t_attach_info, one row per user, moment and attachment
 * index. saveAttaches converts each AttachInfo with toValues and writes it with execReplace.
 * getAttaches selects one user's attachments of one moment in index order, and readAll maps each
 * row back through fromCursor. The version 14 upgrade creates the table, and the version 16
 * upgrade adds the assist column to a table built without it.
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

import moment.model.AttachInfo;

/**
 * 附件信息表
 */
public class AttachInfoTable extends DatabaseTable {

    @Override
    public String getTableName() {
        return "t_attach_info";
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("user_id", "INTEGER");// 用户ID
        values.put("moment_id", "TEXT");// 附件所在的动态ID
        values.put("attach_idx", "INTEGER");// 附件在动态中的索引
        values.put("attach_type", "INTEGER");// 附件类型
        values.put("attach_name", "TEXT");// 附件名
        values.put("attach_size", "INTEGER");// 附件大小
        values.put("commit_dt", "BIGINT");
        values.put("upload_state", "INTEGER");
        values.put("assist", "TEXT");// 附件辅助信息

        // user_id, moment_id and attach_idx are passed together as key columns, so one attachment
        // is identified by its index within one moment of one user.
        execCreateTable(database, values, "user_id", "moment_id", "attach_idx");
    }

    @Override
    public void upgradeTableToV14(SQLiteDatabase database) {
        // Tables created here already include assist, which is why the later version 16 alter can
        // meet an existing column.
        createTable(database);
    }

    public void saveAttaches(List<AttachInfo> attaches) {
        if (attaches == null || attaches.isEmpty()) {
            return;
        }

        // Each attachment is written on its own, with no enclosing transaction. If one write
        // fails, the rows already written stay.
        for (AttachInfo at : attaches) {
            execReplace(toValues(at));
        }
    }

    public List<AttachInfo> getAttaches(int userId, String momentId) {
        // NO.1 从数据库中取附件信息
        String sql = "select * from " + getTableName()
                + " where user_id = ? and moment_id = ? order by attach_idx";

        // The user id is bound as a string argument, next to the moment id.
        String[] args = new String[]{String.valueOf(userId), momentId};

        // readAll starts from an empty list, so a moment with no stored attachments yields an
        // empty list.
        return execRawQuery(sql, args, this::readAll);
    }

    public void deleteAttach(int userId, String momentId) {
        String whereClause = "user_id = ? and moment_id = ?";
        String[] whereArgs = new String[]{String.valueOf(userId), momentId};
        // Removes every attachment of the moment for that user, whatever its index.
        execDelete(whereClause, whereArgs);
    }

    @Override
    public void upgradeTableToV16(SQLiteDatabase db) {
        // If assist already exists, for example in a table built by the current createTable,
        // SQLite rejects the alter. The exception is reported and logged but not rethrown, so the
        // upgrade carries on.
        try {
            String sql = "alter table t_attach_info add column assist text default ''";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableAttachInfo", true);
        }
    }

    private AttachInfo fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        AttachInfo attach = new AttachInfo();
        attach.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        attach.setMomentId(cursor.getString(cursor.getColumnIndex("moment_id")));
        attach.setAttachIdx(cursor.getInt(cursor.getColumnIndex("attach_idx")));
        attach.setAttachType(cursor.getInt(cursor.getColumnIndex("attach_type")));
        attach.setAttachName(cursor.getString(cursor.getColumnIndex("attach_name")));
        attach.setAttachSize(cursor.getFloat(cursor.getColumnIndex("attach_size")));
        attach.setCommitDT(cursor.getLong(cursor.getColumnIndex("commit_dt")));
        attach.setUploadState(cursor.getInt(cursor.getColumnIndex("upload_state")));
        attach.setAssist(cursor.getString(cursor.getColumnIndex("assist")));
        return attach;
    }

    private ContentValues toValues(AttachInfo attach) {
        if (attach == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("user_id", attach.getUserId());
        values.put("moment_id", attach.getMomentId());
        values.put("attach_idx", attach.getAttachIdx());
        values.put("attach_type", attach.getAttachType());
        values.put("attach_name", attach.getAttachName());
        values.put("attach_size", attach.getAttachSize());
        values.put("commit_dt", attach.getCommitDT());
        values.put("upload_state", attach.getUploadState());
        values.put("assist", attach.getAssist());

        return values;
    }

    private List<AttachInfo> readAll(Cursor cursor) {
        List<AttachInfo> attaches = new ArrayList<>();

        // moveToNext from the cursor's starting position visits every row. fromCursor returns
        // non-null for a non-null cursor, so each row is added.
        while (cursor.moveToNext()) {
            AttachInfo attach = fromCursor(cursor);
            if (attach != null) {
                attaches.add(attach);
            }
        }

        return attaches;
    }
}
