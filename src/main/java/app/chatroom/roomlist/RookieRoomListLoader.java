/*
 * Loads the rookie room list restricted to room type 1 through the base class request path, as a
 * lazily created singleton with its own cache. Its transaction key is fixed at class
 * initialization from the master id. Loader id 10 maps to list type 2 in the base class, and that
 * list type also selects the request key.
 */
package app.chatroom.roomlist;

import app.webapi.ApiResult;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RookieRoomListLoader extends RoomListLoader {
    public static final String ROOKIE_ROOM_LIST_KEY = MasterManager.getMasterId() + "_getRookieRoomList";
    private static volatile RookieRoomListLoader instance = null;
    private RoomMemberList cache;

    private RookieRoomListLoader() {
        this.cache = new RoomMemberList();
    }

    public static RookieRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (RookieRoomListLoader.class) {
                if (instance == null) {
                    instance = new RookieRoomListLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean append, @NotNull ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            // A true append clears the cache before adding, so the response becomes the whole
            // list. Completion is signalled on failure too.
            if (append) {
                cache.clear();
            }
            cache.addAll(result.getResult().rooms);
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    public void onReset() {
        cache.clear();
    }

    public String getTransactionKey() {
        return ROOKIE_ROOM_LIST_KEY;
    }

    @NotNull
    @Override
    public RoomMemberList getCache() {
        return cache;
    }

    @Override
    protected void fillRequest(boolean append, @Nullable RoomFilter filter) {
        long createTime = 0L;
        int lastHotNum = 0;
        int lastOrderId = 0;
        // The last cached room supplies order, create date, heat and id only for a follow-up page;
        // otherwise 0 values are sent and roomId is not set.
        if (!append && cache.size() > 0) {
            Room lastRoom = cache.getAt(cache.size() - 1);
            lastOrderId = lastRoom.getCurrentOrder();
            createTime = lastRoom.getCreateDt();
            lastHotNum = lastRoom.getHeatNum();
            filter.roomId = lastRoom.getId();
        }
        filter.createDT = createTime;
        filter.lastHotNum = lastHotNum;
        filter.curOrder = lastOrderId;
        filter.roomType = 1;//游戏房
        filter.condGender = 0;
        filter.topicType = "";
    }

    @Override
    public int getLoaderId() {
        return 10;
    }
}
