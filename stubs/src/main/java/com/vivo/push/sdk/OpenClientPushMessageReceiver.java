// Stand-in (stubs/) for the vivo push SDK, which no registry here serves; see README "stubs/".
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * Stand-in for vivo push's OpenClientPushMessageReceiver (the vivo push SDK is not served). Push
 * is a device service, so this is a plain stand-in: no push service sends it anything, so
 * broadcasts are ignored and the callbacks do nothing unless overridden.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
