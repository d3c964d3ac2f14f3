/*
 * Caches chat room info per owner id in memory, mirrors part of it in a database table, and
 * refreshes it from the server. getOrCreateRoomInfo never returns null: an unknown owner gets a
 * dirty placeholder holding only the owner id. Reads hand back the cached object at once, call
 * back with errorId -2 when it is already filled, and start a server request when forced or when
 * the data is older than three days. cacheRoomInfo merges server results and clears the dirty
 * flag, while updateRoomInfo applies edited settings and writes them to the table. All access to
 * the map goes through a lock on it, and cached room images are dropped whenever the avatar token
 * changes.
 */
package chatroom.core.room;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;

import chatroom.core.image.RoomImageCache;
import chatroom.core.model.RoomInfo;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;
import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.RoomInfoTable;

import app.request.ChatRoomRequest;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.ResultCallback;

import java.util.List;

public class RoomManager {

    public static final String TAG = "r3";

    /**
     * All loaded cached room information.
     * Note: Please maintain both {@link SparseArray} and SQLite table sync.
     */
    private static final SparseArray<RoomInfo> roomInfoCache = new SparseArray<>(0);

    public static void clearRoomInfoCache() {
        synchronized (roomInfoCache) {
            roomInfoCache.clear();
        }
    }

    /**
     * Acts only when the user's own room info is loaded but unnamed; it then takes the user's name
     * and saves it as the room setting.
     */
    public static void fillRoomNameFromMaster() {
        RoomInfo roomInfo = getMasterRoomInfo();
        if (!roomInfo.isDirty() && TextUtils.isEmpty(roomInfo.getRoomName())) {
            String masterRoomName = getMasterRoomName();
            if (!TextUtils.isEmpty(masterRoomName)) {
                roomInfo.setRoomName(masterRoomName);
                ChatRoomRequest.saveChatRoomSetting(0, masterRoomName, 0);
            }
        }
    }

    public static String getMasterRoomName() {
        // Returns null rather than empty when the user has no name, which getRoomName relies on in
        // its null check.
        String userName = UserCardManager.getUserName2(MasterManager.getMasterId());
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        return null;
    }

    /**
     * The user's own room's name: the one its settings saved, or, for an unnamed room, the user's
     * name (empty when the user has none either).
     */
    public static String getRoomName() {
        String roomName = getMasterRoomInfo().getRoomName();
        String masterRoomName = getMasterRoomName();
        return TextUtils.isEmpty(roomName) && masterRoomName != null ? masterRoomName : roomName;
    }

    public static RoomInfo getMasterRoomInfo() {
        return getOrCreateRoomInfo(MasterManager.getMasterId());
    }

    /**
     * Keeps lookup and insert under one lock, so two threads asking for the same new owner share a
     * single placeholder.
     */
    public static RoomInfo getOrCreateRoomInfo(int ownerId) {
        synchronized (roomInfoCache) {
            RoomInfo cache = roomInfoCache.get(ownerId);
            if (cache == null) {
                cache = new RoomInfo();
                // At least one given information.
                cache.setOwnerId(ownerId);
                cache.setDirty(true);
                roomInfoCache.put(ownerId, cache);
            }
            return cache;
        }
    }

    public static RoomInfo getRoomInfo(int ownerId, Callback<RoomInfo> callback) {
        return getRoomInfoWithRefresh(ownerId, callback, false);
    }

    /**
     * The callback can fire twice: once with -2 from the cache, then with 0 when the server
     * answers.
     */
    public static RoomInfo getRoomInfoWithRefresh(int ownerId, Callback<RoomInfo> callback, boolean forceRefresh) {
        RoomInfo roomInfo = getOrCreateRoomInfo(ownerId);
        if (!roomInfo.isDirty()) {
            notifyRoomInfo(roomInfo, -2, callback);
        }
        // 259200000 ms is 3 × 24 × 3600000, which is three days since the last refresh.
        if (forceRefresh || System.currentTimeMillis() - roomInfo.getLastRefreshDT() > 259200000L) {
            requestRoomInfo(ownerId, callback);
        }
        return roomInfo;
    }

    public static void notifyRoomInfo(RoomInfo roomInfo, int errorId, Callback<RoomInfo> callback) {
        if (callback != null) {
            callback.onCallback(roomInfo.getOwnerId(), errorId, roomInfo);
        }
    }

    /**
     * Rows from the table only fill owners not cached yet, so entries already created or updated
     * in memory take priority; the database read happens outside the lock.
     */
    public static void initRoomInfoCache() {
        LogUtil.log("========= RoomInfoManager, init: =========");

        // Load room information from database.
        List<RoomInfo> roomInfoList = DatabaseManager.getDataTable(FunctionDb.class, RoomInfoTable.class).getAllRoomInfos();

        synchronized (roomInfoCache) {
            for (RoomInfo roomInfo : roomInfoList) {
                if (roomInfoCache.get(roomInfo.getOwnerId()) == null) {
                    roomInfoCache.put(roomInfo.getOwnerId(), roomInfo);
                }
            }
        }
    }

