/*
 * Keeps a history of visited items (tracks), each with a type, a source id, optional JSON details
 * and an insert time. saveTrack refreshes the time of an existing track with the same type and
 * source id, or inserts a new one. It then removes the oldest entries once a type holds more than
 * 100. queryTracks returns pages of up to 25 tracks older than a given time, newest first.
 * importRoomList bulk-inserts type 0 tracks from a JSON document.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.db.TableQueryListener;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.config.UserSettings;
import common.log.LogUtil;

import friend.model.MomentTrackInfo;
import friend.model.TrackInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTrackTable extends DatabaseTable {

    @Override
    public String getTableName() {
        return "t_my_track";
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("track_type", "INTEGER");// 足迹类型
        values.put("track_src_id", "TEXT");// 原始id
        values.put("track_info", "TEXT");// 足迹信息
        values.put("insert_time", "BIGINT");// 时间

        values.put("_id", "INTEGER");// id
        // _id is the key column, and the other columns carry no uniqueness rule.
        execCreateTable(database, values, "_id");
    }

    @Override
    public void upgradeTableToV15(SQLiteDatabase database) {
        // The version 15 upgrade creates the whole table.
        createTable(database);
    }

    public boolean saveTrack(TrackInfo track) {
        if (track == null) {
            return false;
        }
        // The type and source id are spliced into the SQL text, with the source id quoted as a
        // string. The same condition drives both the count and the update.
        String where = "track_type = " + track.getType() + " AND track_src_id ='" + track.getSrcId() + "'";
        int count = execCount(where);
        ContentValues values = new ContentValues();
        // The insert time is always refreshed, so saving a track again moves it to the newest
        // place in queryTracks.
        values.put("insert_time", System.currentTimeMillis());
        // track_info is written only for MomentTrackInfo, so updating any other kind leaves the
        // stored details as they were.
        if (track instanceof MomentTrackInfo) {
            values.put("track_info", MomentTrackInfo.toJson((MomentTrackInfo) track));
        }
        if (count > 0) {
            execUpdate(values, where, null);
        } else {
            values.put("track_type", track.getType());
            values.put("track_src_id", track.getSrcId());
            execInsert(values);
        }
        // A single trim runs after each save that pushes the count above 100. With 101 rows of
        // distinct times, the count drops back to 100.
        if (countByType(track.getType()) > 100) {
            trimTrack(track.getType());
        }
        return true;
    }

    public List<TrackInfo> queryTracks(long time, int trackType) {
        // time is an exclusive upper bound. To get the next page, pass the insert time of the last
        // row of the current page.
        String whereFt = " track_type = ? AND insert_time < ?  ";
        return execQuery(null, whereFt, new String[]{String.valueOf(trackType),
                        String.valueOf(time)}, null, null, "insert_time desc limit 25",
                cursor -> {
                    List<TrackInfo> all = new ArrayList<>(0);
                    while (cursor.moveToNext()) {
                        int _id = cursor.getInt(cursor.getColumnIndex("_id"));

                        MomentTrackInfo moment = null;
                        TrackInfo info = new TrackInfo();
                        // 类型 2 的足迹附带动态信息
                        if (trackType == 2) {
                            moment = new MomentTrackInfo();
                            String trackInfo = cursor.getString(cursor.getColumnIndex("track_info"));
                            moment.fromJson(trackInfo);
                            info = moment;
                        }
                        info.setId(_id);
                        // The source id is stored as TEXT but read back with getInt.
                        info.setSrcId(cursor.getInt(cursor.getColumnIndex("track_src_id")));
                        info.setType(cursor.getInt(cursor.getColumnIndex("track_type")));
                        info.setTime(cursor.getLong(cursor.getColumnIndex("insert_time")));
                        all.add(info);
                    }
                    return all;
                });
    }

    public boolean deleteTrack(int srcId, int trackType) {
        execDelete("track_src_id = ? AND track_type = ? ", new String[]{String.valueOf(srcId),
                String.valueOf(trackType)});
        // Returns true whether or not any row matched.
        return true;
    }

    public int countByType(int trackType) {
        String amount = "track_type = " + trackType;
        return execCount(amount);
    }

    public void deleteByType(int trackType) {
        execDelete("track_type = ? ", new String[]{String.valueOf(trackType)});
    }

    public void trimTrack(int trackType) {
        String whereFt = "track_type= ? ";
        // Ascending order with a limit of "1" selects only the oldest insert time of this type.
        execQuery(new String[]{"insert_time"}, whereFt, new String[]{String.valueOf(trackType)}, null, null, "insert_time asc",
                "1", new TableQueryListener() {
                    @Override
                    public Object onCompleted(Cursor cursor) {
                        if (cursor.moveToNext()) {
                            long insertTime = cursor.getLong(cursor.getColumnIndex("insert_time"));
                            // The delete matches on the insert time, so every track of this type
                            // sharing that oldest time is removed together.
                            execDelete("insert_time = ? AND track_type = ? ", new String[]{String.valueOf(insertTime),
                                    String.valueOf(trackType)});
                        }
                        return null;
                    }
                });
    }

    //导入
    public boolean importRoomList(String roomListJson) {
        try {
            JSONObject object = new JSONObject(roomListJson);
            JSONArray list = object.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                ContentValues values = new ContentValues();
                // Imported rooms are all stored as type 0, with no track_info.
                int type = 0;
                values.put("track_type", type);
                values.put("track_src_id", list.getJSONObject(i).getInt("roomID"));
                values.put("insert_time", Long.parseLong(list.getJSONObject(i).getString("roomViewTime")));
                execInsert(values);
            }

            // The setting is cleared only after every element has been inserted. A JSON error
            // jumps past it.
            UserSettings.setChatRoomRecentlyView("");
        } catch (JSONException e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableMyTrack", true);
        }
        // Returns true even after a JSON error, and rows inserted before the error stay.
        return true;
    }
}
