/*
 * Subscribes message ids with MessageProxy for a MessageHandler. One private Handler serves both
 * registration and removal, so unregister names the same handler that was registered. That handler
 * holds its target weakly and drops messages once the target is gone.
 */
package cn.velmeria.common.architecture.viewmodel;

import android.os.Handler;
import android.os.Message;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.lang.ref.WeakReference;

public final class MessageRegister {
    private final InnerHandler mHandler;

    public MessageRegister(MessageHandler messageHandler) {
        this.mHandler = new InnerHandler(messageHandler);
    }

    public final void registerMessages(int... messages) {
        MessageProxy.register(messages, mHandler);
    }

    public final void unregisterMessages(int... messages) {
        MessageProxy.unregister(messages, mHandler);
    }

    private static final class InnerHandler extends Handler {
        private final WeakReference<MessageHandler> weakMessageHandler;

        public InnerHandler(MessageHandler messageHandler) {
            // The no-argument Handler constructor binds to the calling thread's Looper, so the
            // register must be built on a thread that has one, and messages are handled on that
            // thread.
            super();
            this.weakMessageHandler = new WeakReference<MessageHandler>(messageHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageHandler messageHandler = this.weakMessageHandler.get();
            if (messageHandler != null) {
                messageHandler.handleMessage(msg);
            }
        }
    }
}
