/*
 * Loads rooms filtered by provideFunction 2 through the base class request path, as a lazily
 * created singleton with its own cache. The transaction key is fixed at class initialization from
 * the master id. Loader id 16 has no case in the list type switch, so list type 0 is sent.
 */
package app.chatroom.roomlist;

import app.webapi.ApiResult;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p> 动画
 *     绘制(您的房间可以使用绘制功能啦!)
 *
 */
public class ScrawlRoomListLoader extends RoomListLoader {

    public static final String SCRAWL_ROOM_LIST_KEY = MasterManager.getMasterId() + "_getScrawlRoomList";
    private static volatile ScrawlRoomListLoader instance = null;
    private RoomMemberList cache;

    private ScrawlRoomListLoader() {
        this.cache = new RoomMemberList();
    }

    public static ScrawlRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (ScrawlRoomListLoader.class) {
                if (instance == null) {
                    instance = new ScrawlRoomListLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean append, @NotNull ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            // When append is true the cache is cleared so this response becomes the list.
            // Completion is reported after failures too.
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
        return SCRAWL_ROOM_LIST_KEY;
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
        // Follow-up pages take order, create date, id and heat from the last cached room; the
        // first page or an empty cache sends 0 and leaves roomId unset.
        if (!append && cache.size() > 0) {
            Room lastRoom = cache.getAt(cache.size() - 1);
            lastOrderId = lastRoom.getCurrentOrder();
            createTime = lastRoom.getCreateDt();
            filter.roomId = lastRoom.getId();
            lastHotNum = lastRoom.getHeatNum();
        }
        filter.lastHotNum = lastHotNum;
        filter.curOrder = lastOrderId;

        // Function filter 2 and order type 0 are fixed for every page.
        filter.provideFunction = 2;
        filter.orderType = 0;
        filter.createDT = createTime;
        filter.topicType = "";
    }

    @Override
    public int getLoaderId() {
        return 16;
    }
}
