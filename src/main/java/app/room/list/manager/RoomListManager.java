/*
 * Keeps an app-wide, static set of room-list loaders and a cache of online info for each room.
 * initLoaders fills the loader list in a fixed order, and lookups by id go through findLoader,
 * which falls back to AllOnlineRoomLoader for unknown ids. queryRoomInfo answers from the cache
 * while an entry is under two minutes old; otherwise it queues the callback and sends one request
 * per room until cacheRoomInfo stores the answer and runs the queued callbacks. setLoading feeds a
 * LiveData of loading events that skips repeated values.
 */
package app.room.list.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import android.util.LongSparseArray;

import chatroom.core.room.RoomJoinHelper;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.model.RoomSpecialFocusInfo;
import chatroom.roomrank.manager.RoomRankManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.SingleEvent;
import common.cache.TimedCallbackMap;
import common.log.LogUtil;
import common.ui.BaseActivity2;

import app.request.ChatRoomRequest;
import app.webapi.ChatRoomWebApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chatroom.roomlist.AccompanyRoomLoader;
import app.chatroom.roomlist.AdjacentRoomListLoader;
import app.chatroom.roomlist.AdjacentRoomSimpleLoader;
import app.chatroom.roomlist.AllOnlineRoomLoader;
import app.chatroom.roomlist.AllRankingRoomLoader;
import app.chatroom.roomlist.BlindDateRoomLoader;
import app.chatroom.roomlist.DayRankingRoomLoader;
import app.chatroom.roomlist.FemaleRoomLoader;
import app.chatroom.roomlist.GameRoomListLoader;
import app.chatroom.roomlist.LatestRoomListLoader;
import app.chatroom.roomlist.MaleRoomListLoader;
import app.chatroom.roomlist.MonthRankingRoomListLoader;
import app.chatroom.roomlist.RookieRoomListLoader;
import app.chatroom.roomlist.RoomLoaderBase;
import app.chatroom.roomlist.ScrawlRoomListLoader;
import app.chatroom.roomlist.VideoRoomListLoader;
import app.chatroom.roomlist.WeekRankingRoomListLoader;
import app.chatroom.roomlist.RookieLevelRoomListLoader;

/**
 * 管理房间列表更新，加载等行为的控制
 */
public class RoomListManager {
    /**
     * The master id is filled in each time a key is built, so keys follow the current user.
     */
    private static final String roomPropertyKeyFormat = "%s_queryRoomPropertyInfo_%s";
    /**
     * Maps a room id to the last info received for it; a new answer replaces the entry, and
     * entries are never removed in this class.
     */
    private static LongSparseArray<RoomOnlineInfo> roomInfoCache = new LongSparseArray<RoomOnlineInfo>();
    /**
     * Callbacks waiting for a room's info, keyed by room id; a non-empty entry means a request has
     * already been sent.
     */
    private static TimedCallbackMap<Long, RoomOnlineInfo> roomInfoLruCache = new TimedCallbackMap<>(15000);
    /**
     * Copy-on-write, so the loops here run over a snapshot, and initLoaders or clearLoaders can
     * replace the list while another thread iterates it.
     */
    private static final List<RoomLoaderBase> loaders = new CopyOnWriteArrayList<>();
    private static final MutableLiveData<SingleEvent<Boolean>> loadingState = new MutableLiveData<>();
    /**
     * Observers get this view, which drops a value equal to the previous one; setLoading also
     * skips a state equal to the current one.
     */
    private static final LiveData<SingleEvent<Boolean>> loadingStateLive = Transformations.distinctUntilChanged(loadingState);

    /**
     * Stamps the info with the current time, which queryRoomInfo uses for its two-minute check,
     * then removes every callback queued for that room and runs each with success true; a null
     * info throws at the first line.
     */
    public static void cacheRoomInfo(RoomOnlineInfo info) {
        // 缓存房间信息
        info.setLastUpdateDT(System.currentTimeMillis());
        roomInfoCache.put(info.getRoomId(), info);

        // 通知回调
        List<TimedCallbackMap.Callback2<RoomOnlineInfo>> callbackList = roomInfoLruCache.remove(info.getRoomId());
        if (callbackList != null) {
            for (TimedCallbackMap.Callback2<RoomOnlineInfo> callback : callbackList) {
                callback.onResult(true, info);
            }
        }
    }

    /**
     * Resets each loader before emptying the list; until initLoaders runs again, findLoader
     * returns AllOnlineRoomLoader for every id and findRoom finds nothing.
     */
    public static void clearLoaders() {
        for (RoomLoaderBase loader : loaders) {
            loader.reset();
        }

        loaders.clear();
    }

