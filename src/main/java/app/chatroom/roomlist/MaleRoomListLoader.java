/*
 * Loads rooms limited to male owners (condGender 1) through the base class request path, as a
 * lazily created singleton with its own cache. The transaction key is built once at class
 * initialization from the master id. Loader id 3 has no case in the base list type switch, so it
 * requests with list type 0.
 */
package app.chatroom.roomlist;

import app.webapi.ApiResult;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 男生房间列表加载器
 */
public class MaleRoomListLoader extends RoomListLoader {
    public static final String MALE_ROOM_LIST_KEY = MasterManager.getMasterId() + "_getMaleRoomList";
    private static volatile MaleRoomListLoader instance = null;
    private RoomMemberList cache;

    private MaleRoomListLoader() {
        this.cache = new RoomMemberList();
    }

    public static MaleRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (MaleRoomListLoader.class) {
                if (instance == null) {
                    instance = new MaleRoomListLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean append, @NotNull ApiResult<RoomResult> result) {
        // When append is true the cache is cleared first, so the new page replaces the list.
        // Completion is signalled for both success and failure.
        if (result.isSuccess()) {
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
        return MALE_ROOM_LIST_KEY;
    }

    @NotNull
    @Override
    public RoomMemberList getCache() {
        return cache;
    }

    @Override
    protected void fillRequest(boolean append, @Nullable RoomFilter filter) {
        long createTime = 0;
        int lastHotNum = 0;
        int lastOrderId = 0;
        // A follow-up page copies order, create date, heat and id of the last cached room into the
        // filter; the first page or an empty cache keeps them at 0.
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
        filter.topicType = "";
        filter.condGender = 1;
    }

    @Override
    public int getLoaderId() {
        return 3;
    }
}
