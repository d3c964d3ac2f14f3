/*
 * Holds a static FIFO of gift events. enqueue appends and broadcasts message 40120312 so a handler
 * can drain the queue with pollEvent, which removes the head, or peekEvent, which leaves it in
 * place. Both return null when the queue is empty.
 */
package chatroom.core.room;

import chatroom.core.model.AllRoomReceiveGiftModel;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.LinkedList;
import java.util.Queue;

public class RoomEventQueue {
    private static Queue<AllRoomReceiveGiftModel> pendingEvents = new LinkedList<>();

    public static void enqueue(AllRoomReceiveGiftModel event) {
        Queue<AllRoomReceiveGiftModel> queue = pendingEvents;
        if (queue != null) {
            queue.add(event);
            MessageProxy.sendEmptyMessage(40120312);
        }
    }

    public static AllRoomReceiveGiftModel pollEvent() {
        Queue<AllRoomReceiveGiftModel> queue = pendingEvents;
        if (queue != null) {
            return queue.poll();
        }
        return null;
    }

    public static AllRoomReceiveGiftModel peekEvent() {
        Queue<AllRoomReceiveGiftModel> queue = pendingEvents;
        if (queue != null) {
            return queue.peek();
        }
        return null;
    }
}
