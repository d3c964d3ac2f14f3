package cn.velmeria.common.torvedor.utils;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide message bus: handlers register for message ids, and every message sent under an id is
 * delivered, as its own copy, to each handler registered for that id on the handler's thread.
 * sendMessage tells whether any handler was registered to receive it.
 */
public final class MessageProxy {

    private static final SparseArray<List<Handler>> sHandlers = new SparseArray<>();

    private MessageProxy() {
    }

    public static void register(int what, Handler handler) {
        register(what, handler, false);
    }

    /**
     * With exclusive set, the handler replaces every handler registered before it for this id.
     */
    public static void register(int what, Handler handler, boolean exclusive) {
        if (handler == null) {
            return;
        }
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            if (handlers == null) {
                handlers = new ArrayList<>();
                sHandlers.put(what, handlers);
            } else if (exclusive) {
                handlers.clear();
            }
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void register(int[] whats, Handler handler) {
        if (whats != null) {
            for (int what : whats) {
                register(what, handler);
            }
        }
    }

    public static void unregister(int what, Handler handler) {
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            if (handlers != null) {
                handlers.remove(handler);
                if (handlers.isEmpty()) {
                    sHandlers.remove(what);
                }
            }
        }
    }

    public static void unregister(int[] whats, Handler handler) {
        if (whats != null) {
            for (int what : whats) {
                unregister(what, handler);
            }
        }
    }

    public static void sendEmptyMessage(int what) {
        sendMessage(what, 0, 0, null);
    }

    public static void sendEmptyMessageDelay(int what, long delayMillis) {
        send(what, 0, 0, null, delayMillis);
    }

    public static boolean sendMessage(int what) {
        return sendMessage(what, 0, 0, null);
    }

    public static boolean sendMessage(int what, int arg1) {
        return sendMessage(what, arg1, 0, null);
    }

    public static boolean sendMessage(int what, Object obj) {
        return sendMessage(what, 0, 0, obj);
    }

    public static boolean sendMessage(int what, int arg1, int arg2) {
        return sendMessage(what, arg1, arg2, null);
    }

    public static boolean sendMessage(int what, int arg1, Object obj) {
        return sendMessage(what, arg1, 0, obj);
    }

    public static boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return send(what, arg1, arg2, obj, 0);
    }

    /**
     * Delivers a copy of the message (what, args, obj and data) to each handler of its id.
     */
    public static void sendMessage(Message message) {
        for (Handler handler : handlersOf(message.what)) {
            handler.sendMessage(Message.obtain(message));
        }
    }

    public static void sendMessageDelay(int what, int arg1, long delayMillis) {
        send(what, arg1, 0, null, delayMillis);
    }

    public static void sendMessageDelay(int what, int arg1, Object obj, long delayMillis) {
        send(what, arg1, 0, obj, delayMillis);
    }

    /**
     * Drops the messages of this id still queued (delayed ones included) at every registered
     * handler.
     */
    public static void removeMessage(int what) {
        for (Handler handler : handlersOf(what)) {
            handler.removeMessages(what);
        }
    }

    /** True when some handler is registered for the id, so the message has a receiver. */
    private static boolean send(int what, int arg1, int arg2, Object obj, long delayMillis) {
        List<Handler> handlers = handlersOf(what);
        for (Handler handler : handlers) {
            Message message = Message.obtain(handler, what, arg1, arg2, obj);
            handler.sendMessageDelayed(message, Math.max(0, delayMillis));
        }
        return !handlers.isEmpty();
    }

    private static List<Handler> handlersOf(int what) {
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            return handlers == null ? new ArrayList<>() : new ArrayList<>(handlers);
        }
    }
}
