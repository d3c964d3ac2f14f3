/*
 * Loads rooms filtered by condGender 2 page by page into one cache. A refresh clears the cache,
 * and each successful reply's rooms are appended. A failed reply leaves the cache unchanged but
 * still notifies listeners. fillRequest uses the last cached room as the cursor for the next page.
 * One lazily created instance is shared through a double-checked lock.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.ApiResult;

/**
 * 功能：女神房间加载
 *
 */
public class FemaleRoomLoader extends RoomListLoader {

    /**
     * Fixed to the user id read when the class loads.
     */
    public static final String femaleListKey = "" + MasterManager.getMasterId() + "_getFemaleRoomList";

    /**
     * volatile so the double-checked lock in getInstance publishes only a fully built instance.
     */
    private static volatile FemaleRoomLoader instance = null;

    public static FemaleRoomLoader getInstance() {
        if (instance == null) {
            synchronized (FemaleRoomLoader.class) {
                if (instance == null) {
                    instance = new FemaleRoomLoader();
                }
            }
        }
        return instance;
    }

    private FemaleRoomLoader() {
    }

    private RoomMemberList roomCache = new RoomMemberList();

    @Override
    protected void onResult(boolean refresh, ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            if (refresh) {
                roomCache.clear();
            }
            roomCache.addAll(result.getResult().rooms);
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        roomCache.clear();
    }

    @Override
    public String getTransactionKey() {
        return femaleListKey;
    }

    @Override
    public RoomMemberList getCache() {
        return roomCache;
    }

    @Override
    protected void fillRequest(boolean refresh, RoomFilter request) {
        int lastOrder = 0;
        long lastCreate = 0;
        int lastHotValue = 0;

        // A refresh or an empty cache leaves every cursor value at 0 and roomId untouched.
        // Otherwise the last cached room's order, creation time, heat value and id continue the
        // list from that room.
        if (!refresh && roomCache.size() > 0) {
            Room room = roomCache.getAt(roomCache.size() - 1);

            lastOrder = room.getCurrentOrder();
            lastCreate = room.getCreateDt();
            lastHotValue = room.getHeatNum();
            request.roomId = room.getId();
        }

        request.createDT = lastCreate;
        request.lastHotNum = lastHotValue;
        request.curOrder = lastOrder;
        request.topicType = "";
        request.condGender = 2;
    }

    @Override
    public int getLoaderId() {
        return 2;
    }
}
