/*
 * Fetches nearby rooms into one cache page by page, like the other list loaders, but without
 * sending a location and with fixed provideFunction and orderType values. A refresh clears the
 * cache, and each successful reply is appended. A success that carries no result body just leaves
 * the cache as it stands. One lazily created instance is shared.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.ApiResult;

/**
 * 功能：获取附近房间
 *
 */
public class AdjacentRoomSimpleLoader extends RoomListLoader {

    /**
     * Same key text as AdjacentRoomListLoader, with the user id fixed when the class loads.
     */
    public static final String adjacentListKey = "" + MasterManager.getMasterId() + "_getAdjacentRoomList";

    public static AdjacentRoomSimpleLoader getInstance() {
        if (instance == null) {
            synchronized (AdjacentRoomSimpleLoader.class) {
                if (instance == null) {
                    instance = new AdjacentRoomSimpleLoader();
                }
            }
        }
        return instance;
    }

    private AdjacentRoomSimpleLoader() {
    }

    /**
     * volatile so the double-checked lock in getInstance publishes only a fully built instance.
     */
    private static volatile AdjacentRoomSimpleLoader instance = null;

    private RoomMemberList roomCache = new RoomMemberList();

    @Override
    protected void onResult(boolean refresh, ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            if (refresh) {
                roomCache.clear();
            }

            RoomResult roomResult = result.getResult();
            // A success with no body adds nothing. After a refresh the cache then stays empty.
            if (roomResult != null) {
                roomCache.addAll(roomResult.rooms);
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

        // The cursor comes from the last cached room. With a refresh or an empty cache it stays 0
        // and roomId is left untouched.
        if (!refresh && roomCache.size() > 0) {
            Room room = roomCache.getAt(roomCache.size() - 1);

            lastOrder = room.getCurrentOrder();
            lastCreate = room.getCreateDt();
            request.roomId = room.getId();
        }

        request.curOrder = lastOrder;
        request.provideFunction = 1;
        request.orderType = 4;
        request.createDT = lastCreate;
        request.topicType = "";
    }

    @Override
    public int getLoaderId() {
        return 14;
    }
}