    private static void requestRoomInfo(int ownerId, Callback<RoomInfo> callback) {
        // The transaction key is per owner, so a repeated request while one is pending sends
        // nothing new. After 3000 ms onTimeout is called, and a null result notifies no one.
        ClientTransaction clientTransaction = TransactionManager.newTransaction(String.format("%s_getChatRoomInfo", ownerId), null, 3000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionTimeout(Object key) {
                LogUtil.logWithTag(TAG, String.format("Timeout.%s", key));
                if (callback != null) {
                    callback.onTimeout(ownerId);
                }
            }

            @Override
            public void onTransactionCreated(Object key, boolean isRepeated) {
                LogUtil.logWithTag(TAG, String.format("Created.%s.%s", key, isRepeated));
            }

            @Override
            public void onTransactionCompleted(Object key, Object result) {
                if (result != null) {
                    RoomInfo roomInfo = (RoomInfo) result;
                    LogUtil.log(key + "   onTransactionCompleted");
                    notifyRoomInfo(roomInfo, 0, callback);
                }
            }
        });
        if (!clientTransaction.isRepeated()) {
            ChatRoomRequest.getChatRoomInfo(ownerId);
        }
    }

    public static void updateRoomInfo(int ownerId, RoomInfo roomInfo) {
        RoomInfo localRoomInfo = getOrCreateRoomInfo(ownerId);
        // The token is compared before it is overwritten below; comparing afterwards would always
        // find the values equal.
        if (localRoomInfo.getRoomAvatarToken() != roomInfo.getRoomAvatarToken()) {
            RoomImageCache.clearRoomImages(ownerId);
        }
        localRoomInfo.setRoomAvatarToken(roomInfo.getRoomAvatarToken());
        localRoomInfo.setRoomIntro(roomInfo.getRoomIntro());
        localRoomInfo.setRoomName(roomInfo.getRoomName());
        localRoomInfo.setTopicType(roomInfo.getTopicType());
        localRoomInfo.setChargeSetting(roomInfo.getChargeSetting());

        // The notice is updated in memory only; the table update below carries only the other five
        // fields.
        localRoomInfo.setRoomNotice(roomInfo.getRoomNotice());
        ContentValues values = new ContentValues();
        values.put("avatar_token", roomInfo.getRoomAvatarToken());
        values.put("room_name", roomInfo.getRoomName());
        values.put("room_intro", roomInfo.getRoomIntro());
        values.put("topic_type", roomInfo.getTopicType());
        values.put("charge_setting", roomInfo.getChargeSetting());
        DatabaseManager.getDataTable(FunctionDb.class, RoomInfoTable.class).updateRoomInfoByOwner(ownerId, values);
    }

    public static void resetRoomSetting() {
        ChatRoomRequest.saveChatRoomSetting(1, "", 0);
    }

    /**
     * For an owner not yet cached, the given object itself goes into the map and that room's
     * images are cleared. An existing entry is updated field by field, so code holding that object
     * sees the new values.
     */
    public static void cacheRoomInfo(RoomInfo roomInfo) {
        if (roomInfo == null) return;
        synchronized (roomInfoCache) {
            RoomInfo cache = roomInfoCache.get(roomInfo.getOwnerId());
            if (cache == null) {
                cache = new RoomInfo(roomInfo);
                cache.setDirty(false);
                roomInfoCache.put(roomInfo.getOwnerId(), roomInfo);
                RoomImageCache.clearRoomImages(roomInfo.getRoomId());

            } else {
                cache.setDirty(false);
                // The room's images are cleared when the token changes, compared before the token
                // is copied.
                if (cache.getRoomAvatarToken() != roomInfo.getRoomAvatarToken()) {
                    RoomImageCache.clearRoomImages(roomInfo.getRoomId());
                }
                cache.setOwnerId(roomInfo.getOwnerId());
                cache.setRoomId(roomInfo.getRoomId());
                cache.setRoomName(roomInfo.getRoomName());
                cache.setRoomIntro(roomInfo.getRoomIntro());
                cache.setTopicType(roomInfo.getTopicType());
                cache.setChargeSetting(roomInfo.getChargeSetting());
                cache.setRoomAvatarToken(roomInfo.getRoomAvatarToken());

                cache.setArea(roomInfo.getArea());
                cache.setExpireDays(roomInfo.getExpireDays());
                cache.setSubscribeCount(roomInfo.getSubscribeCount());
                cache.setFavoriteCount(roomInfo.getFavoriteCount());
                cache.setLikeCount(roomInfo.getLikeCount());
                cache.setLikeRank(roomInfo.getLikeRank());
                cache.setFavoriteRank(roomInfo.getFavoriteRank());
                cache.setMaxOnline(roomInfo.getMaxOnline());
                cache.setMaxOnlineDate(roomInfo.getMaxOnlineDate());
                cache.setLastRefreshDT(roomInfo.getLastRefreshDT());

                cache.setMaxHeatValue(roomInfo.getMaxHeatValue());
                cache.setMaxHeatValueDate(roomInfo.getMaxHeatValueDate());

                cache.setRoomId(roomInfo.getRoomId());

                roomInfoCache.put(roomInfo.getOwnerId(), cache);
            }
        }
    }

    /**
     * Also runs the normal stale check. Example: if the info was updated 10 seconds ago, only the
     * change message is posted. Otherwise the subscriber count is fetched, written only into a
     * loaded entry, and the message follows; a failed fetch posts nothing.
     */
    public static void refreshRoomInfo(int ownerId) {
        RoomInfo roomInfo = getRoomInfoWithRefresh(ownerId, null, false);
        // Prevent multiple requests.
        if (System.currentTimeMillis() - roomInfo.getUpdateTime() < 15 * 1000) {
            MessageProxy.sendMessage(40120037, 0, ownerId);
            return;
        }

        // Only refreshes subscribed count.
        ChatRoomWebApi.getRoomSubscriberCount(ownerId, new ResultCallback<Integer>() {
            @Override
            public void onResult(ApiResult<Integer> result) {
                if (result.isSuccess()) {
                    RoomInfo roomInfo = getRoomInfoWithRefresh(ownerId, null, false);
                    if (!roomInfo.isDirty()) {
                        roomInfo.setSubscribeCount(result.getData().intValue());
                    }
                    MessageProxy.sendMessage(40120037, 0, ownerId);
                }
            }
        });
    }

    /**
     * Always stamps the time in memory, but writes it to the table only for a loaded entry.
     */
    public static void markRoomRefreshed(int ownerId) {
        RoomInfo roomInfo = getOrCreateRoomInfo(ownerId);
        if (!roomInfo.isDirty()) {
            roomInfo.setLastRefreshDT(System.currentTimeMillis());
            ContentValues values = new ContentValues();
            values.put("last_refresh_dt", roomInfo.getLastRefreshDT());
            DatabaseManager.getDataTable(FunctionDb.class, RoomInfoTable.class).updateRoomInfoByOwner(ownerId, values);

        } else {
            roomInfo.setLastRefreshDT(System.currentTimeMillis());
        }
    }

    /**
     * The room the user is in, or the user's own room when not in one.
     */
    public static RoomInfo getRoomInfo() {
        return ChatRoomManager2.isInRoom() ? getCurrentRoomInfo() : getMasterRoomInfo();
    }

    public static RoomInfo getCurrentRoomInfo() {
        // Resolves through the current room's owner id, so it shares the same cache entry as the
        // owner lookups.
        return getOrCreateRoomInfo(ChatRoomManager2.getCurrentRoom().getOwnerId());
    }

    public static int getBackgroundId() {
        return ChatRoomManager2.getRoomBgId();
    }

    public static boolean isSpeaker(int userId) {
        return ChatRoomManager2.isUserOnMic(userId);
    }

    public static RoomInfo fetchRoomInfo(int ownerId, Callback<RoomInfo> callback, boolean forceRefresh) {
        // fetchRoomInfo, findRoomInfo and loadRoomInfo all behave as getRoomInfoWithRefresh.
        return getRoomInfoWithRefresh(ownerId, callback, forceRefresh);
    }

    public static RoomInfo findRoomInfo(int ownerId, Callback<RoomInfo> callback, boolean forceRefresh) {
        return getRoomInfoWithRefresh(ownerId, callback, forceRefresh);
    }

    public static RoomInfo loadRoomInfo(int ownerId, Callback<RoomInfo> callback, boolean forceRefresh) {
        return getRoomInfoWithRefresh(ownerId, callback, forceRefresh);
    }

    public static RoomInfo queryRoomInfo(int ownerId, Callback<RoomInfo> callback) {
        return getRoomInfo(ownerId, callback);
    }

    public static void requestRoomStats(int ownerId) {
        // Each of the three stats request aliases runs refreshRoomInfo.
        refreshRoomInfo(ownerId);
    }

    public static void requestRoomExtraInfo(int ownerId) {
        refreshRoomInfo(ownerId);
    }

    public static void queryRoomInfoCounter(int ownerId) {
        refreshRoomInfo(ownerId);
    }

    public static void saveRoomInfo(int ownerId, RoomInfo roomInfo) {
        updateRoomInfo(ownerId, roomInfo);
    }

    public static void updateRoomInfoCache(RoomInfo roomInfo) {
        cacheRoomInfo(roomInfo);
    }

    /** Once a room's info is cached (onGetRoomInfo): the own room, loaded unnamed, takes the user's name. */
    public static void clearRoomCache() {
        fillRoomNameFromMaster();
    }

    /**
     * Drops one room's cached info so the next read loads it again.
     */
    public static void clearCache(int ownerId) {
        synchronized (roomInfoCache) {
            roomInfoCache.remove(ownerId);
        }
    }

    public static void removeRoomInfo(int ownerId) {
        clearCache(ownerId);
    }

    public static void notifyRoomInfoChanged() {
        MessageProxy.sendEmptyMessage(40120225);
    }

    public static void onMasterCardUpdated() {
        // Reapplies the user's name to an unnamed own room after the user's card changes.
        fillRoomNameFromMaster();
    }
}
