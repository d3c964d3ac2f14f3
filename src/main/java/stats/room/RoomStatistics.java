package stats.room;

import common.log.LogUtil;
import common.util.AnalyticsLogger;

/**
 * Room statistics events. An event names the room it happened in, the room's type, the place of
 * the tapped item and the action; the action goes to the app's click trace, the rest is logged.
 */
public class RoomStatistics {

    private static final String TAG = "RoomStatistics";

    public static void report(int roomId, int roomType, int position, int action) {
        LogUtil.d(TAG, "report room=" + roomId + " type=" + roomType + " position=" + position + " action=" + action);
        AnalyticsLogger.logTraceClick(action);
    }
}
