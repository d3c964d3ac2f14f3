package com.torvedor.pushlib.flyme;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.torvedor.pushlib.PushCallback;
import com.torvedor.pushlib.model.PushBrand;
import com.torvedor.pushlib.model.PushMessage;
import com.torvedor.pushlib.util.MainThread;

/**
 * Receives Meizu (Flyme) push registration and messages and passes them to the registered push
 * callback on the main thread; the system creates the receiver, so the callback is kept static.
 */
public class FlymeReceiver extends MzPushMessageReceiver {
    private static PushCallback callback;

    public static void registerInterface(PushCallback pushCallback) {
        callback = pushCallback;
    }

    @Override
    public void onRegister(Context context, String pushId) {
        final PushCallback target = callback;
        if (target != null) {
            MainThread.getHandler().post(() -> target.onRegister(context, pushId));
        }
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        final PushCallback target = callback;
        if (target != null && success) {
            MainThread.getHandler().post(() -> target.onUnregister(context));
        }
    }

    @Override
    public void onMessage(Context context, String message) {
        final PushCallback target = callback;
        if (target != null) {
            PushMessage pushMessage = new PushMessage();
            pushMessage.setContent(message);
            pushMessage.setBrand(PushBrand.FLYME);
            MainThread.getHandler().post(() -> target.onMessage(context, pushMessage));
        }
    }
}
