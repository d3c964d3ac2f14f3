/*
 * Loads recommended rooms through the base class request path, keeps only those that pass the
 * filter, and sorts them by sort index. It has a public constructor and no singleton. fillRequest
 * takes its cursor from the lastRoom field instead of the cache. Loader id 0 requests with list
 * type 0.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 推荐房间列表加载器
 */
public class RecommendRoomListLoader extends RoomListLoader {

    public static final String RECOMMEND_ROOM_LIST_KEY = MasterManager.getMasterId() + "_getRecommendRoomList";


    private RoomMemberList cache;
    private Room lastRoom;

    public RecommendRoomListLoader() {
        this.cache = new RoomMemberList();
        this.lastRoom = new Room();
    }


    @Override
    protected void onResult(boolean append, ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            if (append) {
                cache.clear();
            }
            // 过滤条件:人数大于0；房间图标类型为2；不显示自己的房间；不重复添加
            List<Room> rooms = new ArrayList<>(result.getResult().rooms);
            Room room;
            for (int i = 0; i < rooms.size(); i++) {
                room = rooms.get(i);
                if (room.getOnlineNum() > 0
                        && room.getRoomIcon() == 2
                        && room.getId() != MasterManager.getMasterId() && !cache.containsId(room.getId())) {
                    if (room.getLimitType() != 0) {
                        room.setVideoType(0);
                    }
                    cache.add(room);
                }
            }
            // ROOM_ORDER sorts by ascending sort index, so after each response the whole cache,
            // old rooms and new, is reordered.
            cache.sort(ROOM_ORDER);
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    public void onReset() {
        cache.clear();
        // A fresh empty Room replaces the cursor, so the next fillRequest sends whatever a new
        // Room holds for create date, heat and id.
        lastRoom = new Room();
    }

    public String getTransactionKey() {
        return RECOMMEND_ROOM_LIST_KEY;
    }

    @NotNull
    public RoomMemberList getCache() {
        return cache;
    }

    protected void fillRequest(boolean reset, RoomFilter filter) {
        filter.topicType = String.valueOf(0);
        filter.area = "";
        filter.orderType = 0;
        filter.gender = 0;
        long createTime;
        int lastHotNum;
        // lastOrderId stays 0 in both branches, so curOrder is 0 here.
        int lastOrderId = 0;
        if (lastRoom != null) {
            createTime = lastRoom.getCreateDt();
            lastHotNum = lastRoom.getHeatNum();
            filter.roomId = lastRoom.getId();
        } else {
            createTime = 0;
            lastHotNum = 0;
        }
        filter.createDT = createTime;
        filter.lastHotNum = lastHotNum;
        filter.curOrder = lastOrderId;
        filter.condGender = 0;
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

}
