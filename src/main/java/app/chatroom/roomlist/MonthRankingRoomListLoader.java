/*
 * Loads the monthly ranking room list through the paged ranking request with page type 4, as a
 * lazily created singleton. The cache is created on the first getCache call, and onReset tolerates
 * a cache that was never created. The parent's clearCache only restores page type 5, so nothing is
 * reloaded from the database for this list.
 */
package app.chatroom.roomlist;

import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 月排行榜房列表加载器
 */
public class MonthRankingRoomListLoader extends PagedRoomListLoader {
    public static final String MONTH_RANKING_ROOM_LIST_KEY = MasterManager.getMasterId() + "_getMonthRankingRoomList";
    private static volatile MonthRankingRoomListLoader instance = null;
    @Nullable
    private RoomMemberList cache;

    private MonthRankingRoomListLoader() {
    }

    public static MonthRankingRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (MonthRankingRoomListLoader.class) {
                if (instance == null) {
                    instance = new MonthRankingRoomListLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReset() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public String getTransactionKey() {
        return MONTH_RANKING_ROOM_LIST_KEY;
    }

    @NotNull
    @Override
    public RoomMemberList getCache() {
        // Creating the cache here gives every caller a non-null list, including the parent's load
        // callback.
        if (cache == null) {
            cache = new RoomMemberList();
        }
        return cache;
    }

    @Override
    protected int getPageType() {
        return 4;
    }

    @Override
    public int getLoaderId() {
        return 7;
    }

}
