/*
 * Stores the vote deadline as an elapsedRealtime instant, so wall-clock changes don't shift it; 0
 * means no vote.
 */
package chatroom.game.undercover.manager;

import android.os.SystemClock;

/**
 * The voting phase of an undercover round and the seconds it has left.
 */
public final class GamePhase {

    private static long voteEndTime;

    private GamePhase() {
    }

    public static void startVoting(int seconds) {
        voteEndTime = SystemClock.elapsedRealtime() + seconds * 1000L;
    }

    public static void stopVoting() {
        voteEndTime = 0;
    }

    public static boolean isVoting() {
        return voteEndTime != 0 && getRemainingSeconds() > 0;
    }

    public static int getRemainingSeconds() {
        if (voteEndTime == 0) {
            return 0;
        }
        // Rounds up: 1500 ms left gives 2 and 1 ms gives 1; from 0 down the result is 0 or
        // negative, which ends isVoting.
        return (int) ((voteEndTime - SystemClock.elapsedRealtime() + 999) / 1000);
    }
}
