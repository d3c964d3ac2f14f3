/*
 * Builds the home room list in mergedRooms, which getCache returns. On a refresh, onResult
 * rebuilds it in this order: the user's own current room, then friend rooms, favorite rooms, and
 * all other rooms, with each id kept once and the earlier group winning. recentRooms is then
 * appended on every result. A refresh load sends three list requests, each throttled to once per
 * 120 s unless forced. clearCache refills the friend, favorite and cached lists from local tables.
 * Each source list is locked on itself while it is iterated.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;

import chatroom.core.room.ChatRoomManager2;

import common.util.DataLoader;
import common.util.UserHonorCache;

import database.FunctionDb;
import database.cache.FavoriteRoomTable;
import database.cache.FriendRoomTable;

import app.request.ChatRoomRequest;
import app.webapi.ApiResult;

import common.location.LocationInfo;
import common.location.LocationServiceHub;

import java.util.Comparator;
import java.util.List;

/**
 * 软件首页房间加载器（包括好友和关注房间)
 */
public class FavoriteRoomLoader extends RoomListLoader {
    public static final String roomListKey = "" + MasterManager.getMasterId() + "_getFavoriteRoomList";

    static {
        String friendsListKey = "" + MasterManager.getMasterId() + "getMyRoomList_friends";
        String favoriteListKey = "" + MasterManager.getMasterId() + "getMyRoomList_favorite";
        String hasFriendsListKey = "" + MasterManager.getMasterId() + "getMyRoomList_has_friends";
    }

    private static volatile FavoriteRoomLoader instance = null;

