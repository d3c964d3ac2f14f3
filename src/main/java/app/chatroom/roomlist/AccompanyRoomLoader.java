/*
 * Loads a room list for one room type page by page into a single cache: a refresh replaces the
 * cache and a further page adds to it. The base loader has fillRequest build each request and
 * passes the reply to onResult. fillRequest reads the last cached room to mark where the next page
 * starts, so paging relies on the cache keeping the order the server sent. One lazily created
 * instance is shared.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.ApiResult;

/**
 * <p>
 * 陪玩房间加载器
 *
 */
public class AccompanyRoomLoader extends RoomListLoader {

    /**
     * Built once when the class loads, from the id that MasterManager.getMasterId() returns at
     * that moment, so it keeps that id even if the current user changes later.
     */
    public static final String accompanyListKey = "" + MasterManager.getMasterId() + "_getAccompanyRoomList";

    /**
     * volatile so that the double-checked lock in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile AccompanyRoomLoader instance = null;

    public static AccompanyRoomLoader getInstance() {
        if (instance == null) {
            synchronized (AccompanyRoomLoader.class) {
                if (instance == null) {
                    instance = new AccompanyRoomLoader();
                }
            }
        }
        return instance;
    }

    private AccompanyRoomLoader() {
        roomCache = new RoomMemberList();
    }

    private RoomMemberList roomCache;

    @Override
    protected void onResult(boolean refresh, ApiResult<RoomResult> result) {
        // On failure the cache is left as it was, but listeners are still told the load ended,
        // with success false.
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
        return accompanyListKey;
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

        // With a refresh or an empty cache, every cursor value stays 0 and roomId is not touched,
        // which asks for the first page. Otherwise the last cached room's order, creation time and
        // heat value mark where the next page begins.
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
        request.roomType = 2; //陪玩房
        request.topicType = "";
        request.condGender = 0;
    }

    @Override
    public int getLoaderId() {
        return 15;
    }
}
