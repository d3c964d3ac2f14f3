package cn.velmeria.lmkit.function;

import android.os.SystemClock;

/**
 * Throttle: check() lets a call through at most once per interval.
 */
public class Interval {

    private final long mIntervalMillis;
    private long mLastPassed = -1;

    public Interval(long intervalMillis) {
        mIntervalMillis = intervalMillis;
    }

    /**
     * True, and the time is noted, when the interval has passed since the last call let through;
     * false for a call that comes too soon.
     */
    public synchronized boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (mLastPassed >= 0 && now - mLastPassed < mIntervalMillis) {
            return false;
        }
        mLastPassed = now;
        return true;
    }
}
