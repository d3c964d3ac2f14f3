package message.manager;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.concurrent.ConcurrentLinkedQueue;

import message.data.Message2;

/**
 * Urgent notices from the system sender 10003. They are not stored as chat messages; each waits
 * here until the home screen shows it in a dialog, oldest first. 40070020 tells the home screen
 * that one is waiting.
 */
public class SpecialMessageCache {
    private static final ConcurrentLinkedQueue<Message2> pending = new ConcurrentLinkedQueue<>();

    public static void saveMessage(Message2 message) {
        if (message == null) {
            return;
        }
        pending.offer(message);
        MessageProxy.sendEmptyMessage(40070020);
    }

    public static boolean hasCachedMessage() {
        return !pending.isEmpty();
    }

    /**
     * Takes the oldest waiting notice, or null when none is left.
     */
    public static Message2 getCachedMessage() {
        return pending.poll();
    }
}
