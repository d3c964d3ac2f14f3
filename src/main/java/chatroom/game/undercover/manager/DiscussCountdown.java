package chatroom.game.undercover.manager;

import android.os.SystemClock;

/**
 * The discussion time of an undercover round, counted down from the round's start.
 */
public final class DiscussCountdown {

    private static long endTime;

    private DiscussCountdown() {
    }

    public static void start(int seconds) {
        endTime = SystemClock.elapsedRealtime() + seconds * 1000L;
    }

    public static void stop() {
        endTime = 0;
    }

    /**
     * Seconds left, negative once the time is over.
     */
    public static int getSeconds() {
        if (endTime == 0) {
            return 0;
        }
        return (int) Math.floor((endTime - SystemClock.elapsedRealtime()) / 1000.0);
    }
}
