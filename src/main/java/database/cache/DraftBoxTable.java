/*
 * Stores message drafts in a SQLite table keyed by user, peer and draft type, and converts between
 * rows and MediaInfo. saveDraft writes a MediaInfo whose getCount, getIndex and getKind supply the
 * user id, peer id and type. deleteDraft matches a row on those same three values, and getDrafts
 * rebuilds every draft of one user, putting the extra-info column back through setTitle.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import message.data.MediaInfo;

public class DraftBoxTable extends DatabaseTable {

    public void deleteDraft(MediaInfo draft) {
        if (draft == null) {
            return;
        }
        StringBuilder whereClauseBuilder = new StringBuilder();
        whereClauseBuilder.append("f_draft_user_id")
                .append(" = ?")
                .append(" and ")
                .append("f_draft_peer_id")
                .append(" = ?")
                .append(" and ")
                .append("f_draft_type")
                .append(" = ?");
        // The three arguments follow the order of the placeholders: user id from getCount, peer id
        // from getIndex, type from getKind. For example, count 7, index 12 and kind 1 delete the
        // row with user 7, peer 12 and type 1.
        execDelete(whereClauseBuilder.toString(), new String[]{String.valueOf(draft.getCount()), String.valueOf(draft.getIndex()), String.valueOf(draft.getKind())});
    }

    public List<MediaInfo> getDrafts(int userId) {
        StringBuilder sqlBuilder = new StringBuilder("select * from ");
        String sql = sqlBuilder.append(getTableName())
                .append(" where ")
                .append("f_draft_user_id")
                .append(" = ?")
                .toString();
        String[] selection = {String.valueOf(userId)};
        // The user id is bound as a ? argument. Each MediaInfo is given user, peer, type, message
        // and time in that order, and the extra info goes back through setTitle, matching what
        // saveDraft reads from getTitle.
        List<MediaInfo> list = execRawQuery(sql, selection, cursor -> {
            List<MediaInfo> drafts = new ArrayList<>();
            while (cursor.moveToNext()) {
                long timestamp = cursor.getLong(cursor.getColumnIndex("f_draft_last_update_time"));
                int type = cursor.getInt(cursor.getColumnIndex("f_draft_type"));
                String content = cursor.getString(cursor.getColumnIndex("f_draft_msg"));
                String extInfo = cursor.getString(cursor.getColumnIndex("f_draft_ext_info"));
                int localId = cursor.getInt(cursor.getColumnIndex("f_draft_user_id"));
                int peerId = cursor.getInt(cursor.getColumnIndex("f_draft_peer_id"));
                MediaInfo draft = new MediaInfo(localId, peerId, type, content, timestamp);
                draft.setTitle(extInfo);
                drafts.add(draft);
            }
            return drafts;
        });
        return list;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("f_draft_msg", "TEXT");
        values.put("f_draft_ext_info", "TEXT");
        values.put("f_draft_user_id", "INTEGER");
        values.put("f_draft_peer_id", "INTEGER");
        values.put("f_draft_type", "INTEGER");
        values.put("f_draft_last_update_time", "BIGINT");
        // The three names passed after the column map are the columns that deleteDraft matches on,
        // so together they identify one draft.
        execCreateTable(db, values, "f_draft_user_id", "f_draft_peer_id", "f_draft_type");
    }

    @Override
    public String getTableName() {
        return "t_draft_box";
    }

    public void saveDraft(MediaInfo draft) {
        if (draft == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("f_draft_msg", draft.getLabel());
        values.put("f_draft_user_id", draft.getCount());
        values.put("f_draft_peer_id", draft.getIndex());
        values.put("f_draft_type", draft.getKind());
        // The last update time comes from the draft, not from the clock, so callers must set it on
        // the MediaInfo before saving.
        values.put("f_draft_last_update_time", draft.getTimestamp());
        values.put("f_draft_ext_info", draft.getTitle());
        execReplace(values);

    }

    @Override
    public void upgradeTableToV44(SQLiteDatabase db) {
        // The table first exists at version 44, and this step only creates it.
        createTable(db);
    }
}
