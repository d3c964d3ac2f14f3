// Stand-in (stubs/) for the vivo push SDK, which no registry here serves; see README "stubs/".
package com.vivo.push;

import android.content.Context;

/** Stand-in for vivo push's PushManager (the vivo push SDK is not served): without the vivo push service there is no registration id. */
public class PushManager {
    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public String getRegId() {
        return null;
    }
}
