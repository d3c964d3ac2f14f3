/*
 * Declares the events a push backend reports back to the app: registration token, unregistration,
 * alias set, pass-through messages, and notifications received or opened.
 */
package com.torvedor.pushlib;

import android.content.Context;

import com.torvedor.pushlib.model.PushMessage;

/**
 * 推送回调
 */
public interface PushCallback {

    /**
     * 注销
     */
    void onUnregister(Context context);

    void onAliasSet(Context context, String alias);

    void onMessage(Context context, PushMessage message);


    void onRegister(Context context, String token);

    void onNotificationOpened(Context context, PushMessage message);

    void onNotificationReceived(Context context, PushMessage message);
}
