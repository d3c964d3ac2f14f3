// Stand-in (stubs/) for the vivo push SDK, which no registry here serves; see README "stubs/".
package com.vivo.push;

import android.content.Context;

/**
 * Stand-in for vivo push's PushClient (the vivo push SDK is not served). Push is a device
 * service, so this is a plain stand-in: there is no vivo push service, so turning push on or
 * binding an alias reports a failed state and no id is handed out.
 */
public class PushClient {
    /** State code of a request made without the vivo push service. */
    public static final int STATE_UNAVAILABLE = 101;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_UNAVAILABLE);
        }
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_UNAVAILABLE);
        }
    }

    public String getRegId() {
        return null;
    }
}
