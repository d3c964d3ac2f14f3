package booter.pushservice;

import android.content.Context;

import cn.velmeria.lmkit.debug.AppLogger;

/**
 * Stand-in for the push service's message handling: the vendor push services are not part of
 * this build, so a delivered message is only written to the push log; the app's own messages
 * arrive over its server session.
 */
public final class PushMessageHandler {
    private PushMessageHandler() {
    }

    public static void handle(String content, Context context) {
        AppLogger.v("mipush-torvedor", "push message: " + content);
    }
}
