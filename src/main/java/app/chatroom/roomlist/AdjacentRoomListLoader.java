/*
 * Loads nearby rooms page by page into one cache and puts the device location into each request. A
 * refresh replaces the cache and a further page adds to it. When a successful reply leaves the
 * cache empty, it posts a message through MessageProxy. Paging uses the last cached room as a
 * cursor. One lazily created instance is shared.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;

import common.location.LocationInfo;
import common.location.LocationServiceHub;

/**
 * 功能：附近房间加载
 *
 */
public class AdjacentRoomListLoader extends RoomListLoader {

    /**
     * The key text is the same as the one in AdjacentRoomSimpleLoader, and it is fixed to the user
     * id read when the class loads.
     */
    public static final String adjacentListKey = "" + MasterManager.getMasterId() + "_getAdjacentRoomList";

    private static volatile AdjacentRoomListLoader instance = null;

    public static AdjacentRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (AdjacentRoomListLoader.class) {
                if (instance == null) {
                    instance = new AdjacentRoomListLoader();
                }
            }
        }
        return instance;
    }

    private AdjacentRoomListLoader() {
        roomCache = new RoomMemberList();
    }

    private RoomMemberList roomCache;

    @Override
    protected void onResult(boolean refresh, ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            if (refresh) {
                roomCache.clear();
            }
            // Rooms are added after the refresh clear, so the emptiness check below looks at the
            // whole list and not just this reply.
            roomCache.addAll(result.getResult().rooms);
            // 没有附近房间时发送消息
            if (roomCache.size() <= 0) {
                MessageProxy.sendEmptyMessage(40120320);
            }
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        roomCache.clear();
    }

    @Override
    public String getTransactionKey() {
        return adjacentListKey;
    }

    @Override
    public RoomMemberList getCache() {
        return roomCache;
    }

    @Override
    protected void fillRequest(boolean refresh, RoomFilter request) {
        int lastOrder = 0;
        long lastCreate = 0;

        // A refresh or an empty cache keeps the cursor at 0. Otherwise the last room's order and
        // creation time, plus its id, continue from that room. Unlike the other loaders, no heat
        // value is sent here.
        if (!refresh && roomCache.size() > 0) {
            Room room = roomCache.getAt(roomCache.size() - 1);

            lastOrder = room.getCurrentOrder();
            lastCreate = room.getCreateDt();
            request.roomId = room.getId();
        }

        // The location may be null. In that case longitude and latitude are left at whatever the
        // request already holds.
        LocationInfo info = LocationServiceHub.getInstance().getLocationInfo();
        if (info != null) {
            request.longitude = info.getLongitude();
            request.latitude = info.getLatitude();
        }

        request.isNearbyRoom = true;
        request.createDT = lastCreate;
        request.curOrder = lastOrder;
        request.topicType = "";
    }

    @Override
    public int getLoaderId() {
        return 13;
    }
}
