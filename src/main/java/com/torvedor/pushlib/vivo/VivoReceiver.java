/*
 * Handles two push SDK events. When a notification is clicked, it logs the message id and skip
 * content, copies the message fields into a PushMessage and posts it to the static PushCallback.
 * When a registration id arrives, it only logs it.
 */
package com.torvedor.pushlib.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.torvedor.pushlib.PushCallback;
import com.torvedor.pushlib.model.PushBrand;
import com.torvedor.pushlib.model.PushMessage;
import com.torvedor.pushlib.util.MainThread;

public class VivoReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = VivoReceiver.class.getSimpleName();

    /**
     * One static listener is shared by every receiver instance. While it is null, clicks are only
     * logged.
     */
    private static PushCallback callback;

    public static PushCallback getCallback() {
        return callback;
    }

    public static void setCallback(PushCallback callback) {
        VivoReceiver.callback = callback;
    }

    /**
     * 通知点击回调
     * @param context    上下文
     * @param uPSNotificationMessage 消息为通知栏消息对象
     */
    @Override
    public void onNotificationMessageClicked(final Context context, UPSNotificationMessage uPSNotificationMessage) {
        String customContent = uPSNotificationMessage.getSkipContent(); //自定义参数
        String notifyString = "通知点击 msgId " + uPSNotificationMessage.getMsgId() + " ;customContent=" + customContent;


        Log.d(TAG, notifyString);
        if (callback != null) {
            final PushMessage pushMessage = new PushMessage();
            // Concatenating with an empty string turns the SDK message id into a String.
            pushMessage.setMsgId(""+uPSNotificationMessage.getMsgId());
            pushMessage.setTitle(uPSNotificationMessage.getTitle());
            pushMessage.setContent(uPSNotificationMessage.getContent());
            pushMessage.setBrand(PushBrand.OPPO);
            pushMessage.setNotifyType(uPSNotificationMessage.getNotifyType());
            pushMessage.setTargetContent(uPSNotificationMessage.getTragetContent());

            // The callback runs later through the MainThread handler, so onNotificationOpened is
            // called after this method has returned. That is why context and pushMessage are
            // final: the Runnable captures them.
            MainThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    VivoReceiver.callback.onNotificationOpened(context, pushMessage);
                }
            });
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regID) {
        // The id logged is the one read back from PushClient, not the regID argument; nothing else
        // is done with it.
        Log.d(TAG," regid" + PushClient.getInstance(context).getRegId());
    }
}
