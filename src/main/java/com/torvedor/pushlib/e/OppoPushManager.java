/*
 * Forwards OPPO registration and unregistration to a PushCallback held in a static field, so
 * setCallback acts on the single shared instance; with no callback set, both calls are ignored.
 */
package com.torvedor.pushlib.e;

import android.content.Context;

import com.torvedor.pushlib.PushCallback;

/**
 * Hands OPPO push registration results to the app's push callback.
 */
public final class OppoPushManager {
    private static final OppoPushManager instance = new OppoPushManager();
    private static PushCallback callback;

    private OppoPushManager() {
    }

    public static OppoPushManager getInstance() {
        return instance;
    }

    public static void setCallback(PushCallback pushCallback) {
        callback = pushCallback;
    }

    public void onRegister(Context context, String regId) {
        if (callback != null) {
            // Called directly on the caller's thread, unlike the Umeng and Meizu paths, which post
            // to the main thread.
            callback.onRegister(context, regId);
        }
    }

    public void onUnregister(Context context) {
        if (callback != null) {
            callback.onUnregister(context);
        }
    }
}
