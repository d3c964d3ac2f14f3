// Stand-in (stubs/) for the Xiaomi push SDK, which no registry here serves; see README "stubs/".
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for Xiaomi push's MiPushClient (the Xiaomi push SDK is not served). Push is a device
 * service, so this is a plain stand-in: nothing registers, no id is handed out, no alias is set.
 */
public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
