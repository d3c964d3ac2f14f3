/*
 * Holds the room page's data as four LiveData streams and fills them from RoomManager, GiftManager
 * and ChatRoomWebApi. loadAll updates room info synchronously with a forced refresh, clears the
 * RoomManager cache, then starts the gift and rank requests, whose callbacks use postValue.
 * loadRoomDetail and loadRoomInfo set values directly, so they must be called on the main thread.
 * formatLastOpen turns an age in seconds into a localized "last open" label.
 */
package profile.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chatroom.core.model.RoomInfo;
import chatroom.core.room.RoomManager;
import chatroom.roomrank.model.RoomContributionInfo;

import cn.velmeria.pengpeng.R;

import app.AppState;

import app.request.GiftApi;

import app.webapi.ChatRoomWebApi;

import gift.cache.GiftManager;
import gift.model.GiftCountEntry;

import java.util.Collections;
import java.util.List;

import profile.model.RoomGiftData;

public final class ProfileRoomViewModel extends ViewModel {
    /**
     * Treats time as seconds elapsed, with a 30-day month and a 365-day year, and truncates by
     * integer division. For example, 5399 is at least 3600 and below 86400, so 5399/3600 = 1 and
     * the result is the prefix + "1" + the hours string. A value of 0 or less gives the "none"
     * string.
     */
    public final String formatLastOpen(long time) {
        String prefix = AppState.getString(R.string.chat_room_last_open);
        String formatted;
        if (time <= 0L) {
            formatted = AppState.getString(R.string.common_none);
        } else if (time < 60L) {
            formatted = AppState.getString(R.string.common_just_now);
        } else if (time < 3600L) {
            formatted = "" + time / 60 + AppState.getString(R.string.common_time_before_minutes);
        } else if (time < 86400L) {
            formatted = "" + time / 3600 + AppState.getString(R.string.common_time_before_hours);
        } else if (time < 2592000L) {
            formatted = "" + time / 86400 + AppState.getString(R.string.common_time_before_days);
        } else if (time < 31536000L) {
            formatted = "" + time / 2592000 + AppState.getString(R.string.common_time_before_month);
        } else {
            formatted = "" + time / 31536000 + AppState.getString(R.string.common_time_before_year);
        }
        return prefix + formatted;
    }

    /**
     * roomInfoLiveData and giftInfoLiveData carry the same type but are fed separately: the first
     * from RoomManager, the second from getRoomPraiseInfo.
     */
    private final MutableLiveData<RoomInfo> roomInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<RoomInfo> giftInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<RoomContributionInfo>> rankListLiveData = new MutableLiveData<>();
    private final MutableLiveData<RoomGiftData> roomDetailLiveData = new MutableLiveData<>();

    public final LiveData<List<RoomContributionInfo>> getRankList() {
        return rankListLiveData;
    }

    public final LiveData<RoomGiftData> getRoomDetail() {
        return roomDetailLiveData;
    }

    public final LiveData<RoomInfo> getRoomInfo() {
        return roomInfoLiveData;
    }

    public final LiveData<RoomInfo> getGiftInfo() {
        return giftInfoLiveData;
    }

    public final void cancelTimer(int roomId) {
        // Despite the name, this only calls GiftApi.getRoomGiftInfo for the room.
        GiftApi.getRoomGiftInfo(roomId);
    }

    public final void loadAll(int roomId) {
        // Runs first and synchronously, so room info is set before the two network requests
        // return.
        refreshRoomInfo(roomId);
        clearNotice(roomId);
        loadGiftList(roomId);
        loadRankList(roomId);
    }

    public final void loadRoomDetail(int roomId) {
        List<GiftCountEntry> giftMap = GiftManager.getAllGifts(roomId, true, true);
        int giftList = GiftManager.getGiftCount(roomId, true, true);
        int priceCount = GiftManager.getVisibleGiftCount(roomId, true);
        // setValue, so this must be called on the main thread; the three values are read from
        // GiftManager with the same room id.
        roomDetailLiveData.setValue(new RoomGiftData(giftMap, giftList, priceCount));
    }

    public final void loadRoomInfo(int userId, boolean refresh) {
        RoomInfo roomInfo = RoomManager.findRoomInfo(userId, null, refresh);
        // A null lookup keeps the previously published RoomInfo rather than clearing it.
        if (roomInfo != null) {
            roomInfoLiveData.setValue(roomInfo);
        }
    }

    private void refreshRoomInfo(int roomId) {
        loadRoomInfo(roomId, true);
    }

    private void clearNotice(int roomId) {
        RoomManager.clearCache(roomId);
    }

    private void loadRankList(int roomId) {
        // Requests page 0. postValue lets the callback run on any thread, and a failed or empty
        // result publishes an empty list, so observers see the rank list cleared.
        ChatRoomWebApi.getRankContributeList(roomId, 0, it -> {
            if (it.isSuccess() && it.getResult() != null) {
                rankListLiveData.postValue(it.getResult());
            } else {
                rankListLiveData.postValue(Collections.emptyList());
            }
        });
    }

    private void loadGiftList(int roomId) {
        ChatRoomWebApi.getRoomPraiseInfo(roomId, it -> {
            // On failure nothing is posted, so the last gift info stays on screen.
            if (it.isSuccess() && it.getResult() != null) {
                giftInfoLiveData.postValue(it.getResult());
            }
        });
    }
}
