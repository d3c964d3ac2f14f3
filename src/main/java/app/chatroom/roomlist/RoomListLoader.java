/*
 * Base for list loaders that request rooms with a RoomFilter and page with a server cursor.
 * onLoadData lets the subclass fill the filter, applies the stored cursor and resolves the list
 * type from the loader id. Through a callback it then gets the master's user card and honor,
 * copies honor levels into the filter and sends either a nearby search or a recommend list
 * transaction. Responses clear the video type of limited rooms, store the new cursor and go to the
 * subclass onResult. Append marks a first page: it zeroes the cursor, and subclasses clear their
 * cache on it.
 */
package app.chatroom.roomlist;

import androidx.annotation.NonNull;

import app.request.ChatRoomRequest;
import app.room.json.RoomListPage;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.ResultCallback;

import chatroom.core.model.Room;
import chatroom.core.room.RoomLabelManager;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import common.config.UserSettings;
import common.location.LocationInfo;
import common.location.LocationServiceHub;
import common.ui.FriendUiHelper;
import common.util.DataLoader;
import common.util.UserCardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 房间列表加载器基类
 *
 */
public abstract class RoomListLoader extends RoomLoaderBase {
    /**
     * The cursor returned by the last response, as page update time and flag. onLoadData copies
     * both into the filter and resets them to 0 for a first page.
     */
    private long lastSeqId = 0;
    private int lastRoomId = 0;

    public int getLoaderType() {
        return 1;
    }

    @Override
    public void clearCache() {
    }

    /**
     * 子类必须重写 去填充数据
     */
    protected abstract void fillRequest(boolean append, RoomFilter filter);


    /**
     * Called with every response after handleResult. All implementations shown add rooms on
     * success and call notifyLoadComplete in both cases.
     */
    protected abstract void onResult(boolean append, @NotNull ApiResult<RoomResult> result);


    /**
     * Fills the filter from the room list label. Label -2 uses the located city as area, and -1
     * the chosen area; both then order with type 0. Any other label, such as 3, becomes the order
     * type directly.
     */
    protected RoomFilter fillFilter(RoomFilter filter) {
        // 房间标签:最新,所有,男生
        int curRoomLabelType = RoomLabelManager.getRoomListLabel();
        if (curRoomLabelType == -2) {
            filter.area = LocationServiceHub.getInstance().getBestCityName();
            curRoomLabelType = 0;
        } else if (curRoomLabelType == -1) {
            filter.area = RoomLabelManager.getRoomListArea();
            curRoomLabelType = 0;
        }
        filter.orderType = curRoomLabelType;
        // lockStatus 255 is sent as is. Longitude and latitude are added only when
        // LocationServiceHub returns location info; otherwise they stay 0.
        filter.lockStatus = 255;
        filter.gender = UserCardManager.getMasterCard().getGenderType();// 无效条件
        filter.condGender = 0;
        filter.topicType = UserSettings.getZeroValue();
        LocationInfo locationInfo = LocationServiceHub.getInstance().getLocationInfo();
        if (locationInfo != null) {
            filter.longitude = locationInfo.getLongitude();
            filter.latitude = locationInfo.getLatitude();
        }
        return filter;
    }


    /**
     * Honor levels stay 0 when no honor is known. The same callback serves both branches, so
     * nearby results also pass through handleResult and the subclass onResult.
     */
    private void fillHonorAndRequest(RoomFilter filter, boolean append, UserCard card, UserHonor honor) {
        if (honor != null) {
            filter.mOnlineLevel = honor.getOnlineMinutes();
            filter.mWealthLevel = honor.getWealth();
            filter.mCharmLevel = honor.getCharm();
        }
        ResultCallback resultCallback = result -> handleResult(append, result);

        if (filter.isNearbyRoom) {
            ChatRoomWebApi.searchNearbyRooms(filter, 1234, resultCallback);
        } else {
            requestRoomList(card, filter, resultCallback);
        }
    }

