/*
 * Loads the main online room list into a cache that holds each room id once. On a successful
 * refresh, the first page is also written to a local database table on the database thread.
 * clearCache refills the cache from that table, so stored rooms can stand in before a network
 * reply arrives. Listeners receive loadedFromNetwork as the finished flag. onResult and any
 * outside caller of applyRooms share that flag.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.util.UserHonorCache;

import database.FunctionDb;
import database.cache.RoomTable;

import app.webapi.ApiResult;

import common.location.LocationInfo;
import common.location.LocationServiceHub;

import java.util.List;

/**
 * 房间首页加载器
 *
 */
public class AllOnlineRoomLoader extends RoomListLoader {

    public static final String onlineListKey = "" + MasterManager.getMasterId() + "_getAllOnlineRoomList";

    private static volatile AllOnlineRoomLoader instance = null;

    public static AllOnlineRoomLoader getInstance() {
        if (instance == null) {
            synchronized (AllOnlineRoomLoader.class) {
                if (instance == null) {
                    instance = new AllOnlineRoomLoader();
                }
            }
        }
        return instance;
    }

    private AllOnlineRoomLoader() {
    }

    private RoomMemberList roomCache = new RoomMemberList();

    /**
     * Holds the finished flag of the last successful reply. Failed loads and outside applyRooms
     * calls reuse its current value, and reset sets it back to false.
     */
    private boolean loadedFromNetwork = false;

    @Override
    protected void onResult(boolean refresh, ApiResult<RoomResult> result) {
        if (result.isSuccess() && result.getResult() != null) {
            if (refresh) {
                roomCache.clear();
                // 保存默认类型房间
                RoomTable table = DatabaseManager.getDataTable(FunctionDb.class, RoomTable.class);
                if (table != null) {
                    Dispatcher.runOnDBSingleThread(() -> {
                        table.clearType0Rooms();
                        table.saveType0Rooms(result.getResult().rooms);
                    });
                }
            }
            loadedFromNetwork = result.isFinished();
            applyRooms(refresh, result.isSuccess(), result.getResult().rooms);
        } else {
            // On failure or a missing body, applyRooms gets null. That adds nothing and, because
            // the result is false, does not clear the cache, so it only notifies.
            applyRooms(refresh, result.isSuccess(), null);
        }
    }

    /**
     * Clears the cache on a successful refresh, then adds each room whose id is not yet cached,
     * keeping the given order. Before adding, it sets video type 0 on any room whose limit type is
     * not 0. Example: cache ids [5, 7] and rooms [7, 9] give [5, 7, 9], and the new copy of room 7
     * is dropped.
     */
    public void applyRooms(boolean refresh, boolean result, List<Room> rooms) {
        if (result && refresh) {
            roomCache.clear();
        }

        if (rooms != null && !rooms.isEmpty()) {
            for (Room room : rooms) {
                if (!roomCache.containsId(room.getId())) {
                    if (room.getLimitType() != 0) {
                        room.setVideoType(0);
                    }
                    roomCache.add(room);
                }
            }
        }
        // Reports loadedFromNetwork rather than the current reply's own finished flag.
        notifyLoadComplete(result, loadedFromNetwork);
    }

    @Override
    public void onReset() {
        roomCache.clear();
    }

    @Override
    public String getTransactionKey() {
        return onlineListKey;
    }

    @Override
    public void reset() {
        super.reset();
        // Cleared after super.reset, so a notification sent before the next successful reply
        // reports false.
        loadedFromNetwork = false;
    }

    @Override
    public RoomMemberList getCache() {
        return roomCache;
    }

    @Override
    public void clearCache() {
        RoomTable table = DatabaseManager.getDataTable(FunctionDb.class, RoomTable.class);
        // The table may be null, and then the cache is only emptied. The stored rooms are read
        // before the clear.
        List<Room> type0 = table != null ? table.getType0Rooms() : null;
        roomCache.clear();
        if (type0 != null) {
            roomCache.addAll(type0);
        }
    }

    @Override
    protected void fillRequest(boolean refresh, RoomFilter request) {
        // Runs first, so any field set below that fillFilter also sets is overwritten here.
        fillFilter(request);

        int lastOrder = 0;
        long lastCreate = 0;
        int lastHotValue = 0;

        // With a refresh or an empty cache, the cursor values stay 0. Otherwise the last cached
        // room supplies them along with its id.
        if (!refresh && roomCache.size() > 0) {
            Room room = roomCache.getAt(roomCache.size() - 1);

            lastOrder = room.getCurrentOrder();
            lastCreate = room.getCreateDt();
            lastHotValue = room.getHeatNum();
            request.roomId = room.getId();
        }

        // The current user's charm, online minutes and wealth go into the request. getHonor must
        // return an object here because it is dereferenced directly.
        UserHonor honor = UserHonorCache.getHonor(MasterManager.getMasterId());

        request.provideFunction = 3;
        request.createDT = lastCreate;
        request.lastHotNum = lastHotValue;
        request.curOrder = lastOrder;
        request.condGender = 0;
        request.mCharmLevel = honor.getCharm();
        request.mOnlineLevel = honor.getOnlineMinutes();
        request.mWealthLevel = honor.getWealth();

        LocationInfo info = LocationServiceHub.getInstance().getLocationInfo();
        if (info != null) {
            request.longitude = info.getLongitude();
            request.latitude = info.getLatitude();
        }
    }

    @Override
    public int getLoaderId() {
        return 1;
    }
}
