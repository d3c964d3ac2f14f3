/*
 * Caches ts values per key from a server JSON list, so video stream stats can be answered without
 * parsing on every call. getStreamInfo throttles refresh. refresh fetches the JSON, skips
 * unchanged text and rebuilds the shared SparseLongArray under that array's lock. clear empties
 * the map and forgets the last JSON, so the next refresh parses again.
 */
package app.video;

import android.util.SparseLongArray;

import com.velmeria.video.chat.LMVideoMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.ChatRoomRequest;

public final class SsrcTimestampCache {
    public static final SsrcTimestampCache INSTANCE = new SsrcTimestampCache();
    private static final SparseLongArray timestamps = new SparseLongArray();
    private static String lastJson = "";
    private static long lastRefreshTime;

    private SsrcTimestampCache() {
    }

    private void refresh() {
        String jsonStr = ChatRoomRequest.getTsForVideoSync();
        // Identical non-empty text means the map already matches, so parsing is skipped; an empty
        // lastJson always forces a parse.
        if (lastJson.length() > 0 && lastJson.equals(jsonStr)) {
            return; // 内容无变化
        }
        lastJson = jsonStr;

        try {
            JSONObject Jo = new JSONObject(jsonStr);
            JSONArray array = Jo.getJSONArray("ts_info");
            synchronized (SsrcTimestampCache.timestamps) {
                timestamps.clear();
                for (int i = 0, size = array.length(); i < size; ++i) {
                    JSONObject infoObj = array.getJSONObject(i);
                    int ssrc = infoObj.optInt("ssrc");
                    long ts = infoObj.optLong("ts");
                    timestamps.put(ssrc, ts);
                }
            }
        } catch (JSONException e) {
            // On bad JSON the map is emptied and lastJson reset, so lookups return null until a
            // later response parses.
            clear();
            e.printStackTrace();
        }
    }

    public void clear() {
        synchronized (SsrcTimestampCache.timestamps) {
            timestamps.clear();
        }
        lastJson = "";
    }

    public LMVideoMgr.StreamStats getStreamInfo(long userId) {
        int key = VideoManager.getUserIdByStream(userId);
        if (key <= 0) {
            return null;
        }

        // 避免频繁刷新
        if (System.currentTimeMillis() - lastRefreshTime >= 20) {
            lastRefreshTime = System.currentTimeMillis();
            refresh();
        }

        long ssrc;
        synchronized (SsrcTimestampCache.timestamps) {
            // -1 is the miss marker; the value found is the ts stored under this key.
            ssrc = timestamps.get(key, -1);
        }
        if (ssrc == -1) {
            return null;
        }

        LMVideoMgr.StreamStats stats = new LMVideoMgr.StreamStats();
        stats.active = true;
        stats.ssrc = ssrc;
        return stats;
    }
}
