package com.torvedor.pushlib.miui;

import android.content.Context;

import com.torvedor.pushlib.PushCallback;
import com.torvedor.pushlib.model.PushBrand;
import com.torvedor.pushlib.model.PushMessage;
import com.torvedor.pushlib.util.MainThread;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Receives Xiaomi push messages and passes them to the registered push callback on the main
 * thread; the system creates the receiver, so the callback is kept static.
 */
public class MiuiReceiver extends PushMessageReceiver {
    private static PushCallback callback;

    public static void registerInterface(PushCallback pushCallback) {
        callback = pushCallback;
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        deliver(context, message, 0);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        deliver(context, message, 1);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        deliver(context, message, 2);
    }

    /** kind 0: a message, 1: a notification shown, 2: a notification tapped. */
    private static void deliver(Context context, MiPushMessage message, int kind) {
        final PushCallback target = callback;
        if (target == null) {
            return;
        }
        PushMessage pushMessage = new PushMessage();
        pushMessage.setContent(message.getContent());
        pushMessage.setBrand(PushBrand.MIUI);
        MainThread.getHandler().post(() -> {
            if (kind == 0) {
                target.onMessage(context, pushMessage);
            } else if (kind == 1) {
                target.onNotificationReceived(context, pushMessage);
            } else {
                target.onNotificationOpened(context, pushMessage);
            }
        });
    }
}
