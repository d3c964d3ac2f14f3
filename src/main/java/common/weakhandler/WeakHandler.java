/*
 * Passes messages to a weakly held HandlerCallback. It is built through Handler's default
 * constructor, so it binds to the Looper of the thread that creates it.
 */
package common.weakhandler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用封装的Handler，回调被回收后消息不再分发
 */
public class WeakHandler extends Handler {

    private WeakReference<HandlerCallback> listener;

    public WeakHandler(HandlerCallback listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once so the callback cannot be cleared between the check and the call.
        HandlerCallback callback = listener.get();
        if (callback != null) {
            callback.handleMessage(msg);

        }
    }
}
