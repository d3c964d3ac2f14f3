// Stand-in (stubs/) for the Huawei push SDK, which no registry here serves; see README "stubs/".
package com.huawei.android.hms.agent;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.torvedor.pushlib.PushCallback;

/**
 * Stand-in for the HMS agent's receiver (the HMS agent kit is not served): keeps the app's push
 * callback and hands it the token HMS delivers. Without HMS no token arrives.
 */
public class EmuiReceiver extends PushReceiver {
    private static PushCallback callback;

    public static void registerInterface(PushCallback pushCallback) {
        callback = pushCallback;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        if (callback != null) {
            callback.onRegister(context, token);
        }
    }
}
