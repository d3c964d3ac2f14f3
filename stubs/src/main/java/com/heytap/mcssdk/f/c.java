// Stand-in (stubs/) for the OPPO (heytap) push SDK, which no registry here serves; see README "stubs/".
package com.heytap.mcssdk.f;

import android.util.Log;

/**
 * Stand-in for OPPO (HeyTap) push's LogUtil under the minified name the code uses (the OPPO push
 * SDK is not served): b() logs a debug line while debug logging is on.
 */
public final class c {
    private static final String TAG = "mcssdk";
    private static boolean debug;

    private c() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void b(String message) {
        if (debug) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
