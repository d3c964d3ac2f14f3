// Stand-in (stubs/) for the OPPO (heytap) push SDK, which no registry here serves; see README "stubs/".
package com.heytap.mcssdk;

import android.content.Context;

import org.json.JSONObject;

import push.callback.PushCallback;

/**
 * Stand-in for OPPO (HeyTap) push's PushManager under the minified name the code uses (the OPPO
 * push SDK is not served). Push is a device service, so this is a plain stand-in: l() is the one
 * instance, a() sets debug logging, o() says push is not supported here, and e() (register)
 * reports a failure to the callback.
 */
public final class d_2 {
    /** Error code of a registration made without the OPPO push service. */
    public static final int ERROR_UNAVAILABLE = -1;

    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 l() {
        return INSTANCE;
    }

    public void a(Context context, boolean debug) {
        com.heytap.mcssdk.f.c.setDebug(debug);
    }

    public boolean o() {
        return false;
    }

    public void e(Context context, String appKey, String appSecret, JSONObject extras, PushCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_UNAVAILABLE, "OPPO push is not available");
        }
    }
}
