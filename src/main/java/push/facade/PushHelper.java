/*
 * Static facade that forwards each call to the object returned by d_2.l(). registerPush and
 * registerPushWithExtra differ only in passing null or the given JSONObject as the extra-data
 * argument.
 */
package push.facade;

import android.content.Context;

import com.heytap.mcssdk.d_2;

import org.json.JSONObject;

import push.callback.PushCallback;

public class PushHelper {

    public static void setDebugMode(Context context, boolean enable) {
        d_2.l().a(context, enable);
    }

    public static boolean isPushSupported() {
        return d_2.l().o();
    }

    public static void registerPush(Context context, String productKey, String productSecret, PushCallback push) {
        d_2.l().e(context, productKey, productSecret, null, push);
    }

    public static void registerPushWithExtra(Context context, String productKey, String productSecret, JSONObject extraJSON, PushCallback push) {
        d_2.l().e(context, productKey, productSecret, extraJSON, push);
    }
}
