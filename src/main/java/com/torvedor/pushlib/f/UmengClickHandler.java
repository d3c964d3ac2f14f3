/*
 * Converts a tapped Umeng notification's custom action into a PushMessage and posts
 * onNotificationOpened to the main-thread handler; the callback is per instance, set through
 * setCallback.
 */
package com.torvedor.pushlib.f;

import android.content.Context;

import com.torvedor.pushlib.PushCallback;
import com.torvedor.pushlib.model.PushMessage;
import com.torvedor.pushlib.util.MainThread;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * Passes a tap on a Umeng notification to the app's push callback on the main thread.
 */
public class UmengClickHandler extends UmengNotificationClickHandler {
    private PushCallback callback;

    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage message) {
        // Read once, so the posted call uses the callback present at delivery even if it is
        // replaced before it runs.
        final PushCallback target = callback;
        if (target != null) {
            PushMessage pushMessage = UmengMessages.toPushMessage(message);
            MainThread.getHandler().post(() -> target.onNotificationOpened(context, pushMessage));
        }
    }
}
