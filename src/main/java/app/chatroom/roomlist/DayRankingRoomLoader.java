/*
 * Loads the daily ranking room list. Requests and paging are left to PagedRoomListLoader, and this
 * class supplies only the key, a lazily created cache, loader id 5 and page type 1. onReset allows
 * for the cache not being created yet. One lazily created instance is shared through a
 * double-checked lock.
 */
package app.chatroom.roomlist;

import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * <p>
 * 日榜房间加载
 *
 */
public class DayRankingRoomLoader extends PagedRoomListLoader {

    /**
     * Fixed to the user id read when the class loads.
     */
    public static final String dayRankingListKey = "" + MasterManager.getMasterId() + "_getDayRankingRoomList";

    /**
     * volatile so the double-checked lock publishes only a fully built instance.
     */
    private static volatile DayRankingRoomLoader instance = null;

    public static DayRankingRoomLoader getInstance() {
        if (instance == null) {
            synchronized (DayRankingRoomLoader.class) {
                if (instance == null) {
                    instance = new DayRankingRoomLoader();
                }
            }
        }
        return instance;
    }

    private DayRankingRoomLoader() {
    }

    private RoomMemberList roomCache;

    @Override
    public void onReset() {
        // The cache exists only after the first getCache call, so a reset before that has nothing
        // to clear.
        if (roomCache != null) {
            roomCache.clear();
        }
    }

    @Override
    public String getTransactionKey() {
        return dayRankingListKey;
    }

    @Override
    public RoomMemberList getCache() {
        if (roomCache == null) {
            roomCache = new RoomMemberList();
        }
        return roomCache;
    }

    @Override
    public int getLoaderId() {
        return 5;
    }

    @Override
    protected int getPageType() {
        return 1;
    }
}
