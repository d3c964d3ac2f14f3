// Stand-in (stubs/) for the OPPO push SDK, which no registry here serves; see README "stubs/".
package oppo.push.sdk.client;

import android.content.Context;

import oppo.push.sdk.client.callback.OppoPushResultCallback;

/**
 * Stand-in for OPPO push's client (the OPPO push client is not served). Push is a device service,
 * so this is a plain stand-in: push is not supported here, and a registration reports a failure
 * code with no id.
 */
public final class OppoPushClient {
    /** Result code of a request made without the OPPO push service. */
    public static final int CODE_UNAVAILABLE = -1;

    private static boolean debugMode;

    private OppoPushClient() {
    }

    public static void setDebugMode(Context context, boolean debug) {
        debugMode = debug;
    }

    public static boolean isPushSupported() {
        return false;
    }

    public static void registerPush(Context context, String appKey, String appSecret, OppoPushResultCallback callback) {
        if (callback != null) {
            callback.onRegister(CODE_UNAVAILABLE, null);
        }
    }
}
