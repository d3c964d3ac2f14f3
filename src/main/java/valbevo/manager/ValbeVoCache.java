/*
 * A static, process-wide store with three maps: rank loaders per room, one weakly held rank
 * callback per room, and rank items keyed by member id. Every loader reports through roomListener,
 * which forwards to the room's callback if that callback is still alive. initRooms and clearAll
 * wipe all three maps.
 */
package valbevo.manager;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import valbevo.data.model.RankItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class ValbeVoCache {
    private static SparseArray<ValbeVoRankLoader> rooms = new SparseArray<>();
    private static SparseArray<WeakReference<ValbeVoRankLoader.RankCallback>> listeners = new SparseArray<>();
    private static SparseArray<RankItem> members = new SparseArray<>();
    private static ValbeVoRankLoader.RankCallback roomListener = new ValbeVoRankLoader.RankCallback() {
        @Override
        public void onRankLoaded(boolean success, boolean isRefresh, int roomId, List<RankItem> items) {
            // A callback that was collected or never registered means the result is dropped.
            if (listeners.get(roomId) != null) {
                ValbeVoRankLoader.RankCallback listener = listeners.get(roomId).get();
                if (listener != null) {
                    listener.onRankLoaded(success, isRefresh, roomId, items);
                }
            }
        }
    };

    public static void registerListener(ValbeVoRankLoader.RankCallback listener, int roomId) {
        // Replaces any earlier callback for the room; because the reference is weak, the caller
        // must keep its own strong reference.
        listeners.put(roomId, new WeakReference<>(listener));
    }

    public static ValbeVoRankLoader getRoom(int roomId) {
        ValbeVoRankLoader room = rooms.get(roomId);
        if (room == null) {
            room = new ValbeVoRankLoader(roomId, roomListener);
            rooms.put(roomId, room);
        }
        return room;
    }

    public static RankItem getMember(int accid) {
        return members != null ? members.get(accid, null) : null;
    }

    public static void initRooms() {
        clearAll();
        // Pre-creates loaders for rooms 1 to 3, after clearAll has also wiped the listeners and
        // members.
        for (int roomId = 1; roomId <= 3; roomId++) {
            rooms.put(roomId, new ValbeVoRankLoader(roomId, roomListener));
        }
    }

    public static void clearAll() {
        if (rooms != null) {
            rooms.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
        if (members != null) {
            members.clear();
        }
    }

    public static void updateMembers(List<RankItem> items) {
        // Null or empty input leaves the current members in place rather than clearing them.
        if (items == null || items.size() <= 0 || members == null) {
            return;
        }
        members.clear();
        for (RankItem item : items) {
            // A later item with the same member id overwrites an earlier one.
            members.put(item.getMemberId(), item);
        }
        MessageProxy.sendMessage(40310030);
    }
}
