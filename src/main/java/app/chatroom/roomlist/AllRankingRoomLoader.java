/*
 * Loads the overall ranking room list. All requesting and paging is left to PagedRoomListLoader,
 * and this class supplies only the key, the cache, the loader id and page type 3. The cache is
 * created lazily on the first getCache call, and onReset allows for it not existing yet. One
 * lazily created instance is shared.
 */
package app.chatroom.roomlist;

import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * <p>
 * * 房间总榜加载
 *
 */
public class AllRankingRoomLoader extends PagedRoomListLoader {

    /**
     * Fixed to the user id read when the class loads.
     */
    public static final String rankingListKey = "" + MasterManager.getMasterId() + "_getAllRankingRoomList";

    private static volatile AllRankingRoomLoader instance = null;

    public static AllRankingRoomLoader getInstance() {
        if (instance == null) {
            synchronized (WeekRankingRoomListLoader.class) {
                if (instance == null) {
                    instance = new AllRankingRoomLoader();
                }
            }
        }
        return instance;
    }

    private AllRankingRoomLoader() {
    }

    /**
     * Stays null until getCache first runs.
     */
    private RoomMemberList roomCache;

    @Override
    public void onReset() {
        // The null check covers a reset that happens before any getCache call.
        if (roomCache != null) {
            roomCache.clear();
        }
    }

    @Override
    public String getTransactionKey() {
        return rankingListKey;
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
        return 8;
    }

    @Override
    protected int getPageType() {
        return 3;
    }
}
