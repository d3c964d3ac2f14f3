/*
 * Persists the pinned state of conversations in t_message_placed_top. savePlacedTop flattens a
 * PlacedTopInfo into column values and writes it with execReplace. queryPlacedTops reads the table
 * through readPlacedTopList, which builds one PlacedTopInfo per row via readPlacedTop. The boolean
 * pinned flag is stored as a TINYINT holding 1 or 0.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import message.chat.PlacedTopInfo;

/**
 * 置顶会话表
 */
public class PlacedTopTable extends DatabaseTable {
    @Override public void createTable(SQLiteDatabase db) {
        ContentValues params = new ContentValues();
        params.put("user_id", "INTEGER");
        params.put("is_placed_top", "TINYINT");
        params.put("placed_top_dt", "BIGINT");
        params.put("top_msg_type", "TINYINT");
        execCreateTable(db, params, "user_id");
    }

    @Override public String getTableName() {
        return "t_message_placed_top";
    }

    /**
     * 保存某个回话的置顶
     */
    public void savePlacedTop(PlacedTopInfo placedTopInfo) {
        // A null record is ignored, so nothing is written.
        if (placedTopInfo == null) return;
        execReplace(toContentValues(placedTopInfo));
    }

    /**
     * 获取置顶的回话列表
     * @return 置顶的回话列表
     */
    public List<PlacedTopInfo> queryPlacedTops() {
        return execQueryFullAll(cursor -> readPlacedTopList(cursor));
    }

    private PlacedTopInfo readPlacedTop(Cursor cursor) {
        int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
        int placedTop = cursor.getInt(cursor.getColumnIndex("is_placed_top"));
        long placedTopTimeMills = cursor.getLong(cursor.getColumnIndex("placed_top_dt"));
        int topMsgType = cursor.getInt(cursor.getColumnIndex("top_msg_type"));

        PlacedTopInfo placedTopInfo = new PlacedTopInfo();
        placedTopInfo.setUserId(userId);
        // Only a stored 1 reads as pinned; 0 or any other number reads as not pinned.
        placedTopInfo.setPlacedTop(placedTop == 1);
        placedTopInfo.setPlacedTopTime(placedTopTimeMills);
        placedTopInfo.setTopMsgType(topMsgType);
        return placedTopInfo;
    }

    private ContentValues toContentValues(PlacedTopInfo placedTopInfo) {
        ContentValues params = new ContentValues();
        params.put("user_id", placedTopInfo.getUserId());
        // Writes true as 1 and false as 0, the encoding that readPlacedTop decodes.
        params.put("is_placed_top", placedTopInfo.isPlacedTop() ? 1 : 0);
        params.put("placed_top_dt", placedTopInfo.getPlacedTopTime());
        params.put("top_msg_type", placedTopInfo.getTopMsgType());
        return params;
    }

    private List<PlacedTopInfo> readPlacedTopList(Cursor cursor) {
        List<PlacedTopInfo> placedTopInfos = new ArrayList<>();
        // The loop starts with moveToNext, so it expects the cursor to sit before the first row;
        // an empty cursor gives an empty list.
        while (cursor.moveToNext()) {
            placedTopInfos.add(readPlacedTop(cursor));
        }
        return placedTopInfos;
    }
}
