/*
 * Keeps process-wide ranking loaders for two categories and routes their results to screens by
 * key. initLoaders fills one list per category with a loader per supported rank type, and
 * getFirstTypeLoader and getSecondTypeLoader hand them out by position. Every loader they build
 * reports to dispatchCallback, which forwards to the callback registered for the key category
 * times ten plus type. roomKey and currentType are static fields whose setters report whether the
 * value changed.
 */
package chatroom.roomrank.manager;

import android.util.SparseArray;

import chatroom.roomrank.loader.RoomRankTypedLoader;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内的排行榜管理器，支持缓存
 */

public class RoomRankManager {

    private static String roomKey;
    private static int currentType;
    /**
     * Index i-1 holds the loader for rank type i, or null for types that get no loader.
     */
    private static final List<RoomRankTypedLoader> firstTypeLoaders = new ArrayList<>();
    private static final List<RoomRankTypedLoader> secondTypeLoaders = new ArrayList<>();
    private static final SparseArray<RoomRankTypedLoader.RoomRankTypedCallback> callbacks = new SparseArray<>();
    /**
     * Results with no callback registered for their key are logged and dropped.
     */
    private static RoomRankTypedLoader.RoomRankTypedCallback dispatchCallback = (success, hasMore, type, infoList) -> {
        log("type = " + type);
        if (callbacks.get(type) != null) {
            callbacks.get(type).onResult(success, hasMore, type, infoList);
        }
    };

    public static void registerCallback(RoomRankTypedLoader.RoomRankTypedCallback callback, int type) {
        // SparseArray.append replaces any callback already held under the same key, so each key
        // has at most one listener.
        callbacks.append(type, callback);
    }

    public static void unregisterCallback(int type) {
        callbacks.remove(type);
    }

    public static String getRoomKey() {
        return roomKey;
    }

    public static boolean setRoomKey(String roomKey) {
        // A null key is stored but never counts as a change; e.g. going from a set key to null
        // returns false.
        boolean changed = roomKey != null && !roomKey.equals(RoomRankManager.roomKey);
        RoomRankManager.roomKey = roomKey;
        return changed;
    }

    public static int getCurrentType() {
        return currentType;
    }

    public static boolean setCurrentType(int currentType) {
        boolean changed = RoomRankManager.currentType != currentType;
        RoomRankManager.currentType = currentType;
        return changed;
    }

    public static RoomRankTypedLoader getSecondTypeLoader(int pos) {
        if (secondTypeLoaders != null && secondTypeLoaders.size() > 0) {
            // pos is one-based and maps to rank type; positions whose type has no loader return
            // null, and a position past the list end throws IndexOutOfBoundsException.
            return secondTypeLoaders.get(pos - 1);
        }else {
            // Until initLoaders has filled this list, each call returns a fresh, unstored loader
            // for type 1, so its pages are not kept between calls.
            return new RoomRankTypedLoader(2, 1, dispatchCallback);
        }
    }

    public static RoomRankTypedLoader getFirstTypeLoader(int pos) {
        if (firstTypeLoaders != null && firstTypeLoaders.size() > 0) {
            return firstTypeLoaders.get(pos - 1);
        }else {
            return new RoomRankTypedLoader(1, 1, dispatchCallback);
        }
    }

    /**
     * 初始化排行榜loader
     * @param category 排行榜类型
     */
    public synchronized static void initLoaders(int category) {
        // Each call appends eleven entries to the list for that category.
        currentType = 0;
        for (int i = 1; i <= 11; i ++) {
            // Only types 1 to 4 and 8 get a loader; the rest get null so that positions stay
            // aligned with type numbers.
            if(i == 1 || i == 2 || i == 3 || i == 4 || i == 8){
                if (category == 1) {
                    firstTypeLoaders.add(new RoomRankTypedLoader(category, i, dispatchCallback));
                }else {
                    secondTypeLoaders.add(new RoomRankTypedLoader(category, i, dispatchCallback));
                }
            }else{
                if (category == 1) {
                    firstTypeLoaders.add(null);
                }else {
                    secondTypeLoaders.add(null);
                }
            }


        }
    }

    public static void log(String msg) {
        LogUtil.debug("RoomRankManager", msg, false);
    }
}
