package media.player;

import cn.velmeria.common.torvedor.media.player.PlayerTimeline;

/**
 * Keeps the progress reports of a playing item going: while acquired, the callback is asked to
 * report progress on the main thread every 100 ms.
 */
public final class WakeLockController {

    public interface WakeLockCallback {
        void reportProgress();
    }

    private final PlayerTimeline timeline;
    private boolean acquired;

    public WakeLockController(WakeLockCallback callback) {
        timeline = new PlayerTimeline(callback::reportProgress);
    }

    /** Starts the reports; a second acquire while held changes nothing. */
    public void acquire() {
        if (!acquired) {
            acquired = true;
            timeline.start();
        }
    }

    public void release() {
        acquired = false;
        timeline.stop();
    }
}
