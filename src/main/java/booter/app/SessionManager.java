package booter.app;

import android.app.Application;
import android.content.Context;

import app.AppState;

import common.log.LogUtil;

import java.util.GregorianCalendar;

/**
 * The session of the user the app starts for: the last logged-in user loaded at start, and the
 * user's consent to the protocol, which unlocks the work that needs it.
 */
public final class SessionManager {
    private static int sUserId;
    private static long sAgreedAfterMs = -1;

    private SessionManager() {
    }

    /**
     * Records the user whose session this process serves until a login replaces it.
     */
    public static void load(Context context, int userId) {
        sUserId = userId;
        LogUtil.info("SessionManager", "load session of " + userId + " in " + AppState.getProcessName());
    }

    public static int getUserId() {
        return sUserId;
    }

    /**
     * Consent given on the protocol dialog: stored for this process, and the work waiting for it
     * starts. launchTime is when the process started, to log how long the decision took.
     */
    public static void onUserAgreed(Application application, GregorianCalendar launchTime) {
        AppState.setAgreed(true);
        if (launchTime != null) {
            sAgreedAfterMs = System.currentTimeMillis() - launchTime.getTimeInMillis();
        }
        LogUtil.info("SessionManager", "user protocol agreed " + sAgreedAfterMs + " ms after launch");
        ProcessUtils.onAgreed();
    }
}
