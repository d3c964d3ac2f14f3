// Stand-in (stubs/) for the Meizu push SDK, which no registry here serves; see README "stubs/".
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Meizu push's MzPushMessageReceiver (the Meizu push SDK is not served). Push is a
 * device service, so this is a plain stand-in: no push service sends it anything, so broadcasts
 * are ignored and the callbacks are only what subclasses make of them.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onMessage(Context context, String message);
}
