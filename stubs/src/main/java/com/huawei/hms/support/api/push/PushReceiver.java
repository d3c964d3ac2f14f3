// Stand-in (stubs/) for the Huawei push SDK, which no registry here serves; see README "stubs/".
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for HMS push's PushReceiver (the HMS push SDK is not served). Push is a device
 * service, so this is a plain stand-in: no push service sends it anything, so broadcasts are
 * ignored and the callbacks do nothing unless overridden.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