    /**
     * With refresh false, a cached entry under 120000 ms old is returned at once, e.g. one 60 s
     * old comes from the cache while one 130 s old falls through; a null callback is skipped only
     * on this cached path.
     */
    public static void queryRoomInfo(long roomId, boolean refresh, TimedCallbackMap.Callback2<RoomOnlineInfo> callback) {
        RoomOnlineInfo roomInfo = roomInfoCache.get(roomId);
        if (!refresh && roomInfo != null) {
            if (System.currentTimeMillis() - roomInfo.getLastUpdateDT() < 120000) {
                if (callback != null) {
                    callback.onResult(true, roomInfo);
                }
                return;
            }
        }

        // Only the first caller for a room sends the request; later callers join the queue while
        // callbacks wait, and cacheRoomInfo answers them together.
        boolean isRequest = !roomInfoLruCache.hasCallbacks(roomId);
        roomInfoLruCache.add2(roomId, callback);
        logDebug("roomId = " + roomId + " isRequest = " + isRequest);
        if (isRequest) {
            ChatRoomRequest.getRoomOnlineInfo(roomId);
        }
    }

    public static LiveData<SingleEvent<Boolean>> getLoadingState() {
        return loadingStateLive;
    }

    /**
     * Searches the loaders in list order and returns the first cached match, or null when no
     * loader holds the id.
     */
    public static Room findRoom(long roomId) {
        Room room = null;
        for (RoomLoaderBase loader : loaders) {
            room = loader.getCache().getById(roomId);
            if (room != null) {
                break;
            }
        }

        return room;
    }

    /**
     * Reads the items of the loader's cache, so an unknown loader id gives the all-online list.
     */
    public static List<Room> getRoomList(int loaderId) {
        RoomMemberList roomMemberList = RoomListManager.getRoomListState(loaderId);
        return roomMemberList.getItems();
    }

    /** The number of rooms the loader holds. */
    public static int getTotalCount(int loaderId) {
        return getRoomList(loaderId).size();
    }

    /** The number of people in the loader's rooms, summed over the rooms. */
    public static int getOnlineCount(int loaderId) {
        int online = 0;
        for (Room room : getRoomList(loaderId)) {
            online += room.getOnlineNum();
        }
        return online;
    }

    /** The rooms that roll at the top of a list: its first five, the highest ranked. */
    public static List<Room> getRollRooms(int loaderId) {
        List<Room> rooms = getRoomList(loaderId);
        // subList is only a view, so it is copied; with fewer than five rooms, e.g. 3, all are
        // returned, and an empty list gives an empty copy.
        return new ArrayList<>(rooms.subList(0, Math.min(5, rooms.size())));
    }

    public static RoomMemberList getRoomListState(int loaderId) {
        RoomLoaderBase loader = findLoader(loaderId);
        return loader.getCache();
    }

    /**
     * Returns the first loader with a matching id; any id not in the list, which is every id
     * before initLoaders runs, gets AllOnlineRoomLoader.
     */
    public static RoomLoaderBase findLoader(int loaderId) {
        for (RoomLoaderBase loader : loaders) {
            if (loader.getLoaderId() == loaderId) {
                return loader;
            }
        }
        return AllOnlineRoomLoader.getInstance();
    }

    public static String getRoomPropertyKey(long roomId) {
        // Example: master id 100 and room 7 give "100_queryRoomPropertyInfo_7".
        return String.format(roomPropertyKeyFormat, String.valueOf(MasterManager.getMasterId()), String.valueOf(roomId));
    }

    // 加载任务房间并进入
    public static void enterTaskRoom(BaseActivity2 activity) {
        activity.showWaitingDialog(R.string.task_speak_in_room_load_data, 15000,
                () -> activity.showToast(R.string.task_speak_in_room_load_data_error));
        // The web call's callback dismisses the waiting dialog on every path; a success with no
        // room does nothing else.
        ChatRoomWebApi.getShakeRecommendRoom(result -> {
            if (result.isSuccess()) {
                Room room = result.getData();
                if (room != null) {
                    // The join runs on the UI thread with the room wrapped as JoinRoom(room, 13).
                    Dispatcher.runOnUiThread(() -> RoomJoinHelper.joinRoomChecked(activity, new JoinRoom(room, 13)));
                }
            } else {
                activity.showToast(R.string.task_speak_in_room_load_data_error);
            }
            activity.dismissWaitingDialog();
        });
    }

