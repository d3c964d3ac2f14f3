/*
 * Loads rooms for the rookie level feature through the base class request path, as a lazily
 * created singleton with its own cache. fillRequest adds a grade limit derived from the grade
 * level config table and the configured rookie level. Like the other list loaders, it pages from
 * the last cached room. Loader id 4 has no list type case, so list type 0 is sent.
 */
package app.chatroom.roomlist;

import app.webapi.ApiResult;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.CommonDefaults;
import common.base.ConfigTableManager;
import common.config2.GradeLevelConfig;
import common.server.config.keys.ConfigKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 新人等级功能房间列表
 */
public class RookieLevelRoomListLoader extends RoomListLoader {
    public static final String ROOKIE_LEVEL_ROOM_LIST_KEY = MasterManager.getMasterId() + "_getRookieRoomList";
    private static volatile RookieLevelRoomListLoader instance = null;
    private RoomMemberList cache;

    private RookieLevelRoomListLoader() {
        this.cache = new RoomMemberList();
    }

    public static RookieLevelRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (RookieLevelRoomListLoader.class) {
                if (instance == null) {
                    instance = new RookieLevelRoomListLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean append, @NotNull ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            // When append is true the cache is cleared so the response replaces it. Completion is
            // reported even on failure.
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
        return ROOKIE_LEVEL_ROOM_LIST_KEY;
    }

    @NotNull
    @Override
    public RoomMemberList getCache() {
        return cache;
    }

    @Override
    protected void fillRequest(boolean append, @Nullable RoomFilter filter) {
        GradeLevelConfig levelConfig = ConfigTableManager.getTable(GradeLevelConfig.class);
        long homeownerGrade = 0L;
        // Without the config table the grade stays 0.
        if (levelConfig != null) {
            // The level number comes from the ROOKIE_LEVEL config key, with
            // CommonDefaults.defaultCount as fallback. The grade is that level's max progress
            // times 60, truncated to long; for example, max progress 120 gives 7200.
            int levelNum = ConfigKey.getInt(ConfigKey.ROOKIE_LEVEL, CommonDefaults.defaultCount);
            //先获取等级为levelNum的等级组件
            homeownerGrade = (long) (levelConfig.getLevelByNumber(levelNum).getMaxProgress() * 60.0F);
        }

        long createTime = 0;
        int lastHotNum = 0;
        int lastOrderId = 0;
        // Only a follow-up page on a non-empty cache copies the last room's cursor fields.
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
        filter.condGender = 0;
        filter.grade = homeownerGrade;
        filter.topicType = "";
    }

    @Override
    public int getLoaderId() {
        return 4;
    }
}
