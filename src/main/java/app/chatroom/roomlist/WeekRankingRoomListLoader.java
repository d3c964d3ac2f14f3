/*
 * Singleton loader for the weekly ranking room list; paging comes from PagedRoomListLoader,
 * selected by page type 2. The cache is created lazily on the first getCache call.
 */
package app.chatroom.roomlist;

import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class WeekRankingRoomListLoader extends PagedRoomListLoader {

    public static final String ROOM_LIST_KEY = MasterManager.getMasterId() + "_getWeekRankingRoomList";

    private static volatile WeekRankingRoomListLoader instance;
    private RoomMemberList cache;

    private WeekRankingRoomListLoader() {
    }

    public static WeekRankingRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (WeekRankingRoomListLoader.class) {
                if (instance == null) {
                    instance = new WeekRankingRoomListLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReset() {
        // The cache may not exist yet if getCache was never called, so a reset before any load is
        // a no-op.
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public String getTransactionKey() {
        return ROOM_LIST_KEY;
    }

    @Override
    public RoomMemberList getCache() {
        // Lazy creation means every caller of getCache gets the same list, created on first use.
        if (cache == null) {
            cache = new RoomMemberList();
        }
        return cache;
    }

    @Override
    public int getLoaderId() {
        return 6;
    }

    @Override
    protected int getPageType() {
        return 2;
    }
}
