/*
 * Converts Umeng pass-through messages into a PushMessage and posts onMessage to the main-thread
 * handler. The callback is static, shared by every instance and readable through getCallback.
 */
package com.torvedor.pushlib.f;

import android.content.Context;

import com.torvedor.pushlib.PushCallback;
import com.torvedor.pushlib.model.PushMessage;
import com.torvedor.pushlib.util.MainThread;
import com.umeng.message.entity.UMessage;

/**
 * Passes Umeng custom (pass-through) messages to the app's push callback on the main thread.
 */
public class UmengMessageHandler extends com.umeng.message.UmengMessageHandler {
    private static PushCallback callback;

    public static PushCallback getCallback() {
        return callback;
    }

    public static void setCallback(PushCallback pushCallback) {
        callback = pushCallback;
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage message) {
        // Copied to a local, so a later setCallback, even to null, cannot affect the call already
        // posted.
        final PushCallback target = callback;
        if (target != null) {
            PushMessage pushMessage = UmengMessages.toPushMessage(message);
            MainThread.getHandler().post(() -> target.onMessage(context, pushMessage));
        }
    }
}
