package chatroom.roomlist.loader;

import java.util.List;

import app.chatroom.roomlist.FavoriteRoomLoader;
import app.room.list.manager.RoomListManager;
import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;
import chatroom.core.model.RoomOnlineInfo;
import common.cache.TimedCallbackMap;

/**
 * The room lists by loader id, as the room list screens ask for them; the loaders themselves are
 * kept by {@link RoomListManager}.
 */
public final class RoomListLoader {

    private RoomListLoader() {
    }

    public static List<Room> getRooms(int loaderId) {
        return RoomListManager.getRoomList(loaderId);
    }

    /**
     * The rooms shown for a loader: the rooms it has loaded.
     */
    public static List<Room> getDisplayRooms(int loaderId) {
        return RoomListManager.getRoomList(loaderId);
    }

    public static boolean hasMore(int loaderId) {
        return !RoomListManager.isDataEnd(loaderId);
    }

    public static boolean isLoading(int loaderId) {
        return RoomListManager.isRefreshing(loaderId);
    }

    /**
     * Starts a load; false when none was started.
     */
    public static boolean load(int loaderId, boolean refresh, boolean force) {
        return RoomListManager.loadRooms(loaderId, refresh, force);
    }

    public static boolean loadRooms(int loaderId, boolean refresh, boolean force) {
        return RoomListManager.loadRooms(loaderId, refresh, force);
    }

    public static void clearAll() {
        RoomListManager.clearLoaders();
    }

    /**
     * Drops every loaded list so the next load starts from the first page with the new filter.
     */
    public static void reset() {
        RoomListManager.clearLoaders();
        RoomListManager.initLoaders();
    }

    public static void resetFilteredRooms() {
        reset();
    }

    public static RoomMemberList getFavoriteCache() {
        return FavoriteRoomLoader.getInstance().getCache();
    }

    public static void loadRoomInfo(long roomId, boolean refresh, TimedCallbackMap.Callback2<RoomOnlineInfo> callback) {
        RoomListManager.queryRoomInfo(roomId, refresh, callback);
    }

    public static void loadRoomDetail(long roomId, boolean refresh, TimedCallbackMap.Callback2<RoomOnlineInfo> callback) {
        RoomListManager.queryRoomInfo(roomId, refresh, callback);
    }

    /**
     * 1 for the plain room lists, 2 for the paged ones.
     */
    public static int getRoomMode() {
        return RoomListManager.getLoaderType();
    }

    public static int getListMode() {
        return RoomListManager.getLoaderType();
    }

    public static void log(String message) {
        RoomListManager.logDebug(message);
    }
}