    public static FavoriteRoomLoader getInstance() {
        if (instance == null) {
            synchronized (FavoriteRoomLoader.class) {
                if (instance == null) {
                    instance = new FavoriteRoomLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Passed to listeners as the finished flag on every completion. reset sets it back to true.
     */
    private boolean firstLoad = true;

    /**
     * Times in milliseconds of the last request for each list. The value 0 means no request has
     * been sent yet.
     */
    private long lastFriendsRefreshTime = 0;

    private long lastFavoriteRefreshTime = 0;

    private long lastHasFriendsRefreshTime = 0;

    private FavoriteRoomLoader() {
    }

    private final RoomMemberList mergedRooms = new RoomMemberList();

    private final RoomMemberList recentRooms = new RoomMemberList();

    private final RoomMemberList favoriteRooms = new RoomMemberList();

    private final RoomMemberList friendsRooms = new RoomMemberList();

    private final RoomMemberList cachedRooms = new RoomMemberList();

    private final RoomMemberList allRooms = new RoomMemberList();

    /**
     * Adds the current room only when its owner id equals the current user's id, so the result has
     * either zero rooms or one room.
     */
    private RoomMemberList buildOwnRooms() {
        RoomMemberList owner = new RoomMemberList();
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room != null && room.getOwnerId() == MasterManager.getMasterId()) {
            owner.add(room);
        }
        return owner;
    }

    /**
     * Copies the non-null favorite rooms and sets icon 253 on each. The Room objects are shared
     * with favoriteRooms, so the icon change shows there too.
     */
    private RoomMemberList buildFavoriteRooms() {
        RoomMemberList result = new RoomMemberList();
        List<Room> favorites = favoriteRooms.getItems();
        synchronized (favoriteRooms) {
            for (Room room : favorites) {
                if (room != null) {
                    room.setRoomIcon(253);
                    result.add(room);
                }
            }
            return result;
        }
    }

    /**
     * The same as buildFavoriteRooms but for friend rooms, using icon 254.
     */
    private RoomMemberList buildFriendRooms() {
        RoomMemberList result = new RoomMemberList();
        List<Room> friends = friendsRooms.getItems();
        synchronized (friendsRooms) {
            for (Room room : friends) {
                if (room != null) {
                    room.setRoomIcon(254);
                    result.add(room);
                }
            }
            return result;
        }
    }

    /**
     * Copies the non-null rooms, then marks friends and then favorites. A room found in both lists
     * ends with icon 253 because favorites are marked last.
     */
    private RoomMemberList buildAllRooms() {
        RoomMemberList result = new RoomMemberList();
        List<Room> allRoom = allRooms.getItems();
        synchronized (allRooms) {
            for (Room room : allRoom) {
                if (room != null) {
                    result.add(room);
                }
            }
        }

        markFriendRooms(result.getItems());
        markFavoriteRooms(result.getItems());

        return result;
    }

    @Override
    protected void onResult(boolean refresh, ApiResult<RoomResult> result) {
        // shouldSkipLoad returns false, so a refresh always rebuilds. Only the reply's success
        // flag is used, not its rooms.
        boolean shouldSkipLoad = shouldSkipLoad();
        applyLoadResult(shouldSkipLoad, refresh, result.isSuccess());
    }

    private boolean shouldSkipLoad() {
        return false;
    }

    /**
     * Appends each room from src whose id is not already in dst. Before adding, it sets video type
     * 0 on rooms whose limit type is not 0. For a duplicate id, the entry already in dst is kept.
     */
    public void mergeRooms(RoomMemberList dst, RoomMemberList src) {
        for (Room room : src.getItems()) {
            if (dst.containsId(room.getId())) {
                continue;
            }

            if (room.getLimitType() != 0) {
                room.setVideoType(0);
            }

            dst.add(room);
        }
    }

    /**
     * Same as mergeRooms, but for a duplicate id the existing entry takes the newer room's members
     * when that list is not empty and the id differs from the current user's id. Example: dst room
     * 10 has [a] and src room 10 has [b, c], so dst room 10 ends with [b, c]. If src room 10 has
     * no members, nothing changes.
     */
    public void mergeRoomsWithDetails(RoomMemberList dst, RoomMemberList src) {
        for (Room room : src.getItems()) {
            if (dst.containsId(room.getId())) {
                if (!room.getMembers().isEmpty() && dst.containsId(room.getId()) && room.getId() != MasterManager.getMasterId()) {
                    dst.getById(room.getId()).setMembers(room.getMembers());
                }
                continue;
            }

            if (room.getLimitType() != 0) {
                room.setVideoType(0);
            }

            dst.add(room);
        }
    }

    public boolean hasMergedRooms() {
        return mergedRooms.isEmpty();
    }

    /**
     * Example: with lastFriendsRefreshTime at 0, the first call always sends. A second call
     * without force 100 s later sends nothing, because 100000 is not more than 120000.
     */
    public void refreshFriendList(boolean force) {
        long curTime = System.currentTimeMillis();
        if (force || curTime - lastFriendsRefreshTime > 120000L) {
            lastFriendsRefreshTime = curTime;
            ChatRoomRequest.getMyRoomList(0, 2);
        }
    }

    public void refreshFavoriteList(boolean force) {
        long curTime = System.currentTimeMillis();
        if (force || curTime - lastFavoriteRefreshTime > 120000L) {
            lastFavoriteRefreshTime = curTime;
            ChatRoomRequest.getMyRoomList(0, 1);
        }
    }

    public void refreshHasFriendList(boolean force) {
        long curTime = System.currentTimeMillis();
        if (force || curTime - lastHasFriendsRefreshTime > 120000L) {
            lastHasFriendsRefreshTime = curTime;
            ChatRoomRequest.getSpecialFocusFriendRoomList(1);
        }
    }

    /**
     * For each favorite, only the first room in ownRooms with the same id gets icon 253, because
     * of the break. The work grows with favorites times rooms.
     */
    public void markFavoriteRooms(List<Room> ownRooms) {
        List<Room> favorites = favoriteRooms.getItems();
        synchronized (favoriteRooms) {
            for (Room favorite : favorites) {
                for (Room own : ownRooms) {
                    if (own.getId() == favorite.getId()) {
                        own.setRoomIcon(253);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same matching as markFavoriteRooms, but for friend rooms, setting icon 254.
     */
    public void markFriendRooms(List<Room> ownRooms) {
        List<Room> friends = friendsRooms.getItems();
        synchronized (friendsRooms) {
            for (Room own : friends) {
                for (Room friend : ownRooms) {
                    if (friend.getId() == own.getId()) {
                        friend.setRoomIcon(254);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Within each group, rooms are sorted by ascending id before merging, except the all-rooms
     * group, which keeps its stored order. Because duplicates keep their first position, a friend
     * room that is also a favorite stays in the friend position. A load that is not a refresh only
     * appends recentRooms to the existing list.
     */
    public void applyLoadResult(boolean skipLoad, boolean refresh, boolean result) {
        if (refresh) {
            mergedRooms.clear();
            if (!skipLoad) {
                RoomMemberList owner = buildOwnRooms();
                owner.sort(roomOrder);
                mergeRoomsWithDetails(mergedRooms, owner); // 房主的房间

                RoomMemberList friends = buildFriendRooms();
                friends.sort(roomOrder);
                mergeRoomsWithDetails(mergedRooms, friends); // 好友房间

                RoomMemberList favorite = buildFavoriteRooms();
                favorite.sort(roomOrder);
                mergeRoomsWithDetails(mergedRooms, favorite); // 关注的房间

                RoomMemberList all = buildAllRooms();
                mergeRoomsWithDetails(mergedRooms, all); // 其他房间
            }
        }
        mergeRooms(mergedRooms, recentRooms);
        notifyLoadComplete(result, firstLoad);
        // Setting this to 0 makes isLoading's elapsed-time check exceed 10 s, so isLoading reports
        // false from now on.
        refreshStartTime = 0;
    }

    @Override
    public void onReset() {
        recentRooms.clear();
        recentRooms.clear();
        favoriteRooms.clear();
        friendsRooms.clear();
        cachedRooms.clear();
        allRooms.clear();
    }

    @Override
    public String getTransactionKey() {
        return roomListKey;
    }

    private long refreshStartTime = 0;

    /**
     * Trusts the base flag only within 10 s of refreshStartTime. After that, or while
     * refreshStartTime is 0, it returns false without logging. Example: a refresh started 12 s ago
     * that is still loading reads as not loading.
     */
    @Override
    public boolean isLoading() {
        boolean loading = super.isLoading();
        long time = System.currentTimeMillis();
        if (loading && time - refreshStartTime > 10000) {
            return false;
        }

        DataLoader.logLoad("FavoriteRoomsLoader isLoading = " + loading);
        return loading;
    }

    /**
     * Only a refresh does work here. It records the start time and forces all three requests past
     * their throttles. A next-page load sends nothing from this method.
     */
    @Override
    protected void onLoadData(boolean refresh) {
        DataLoader.logLoad("FavoriteRoomsLoader onLoadData: isRefresh = " + refresh);
        if (refresh) {
            refreshStartTime = System.currentTimeMillis();
            refreshFavoriteList(true);
            refreshFriendList(true);
            refreshHasFriendList(true);
        }
    }

    @Override
    public void reset() {
        super.reset();
        firstLoad = true;
        lastFriendsRefreshTime = 0;
        lastFavoriteRefreshTime = 0;
        lastHasFriendsRefreshTime = 0;
        refreshStartTime = 0;
    }

    @Override
    public RoomMemberList getCache() {
        return mergedRooms;
    }

    /**
     * Reloads friend rooms, favorite rooms (argument 1) and cached rooms (argument 2) from their
     * tables. mergedRooms is not touched until the next refresh result.
     */
    @Override
    public void clearCache() {
        friendsRooms.clear();
        friendsRooms.addAll(DatabaseManager.getDataTable(FunctionDb.class, FriendRoomTable.class).getAll());
        favoriteRooms.clear();
        favoriteRooms.addAll(DatabaseManager.getDataTable(FunctionDb.class, FavoriteRoomTable.class).getFavoriteRooms(1));
        cachedRooms.clear();
        cachedRooms.addAll(DatabaseManager.getDataTable(FunctionDb.class, FavoriteRoomTable.class).getFavoriteRooms(2));
    }

    @Override
    protected void fillRequest(boolean refresh, RoomFilter filter) {
        // Runs first, so fields set below override any matching ones that fillFilter sets.
        fillFilter(filter);

        int lastOrder = 0;
        long lastCreate = 0;
        int lastHotValue = 0;

        // The paging cursor comes from the last room in recentRooms, not from mergedRooms. With a
        // refresh or an empty list, every value stays 0.
        if (!refresh) {
            if (recentRooms.size() > 0) {
                Room room = recentRooms.getAt(recentRooms.size() - 1);

                lastOrder = room.getCurrentOrder();
                lastCreate = room.getCreateDt();
                lastHotValue = room.getHeatNum();
                filter.roomId = room.getId();
            }
        }

        UserHonor honor = UserHonorCache.getHonor(MasterManager.getMasterId());

        filter.provideFunction = 3;
        filter.createDT = lastCreate;
        filter.lastHotNum = lastHotValue;
        filter.curOrder = lastOrder;
        filter.condGender = 0;

        filter.mCharmLevel = honor.getCharm();
        filter.mOnlineLevel = honor.getOnlineMinutes();
        filter.mWealthLevel = honor.getWealth();

        LocationInfo info = LocationServiceHub.getInstance().getLocationInfo();
        if (info != null) {
            filter.longitude = info.getLongitude();
            filter.latitude = info.getLatitude();
        }
    }

    /**
     * Orders rooms by ascending id. Long.compare returns the sign without subtracting, so large
     * ids cannot overflow. Example: ids 12 and 3 order as 3 then 12.
     */
    private static Comparator<Room> roomOrder = new Comparator<Room>() {
        @Override
        public int compare(Room lhs, Room rhs) {
            return Long.compare(lhs.getId(), rhs.getId());
        }
    };

    @Override
    public int getLoaderId() {
        return 18;
    }
}