    private void requestRoomList(UserCard card, RoomFilter filter, ResultCallback<RoomResult> callback) {
        // There is one transaction key per list type; for example, list type 5 gives
        // "5_getRecommendChatroomList", so loaders with the same list type use the same key.
        String key = String.format(Locale.getDefault(), "%d_getRecommendChatroomList", filter.listType);
        DataLoader.logLoad("requestRoomOnlineList key:" + key);
        ClientTransaction.SimpleTransactionListener transactionListener = new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object category, Object playload) {
                // Starts as unsuccessful, so a null payload reaches the callback as a failure with
                // no result.
                ApiResult<RoomResult> apiResult = new ApiResult<>(false);
                if (playload != null) {
                    RoomListPage page = (RoomListPage) playload;
                    RoomResult roomResult = new RoomResult();
                    for (Room r : page.getRooms()) {
                        // The master's own room keeps its video type here; handleResult later
                        // clears it for every limited room, own room included.
                        if (r.getLimitType() != 0 && (int) r.getId() != MasterManager.getMasterId()) {
                            r.setVideoType(0);
                        }
                    }
                    roomResult.rooms = page.getRooms();
                    roomResult.extraRooms = new ArrayList<>();
                    roomResult.lastRoomIdValue = page.getFlag();
                    roomResult.lastSeqTime = page.getUpdateTime();
                    page.getTotalCount();
                    // The page flag and update time are stored here and again in handleResult,
                    // which makes them the cursor for the next follow-up page.
                    lastRoomId = page.getFlag();
                    lastSeqId = page.getUpdateTime();
                    apiResult.setSuccess(true);
                    apiResult.setResult(roomResult);
                    // Finished when the server reports the end of the list ("_isEnd" 1).
                    apiResult.setFinished(page.getPageNo() == 1);
                }
                callback.onResult(apiResult);
            }
        };
        // The request is sent only when the transaction manager does not report this key as
        // repeated.
        if (!TransactionManager.newTransaction(key, null, 3000L, transactionListener).isRepeated()) {
            ChatRoomRequest.getRecommendChatroomList(filter.area, card.getGenderType(),
                    filter.mOnlineLevel, filter.mWealthLevel, filter.mCharmLevel, filter.listType, filter.lastSeqId, filter.lastRoomId, filter.listType);
        }
    }

    /**
     * Receives the result from either request branch. On success it clears the video type of every
     * limited room in both lists and saves the cursor. It then hands the result to onResult, which
     * also runs on failure.
     */
    private void handleResult(boolean append, ApiResult result) {
        if (result.isSuccess()) {
            for (Room r : ((RoomResult) result.getResult()).rooms) {
                if (r.getLimitType() != 0) {
                    r.setVideoType(0);
                }
            }
            for (Room r : ((RoomResult) result.getResult()).extraRooms) {
                if (r.getLimitType() != 0) {
                    r.setVideoType(0);
                }
            }
            int hotNum = ((RoomResult) result.getResult()).hotNum;
            int totalNum = ((RoomResult) result.getResult()).totalNum;
            lastRoomId = ((RoomResult) result.getResult()).lastRoomIdValue;
            lastSeqId = ((RoomResult) result.getResult()).lastSeqTime;
        }
        onResult(append, (ApiResult<RoomResult>) result);
    }

    /**
     * fillRequest runs before the cursor and list type are written, so those fields always come
     * from this class.
     */
    protected void onLoadData(boolean append) {
        RoomFilter filter = new RoomFilter();
        fillRequest(append, filter);

        // A first page (append true) starts from cursor 0; for example, after paging to flag 40,
        // the next append request sends lastRoomId 0.
        if (append) {
            lastSeqId = 0;
            lastRoomId = 0;
        }
        filter.lastSeqId = lastSeqId;
        filter.lastRoomId = lastRoomId;

        filter.listType = getListType();

        // The request is sent only from this callback, once the master's user card and honor are
        // available.
        FriendUiHelper.queryUserInfoCached(MasterManager.getMasterId(), (card, honor) -> {
            fillHonorAndRequest(filter, append, card, honor);
        }, false);
    }

    /**
     * Maps loader ids to server list types: 9 to 5, 10 to 2, 11 to 10, 14 to 4, 15 to 3, 17 to 1
     * and 19 to 11. Any other id, such as 3 or 16, gets 0. The value also picks the transaction
     * key.
     */
    public int getListType() {
        int listType = 0;
        switch (getLoaderId()) {
            case 9:
                listType = 5;
                break;
            case 10:
                listType = 2;
                break;
            case 11:
                listType = 10;
                break;
            case 14:
                listType = 4;
                break;
            case 15:
                listType = 3;
                break;
            case 17:
                listType = 1;
                break;
            case 19:
                listType = 11;
                break;
        }
        return listType;
    }

    /**
     * Request parameters built for each load. Subclasses set the list-specific fields, and
     * onLoadData adds cursor, list type and honor levels.
     */
    public static class RoomFilter {
        public int lockStatus;      // 房间锁状态过滤，0-未锁，1-已锁
        public int gender;          // 房主性别过滤，0-女，1-男
        public String area = "";    // 房间地域
        public long grade;          // 房间等级
        public long createDT;       // 上一页最后元素的创建日期
        public int lastHotNum;      // 上一页最后元素的人气值
        public int curOrder;        // 上一页最后元素的显示顺序
        public int orderType;       // 排序方式
        public String topicType;         // 可变参数，目前只用来传话题类型ID，有且只有一个参数
        public int condGender;      // 可变参数，只显示哪一种性别的房，0-默认，1-只显示男，2-只显示女
        public long roomId;         // 上一页最后元素的房间ID
        public int roomType;        // 房间类型（0-娱乐房，1-游戏房）

        public double longitude;    // 当前地点的经度
        public double latitude;     // 当前地点的纬度

        public int provideFunction = 0;// 房间功能过滤，0：默认(显示所有房间)
        public boolean isNearbyRoom = false;

        public int lastRoomId; //房间列表搜索标识（翻页的时候传入，当返回第一页的时候需要转成0再传）--用于推荐列表
        public long lastSeqId; //房间列表更新序列标识（翻页的时候传入，当返回第一页的时候需要转成0再传）--用于推荐列表
        public long mCharmLevel;// 魅力等级
        public long mOnlineLevel;// 上线时长等级
        public long mWealthLevel;// 财富等级
        public int listType;
        @NonNull
        @Override
        public String toString() {
            return "RoomFilter{" +
                    "lockStatus=" + lockStatus +
                    ", gender=" + gender +
                    ", area='" + area + '\'' +
                    ", grade=" + grade +
                    ", createDT=" + createDT +
                    ", lastHotNum=" + lastHotNum +
                    ", curOrder=" + curOrder +
                    ", orderType=" + orderType +
                    ", topicType='" + topicType + '\'' +
                    ", condGender=" + condGender +
                    ", roomId=" + roomId +
                    ", roomType=" + roomType +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", provideFunction=" + provideFunction +
                    ", isNearbyRoom=" + isNearbyRoom +
                    ", mCharmLevel=" + mCharmLevel +
                    ", mOnlineLevel=" + mOnlineLevel +
                    ", mWealthLevel=" + mWealthLevel +
                    ", lastSeqId=" + lastSeqId +
                    ", lastRoomId=" + lastRoomId +
                    ", listType=" + listType +
                    '}';
        }
    }

    /**
     * The response form passed to onResult. For recommend list pages, extraRooms is an empty list,
     * and hotNum and totalNum stay 0.
     */
    public static class RoomResult {
        public List<Room> rooms;
        public List<Room> extraRooms;
        public int hotNum;
        public int totalNum;
        public long lastSeqTime; //房间列表更新序列标识（做翻页时候使用）--用于推荐列表
        public int lastRoomIdValue; //房间列表搜索标识（做翻页时候使用）--用于推荐列表

    }


    public static void skipIndex(int index) {
    }

}
