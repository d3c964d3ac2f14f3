/*
 * Callback interface whose implementers receive the results of room queries and room actions. Each
 * method gets the integer codes and model objects its caller passes, and the interface itself sets
 * no rules on them.
 */
package chatroom.core.room;

import chatroom.core.model.BeckonInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.model.RoomRecommend;
import chatroom.core.model.RoomSpecialFocusInfo;
import chatroom.core.model.RoomSubscriber;

import common.model2.LabelItem;

import java.util.List;

/**
 * 娃娃机事件监听
 */
public interface GiftEventListener {

    /**
     * 礼物列表数据更新
     */
    void onGetMyRoomList(int giftListType, int root, int dollId, List<Room> roomListByDollId, int currentPage);

    /**
     * 给礼物详情
     */
    void onGetRoomOnlineInfo(int postApiSrv, RoomOnlineInfo doll);

    /**
     * 礼物发送成功
     */
    void onBeckonUser(int seatCount, int seatNo);

    /**
     * 礼物更新
     */
    void onQueryBeckonCount(int seatNo, BeckonInfo dollObj);

    /**
     * 礼物详情
     */
    void onRecommendRoom(int postApiSrv, RoomRecommend doll);

    /**
     * 播报
     */
    void onGetSpecialFocusRoomList(int broadcastType, List<RoomSpecialFocusInfo> broadcasts);

    /**
     * 礼物列表、标签
     */
    void onQueryTagPower(int giftType, List<LabelItem> labels);

    /**
     * 礼物详情
     */
    void onQueryRoomProperty(int postApiSrv, RoomSubscriber latestGift);

    /**
     * Takes three ints and no model object. The interface sets no range for them, so implementers
     * must take them as the caller sends them.
     */
    void onPraise(int giftLabelTag, int seatCount, int seatNo);

    /**
     * 礼物数量更新
     */
    void onReport(int giftLabelTag, int seatCount, int seatNo, int giftId);

    void onSaveSetting(int giftLabelTag, int seatCount, RoomInfo dollMessage);

    void onGetRoomInfo(int giftLabelTag, RoomInfo dollMessage);

    void onInviteFriendJoinRoom(int giftId);
}
