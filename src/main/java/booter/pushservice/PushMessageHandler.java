package booter.pushservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.webapi.CommonWebApi;

import booter.router.Router;

import cn.velmeria.lmkit.debug.AppLogger;

import com.torvedor.pushlib.PushCallback;
import com.torvedor.pushlib.model.PushMessage;

/**
 * The app's handling of the push channels: a channel's token goes to the server as this device's
 * token; a message, or a tapped notification's target, is a link that opens through the Router as
 * the app's own links do; a tapped notification is also reported to the server's push statistics.
 */
public final class PushMessageHandler implements PushCallback {

    public static void handle(String content, Context context) {
        AppLogger.v("mipush-torvedor", "push message: " + content);
        if (!TextUtils.isEmpty(content)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content), context, Router.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onRegister(Context context, String token) {
        PushRegistrationHandler.register(token);
    }

    @Override
    public void onMessage(Context context, PushMessage message) {
        handle(message.getContent(), context);
    }

    @Override
    public void onNotificationOpened(Context context, PushMessage message) {
        CommonWebApi.reportPushNotification(message.getNotifyType(), message.getMsgId(), String.valueOf(message.getBrand()));
        handle(message.getTargetContent(), context);
    }

    @Override
    public void onNotificationReceived(Context context, PushMessage message) {
    }

    @Override
    public void onAliasSet(Context context, String alias) {
    }

    @Override
    public void onUnregister(Context context) {
    }
}
