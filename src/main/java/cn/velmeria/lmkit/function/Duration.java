package cn.velmeria.lmkit.function;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * A countdown started at creation: getDuration tells what is left of it, in its unit (negative
 * once it has run out).
 */
public class Duration {

    private final TimeUnit mUnit;
    private final long mEndMillis;

    public Duration(long amount, TimeUnit unit) {
        mUnit = unit;
        mEndMillis = SystemClock.elapsedRealtime() + unit.toMillis(amount);
    }

    public long getDuration() {
        long leftMillis = mEndMillis - SystemClock.elapsedRealtime();
        return mUnit.convert(leftMillis, TimeUnit.MILLISECONDS);
    }
}
