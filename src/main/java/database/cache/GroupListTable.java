package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import group.model.GroupDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-group counters and room names in "t_group_list", one row per id; id 0 is ignored by most
 * writers.
 */
public class GroupListTable extends DatabaseTable {

    /**
     * Adds count to the stored new_sms_cnt, or to 0 when no row exists. The row is updated if
     * present and inserted otherwise.
     */
    private Object incrementNewSmsCount(int groupId, int count, String condition, Cursor c) {
        int cnt = 0;
        if (c.moveToNext()) {
            cnt = c.getInt(c.getColumnIndex("new_sms_cnt"));
        }
        ContentValues cv = new ContentValues();
        cv.put("id", groupId);
        cv.put("new_sms_cnt", cnt + count);
        // An update that matches no row means this is the first count for the group, so the row is
        // inserted.
        if (execUpdate(cv, condition, null) == 0) {
            execReplace(cv);
        }
        return null;
    }

    /**
     * Reads the current count and writes the increment inside the same query callback.
     */
    public void addNewSmsCount(int groupId, int count) {
        if (groupId == 0) return;
        final String condi = "id = " + groupId;
        execQuery(null, condi, c -> incrementNewSmsCount(groupId, count, condi, c));
    }

    public void clearNewSmsCount(int groupId) {
        if (groupId == 0) return;
        ContentValues cv = new ContentValues();
        cv.put("id", groupId);
        cv.put("new_sms_cnt", 0);
        updateValues(groupId, cv);
    }

    /**
     * Removes every row except the one for excludedId.
     */
    public void deleteOthers(int excludedId) {
        execDelete("id <> " + excludedId, null);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues fields = new ContentValues();
        fields.put("id", "INTEGER");
        fields.put("last_clear_sms_id","BIGINT");
        fields.put("new_sms_cnt", "INTEGER");
        fields.put("room_name","TEXT");
        fields.put("room_intro","TEXT");
        execCreateTable(db, fields, "id");
    }

    public void delete(int groupId) {
        execDelete("id = " + groupId, null);
    }

    public SparseIntArray getNewSmsCounts() {
        return execQueryAll(null, c -> {
            SparseIntArray groupNewSmsCountArray = new SparseIntArray();
            while (c.moveToNext()) {
                // append expects keys in ascending order to stay efficient. Cursor order is not
                // specified here.
                groupNewSmsCountArray.append(c.getInt(c.getColumnIndex("id")),
                        c.getInt(c.getColumnIndex("new_sms_cnt")));
            }
            return groupNewSmsCountArray;
        });
    }

    /**
     * Returns 0 when the group has no row.
     */
    public Long getLastClearSmsId(int groupId) {
        return execRawQuery("select last_clear_sms_id from t_group_list where id = " + groupId,
                c -> c.moveToNext() ? c.getLong(c.getColumnIndex("last_clear_sms_id")) : 0L);
    }

    public Integer getNewSmsCount(int groupId) {
        if (groupId == 0) return 0;
        return execQuery(null, "id = " + groupId, null, c ->
                c.moveToNext() ? c.getInt(c.getColumnIndex("new_sms_cnt")) : 0);
    }

    /**
     * Reads rooms back from the table. The row for the master's id is skipped.
     */
    public List<GroupDetail> getRooms() {
        return execQuery(null, null, c -> {
            List rooms = new ArrayList(0);
            while (c.moveToNext()) {
                int roomId = c.getInt(c.getColumnIndex("id"));
                int userCount = c.getInt(c.getColumnIndex("new_sms_cnt"));
                String roomName = c.getString(c.getColumnIndex("room_name"));
                String roomDesc = c.getString(c.getColumnIndex("room_intro"));
                if (roomId == MasterManager.getMasterId()) continue;
                GroupDetail detail = new GroupDetail();
                // The GroupDetail fields are reused: item count carries the room id and page index
                // carries new_sms_cnt. saveRooms reads the id from getTotal.
                detail.setItemCount(roomId);
                detail.setPageIndex(userCount);
                detail.setTitle(roomName);
                detail.setLabel(roomDesc);
                rooms.add(detail);
            }
            return rooms;
        });
    }

    /**
     * Upserts each room by id. With idListOnly, only the id is written, so existing names and
     * intros are kept. A null idListOnly throws on unboxing.
     */
    public void saveRooms(List<GroupDetail> rooms, Boolean idListOnly) {
        if (null == rooms || rooms.isEmpty()) return;
        for (GroupDetail detail : rooms) {
            if (null == detail) continue;
            ContentValues cv = new ContentValues();
            cv.put("id", detail.getTotal());
            if (!idListOnly) {
                cv.put("room_name", detail.getTitle());
                cv.put("room_intro", detail.getLabel());
            }
            if (execUpdate(cv, "id = " + detail.getTotal(), null) == 0) {
                execReplace(cv);
            }
        }
    }

    public void setLastClearSmsId(int groupId, long smsId) {
        ContentValues cv = new ContentValues();
        cv.put("id", groupId);
        cv.put("last_clear_sms_id", smsId);
        updateValues(groupId, cv);
    }

    /**
     * Update-then-insert keeps columns not in values when the row exists. A new row gets only the
     * columns in values.
     */
    public void updateValues(int groupId, ContentValues values) {
        if (groupId == 0) return;
        if (execUpdate(values, "id = " + groupId, null) == 0) execReplace(values);
    }

    @Override
    public void upgradeTableToV8(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public String getTableName() {
        return "t_group_list";
    }
}
