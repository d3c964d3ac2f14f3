package common.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

/**
 * Main-thread MessageHandler2: a message goes to the handler registered for its id; a message
 * without one (an id the owner registered on getHandler() itself) goes to handleMessage, then to
 * onMessage.
 */
public abstract class MessageHandlerBase implements MessageHandler2 {

    private final SparseArray<MessageHandler> handlers = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), this::dispatch);

    @Override
    public void register(List<Pair<Integer, MessageHandler>> entries) {
        if (entries == null) {
            return;
        }
        for (Pair<Integer, MessageHandler> entry : entries) {
            // Keyed by id: registering an id twice keeps the last handler and subscribes once.
            if (handlers.get(entry.first) == null) {
                MessageProxy.register(entry.first, handler);
            }
            handlers.put(entry.first, entry.second);
        }
    }

    @Override
    public void unregister() {
        for (int i = 0; i < handlers.size(); i++) {
            MessageProxy.unregister(handlers.keyAt(i), handler);
        }
        handlers.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private boolean dispatch(Message msg) {
        MessageHandler messageHandler = handlers.get(msg.what);
        if (messageHandler == null) {
            return handleMessage(msg) || onMessage(msg);
        }
        messageHandler.handleMessage(msg);
        return true;
    }

    public boolean handleMessage(Message msg) {
        return false;
    }

    public boolean onMessage(Message msg) {
        return false;
    }
}
