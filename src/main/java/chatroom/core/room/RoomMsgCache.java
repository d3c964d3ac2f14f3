/*
 * Caches room messages by sequence id in a concurrent map; adding a message with an existing id
 * replaces the stored one.
 */
package chatroom.core.room;

import chatroom.core.model.AllRoomMsg;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomMsgCache {
    private final ConcurrentHashMap<Integer, AllRoomMsg> messageMap = new ConcurrentHashMap<>();

    public final void addMessage(AllRoomMsg allRoomMsg) {
        messageMap.put(allRoomMsg.getSeqId(), allRoomMsg);
    }

    public final void clearMessages() {
        messageMap.clear();
    }

    public final AllRoomMsg getFirstMessage() {
        Set<Map.Entry<Integer, AllRoomMsg>> entrySet = messageMap.entrySet();
        // Throws when the map is empty, so check hasMessages first. The entry returned is
        // whichever the map iterates first, not necessarily the lowest or oldest id.
        return kotlin.collections.CollectionsKt.first(entrySet).getValue();
    }

    public final boolean hasMessages() {
        return !messageMap.isEmpty();
    }

    public final void removeOwnMessage(AllRoomMsg allRoomMsg) {
        if (allRoomMsg.getUserId() == MasterManager.getMasterId()) {
            messageMap.remove(Integer.valueOf(allRoomMsg.getSeqId()));
        }
    }
}
