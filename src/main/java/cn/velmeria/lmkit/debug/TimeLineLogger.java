package cn.velmeria.lmkit.debug;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs how long the steps of a named task take: begin starts the clock, each cut logs the time
 * since the previous mark, end logs the total and forgets the task.
 */
public final class TimeLineLogger {

    private static final String TAG = "TimeLine";

    private static final Map<String, long[]> sTimelines = new HashMap<>();

    private TimeLineLogger() {
    }

    public static synchronized void begin(String name) {
        long now = SystemClock.elapsedRealtime();
        sTimelines.put(name, new long[]{now, now});
        AppLogger.d(TAG, name + " begin", false);
    }

    public static synchronized void cut(String name, String step) {
        long[] times = sTimelines.get(name);
        if (times == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        AppLogger.d(TAG, name + " " + step + ": +" + (now - times[1]) + "ms", false);
        times[1] = now;
    }

    public static synchronized void end(String name) {
        long[] times = sTimelines.remove(name);
        if (times != null) {
            AppLogger.d(TAG, name + " end: " + (SystemClock.elapsedRealtime() - times[0]) + "ms", false);
        }
    }
}
