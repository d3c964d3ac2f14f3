// Stand-in (stubs/) for the Meizu push SDK, which no registry here serves; see README "stubs/".
package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for Meizu push's PushManager (the Meizu push SDK is not served). Push is a device
 * service, so this is a plain stand-in: nothing registers, no id is handed out, no alias is set.
 */
public final class PushManager {
    private PushManager() {
    }

    public static String getPushId(Context context) {
        return null;
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }
}
