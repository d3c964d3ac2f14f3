package cn.velmeria.common.support.perf.fx;

import android.os.SystemClock;

/**
 * Times one transaction from its creation and reports the outcome with the elapsed time.
 */
public class Stopwatch {

    /**
     * Receives the outcome of a timed transaction.
     */
    public interface Watchable {
        void end(long costMillis);

        void fail(long costMillis, String errorContent);

        void fail(long costMillis, Throwable exception);
    }

    private final Watchable watchable;
    private final long startMillis = SystemClock.elapsedRealtime();

    public Stopwatch(Watchable watchable) {
        this.watchable = watchable;
    }

    private long elapsed() {
        return SystemClock.elapsedRealtime() - startMillis;
    }

    public void end() {
        watchable.end(elapsed());
    }

    public void fail(String errorContent) {
        watchable.fail(elapsed(), errorContent);
    }

    public void fail(Throwable exception) {
        watchable.fail(elapsed(), exception);
    }
}
