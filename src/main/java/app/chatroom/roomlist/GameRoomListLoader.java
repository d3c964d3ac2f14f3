/*
 * Loads the game room list through the shared room list request path. Received rooms go into this
 * loader's own cache, and paging starts from the last cached room. The shared instance and the
 * transaction key are each created lazily by a Kotlin Lazy holder and reached through the
 * companion. The master id is therefore read when the key is first requested, not when the class
 * loads. Loader id 11 maps to list type 10 in the base class.
 */
package app.chatroom.roomlist;

import app.webapi.ApiResult;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 房间列表加载器：游戏房加载器
 */
public final class GameRoomListLoader extends RoomListLoader {

    private final RoomMemberList cache;
    public static final Companion companion = new Companion(null);

    @NotNull
    private static final Lazy<String> gameRoomListKey = LazyKt.lazy(GameRoomListKeyProvider.INSTANCE);

    private static final Lazy<GameRoomListLoader> instanceHolder = LazyKt.lazy(GameRoomListLoaderFactory.INSTANCE);

    public GameRoomListLoader() {
        this.cache = new RoomMemberList();
    }

    @Override
    protected void onResult(boolean append, @NotNull ApiResult<RoomResult> result) {
        // When append is true the cache is emptied first, so the response replaces the list;
        // otherwise new rooms are added after the cached ones. Completion is reported whether or
        // not the request succeeded.
        if (result.isSuccess()) {
            if (append) {
                cache.clear();
            }
            RoomResult roomResult = result.getResult();
            cache.addAll(roomResult == null ? null : roomResult.rooms);
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    public void onReset() {
        cache.clear();
    }

    public String getTransactionKey() {
        return companion.getKey();
    }

    @NotNull
    @Override
    public RoomMemberList getCache() {
        return cache;
    }

    protected void fillRequest(boolean append, @Nullable RoomFilter filter) {
        if (filter == null) {
            return;
        }
        long createTime = 0;
        int lastHotNum = 0;
        int lastOrderId = 0;
        // The paging cursor comes from the last cached room only when append is false and the
        // cache holds rooms. Otherwise create date, heat and order stay 0 and roomId is left
        // untouched.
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
        filter.topicType = "";
        filter.condGender = 0;
    }

    @NotNull
    public static final GameRoomListLoader getInstance() {
        return companion.getInstance();
    }

    public int getLoaderId() {
        return 11;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        private final GameRoomListLoader loadInstance() {
            return (GameRoomListLoader) GameRoomListLoader.getInstanceHolder().getValue();
        }

        @NotNull
        public final GameRoomListLoader getInstance() {
            return this.loadInstance();
        }

        @NotNull
        public final String getKey() {
            return (String) GameRoomListLoader.getKeyHolder().getValue();
        }

    }

    @NotNull
    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    @NotNull
    public static final Lazy getKeyHolder() {
        return gameRoomListKey;
    }
}