    public static void onRoomsUpdated(List<RoomSpecialFocusInfo> list) {
    }

    /**
     * Removes the room only from type-1 loaders; loaders of any other type keep it.
     */
    public static void removeRoom(long roomId) {
        for (RoomLoaderBase loader : loaders) {
            if (loader.getLoaderType() == 1) {
                loader.getCache().removeById(roomId);
            }
        }

    }

    public static boolean isRefreshing(int loaderId) {
        RoomLoaderBase loader = findLoader(loaderId);
        return loader.isLoading();
    }

    public static boolean isDataEnd(int loaderId) {
        RoomLoaderBase loader = findLoader(loaderId);
        return loader.isDataEnd();
    }

    /**
     * Delegates to the matching loader and returns whatever its loadData returns.
     */
    public static boolean loadRooms(int loaderId, boolean refresh, boolean force) {
        LogUtil.info("RoomsListManager", "loadRooms loaderId:" + loaderId + ", isRefresh:" + refresh + ", isForce:" + force);
        RoomLoaderBase loader = findLoader(loaderId);
        return loader.loadData(refresh, force);
    }


    public static void logError(String msg) {
        LogUtil.debug("RoomsListManager", msg, false);
    }

    public static void logDebug(String msg) {
        LogUtil.info("RoomsListManager", msg);
    }

    /**
     * Posts a new event only when the value changes, e.g. true while already true is ignored; the
     * first call always posts because there is no value yet, and as with any LiveData setValue it
     * must run on the main thread.
     */
    public static void setLoading(boolean isLoading) {
        SingleEvent<Boolean> stateEvent = loadingState.getValue();
        if (stateEvent != null && stateEvent.peekContent().booleanValue() == isLoading) {
            return;
        }
        loadingState.setValue(new SingleEvent<>(isLoading));
    }

    /**
     * The full list is built before it is swapped in with clear and addAll; its order decides
     * which loader findRoom checks first and which one findLoader returns when two share an id.
     * Every cache is then cleared before RoomRankManager sets up its loaders with 1 and 2.
     */
    public static void initLoaders() {
        List<RoomLoaderBase> loaderList = new ArrayList<>();
        loaderList.add(AllOnlineRoomLoader.getInstance());
        loaderList.add(BlindDateRoomLoader.getInstance());
        loaderList.add(GameRoomListLoader.getInstance());
        loaderList.add(RookieRoomListLoader.getInstance());
        loaderList.add(AccompanyRoomLoader.getInstance());
        loaderList.add(ScrawlRoomListLoader.getInstance());
        loaderList.add(FemaleRoomLoader.getInstance());
        loaderList.add(MaleRoomListLoader.getInstance());
        loaderList.add(RookieLevelRoomListLoader.getInstance());
        loaderList.add(LatestRoomListLoader.getInstance());
        loaderList.add(AdjacentRoomSimpleLoader.getInstance());
        loaderList.add(AdjacentRoomListLoader.getInstance());
        loaderList.add(VideoRoomListLoader.getInstance());
        RoomLoaderBase dayRankingLoader = DayRankingRoomLoader.getInstance();
        loaderList.add(dayRankingLoader);
        loaderList.add(WeekRankingRoomListLoader.getInstance());
        loaderList.add(MonthRankingRoomListLoader.getInstance());
        loaderList.add(AllRankingRoomLoader.getInstance());
        loaders.clear();
        loaders.addAll(loaderList);
        for (RoomLoaderBase loader : loaders ) {
            loader.clearCache();
        }

        RoomRankManager.initLoaders(1);
        RoomRankManager.initLoaders(2);

    }

    /**
     * Resets the load time only for loaders of type 1; refreshType2Loaders does the same for type
     * 2.
     */
    public static void refreshType1Loaders() {
        for (RoomLoaderBase loader : loaders) {
            if (loader.getLoaderType() == 1) {
                loader.resetLoadTime();
            }
        }
    }

    public static void refreshType2Loaders() {
        for (RoomLoaderBase loader : loaders) {
            if (loader.getLoaderType() == 2) {
                loader.resetLoadTime();
            }
        }
    }

    public static void setLoaderRefreshing(int loaderId, boolean isRefreshing) {
        RoomLoaderBase loader = findLoader(loaderId);
        loader.setLoading(isRefreshing);
    }

    public static void onNetworkChanged(boolean isWiFi) {
    }

    public static int getLoaderType() {
        return 1;
    }
}
