/*
 * Loads the newest room list, ordered by order type 3, through the base class request path. It is
 * a lazily created singleton whose cache is filled from responses. Its transaction key is fixed
 * when the class initializes, from the master id at that moment. Loader id 9 maps to list type 5
 * in the base class.
 */
package app.chatroom.roomlist;

import app.webapi.ApiResult;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 最新房列表加载器
 */
public class LatestRoomListLoader extends RoomListLoader {
    public static final String LATEST_ROOM_LIST_KEY = MasterManager.getMasterId() + "_getLatestRoomList";
    private static volatile LatestRoomListLoader instance = null;

    private RoomMemberList cache;

    private LatestRoomListLoader() {
        this.cache = new RoomMemberList();
    }

    /**
     * Double-checked locking on the volatile field creates at most one loader, even when several
     * threads call this first.
     */
    public static LatestRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (LatestRoomListLoader.class) {
                if (instance == null) {
                    instance = new LatestRoomListLoader();
                }
            }
        }
        return instance;
    }


    @Override
    protected void onResult(boolean append, @NotNull ApiResult<RoomResult> result) {
        // A true append empties the cache so the response replaces it. A missing result body adds
        // nothing, and completion is reported on failure as well.
        if (result.isSuccess()) {
            if (append) {
                cache.clear();
            }
            RoomResult roomResult = result.getResult();
            if (roomResult != null) {
                cache.addAll(roomResult.rooms);
            }
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }


    public void onReset() {
        cache.clear();
    }

    public String getTransactionKey() {
        return LATEST_ROOM_LIST_KEY;
    }

    @NotNull
    @Override
    public RoomMemberList getCache() {
        return cache;
    }

    protected void fillRequest(boolean append, @Nullable RoomFilter filter) {
        filter.orderType = 3;
        long createTime = 0;
        int lastHotNum = 0;
        int lastOrderId = 0;
        // Cursor values come from the last cached room only for a follow-up page on a non-empty
        // cache.
        if (!append && cache.size() > 0) {
            Room lastRoom = cache.getAt(cache.size() - 1);
            lastOrderId = lastRoom.getCurrentOrder();
            createTime = lastRoom.getCreateDt();
            lastHotNum = lastRoom.getHeatNum();
            filter.roomId = lastRoom.getId();
        }
        filter.topicType = "";
        filter.createDT = createTime;
        filter.lastHotNum = lastHotNum;
        filter.curOrder = lastOrderId;
    }

    @Override
    public int getLoaderId() {
        return 9;
    }


}
