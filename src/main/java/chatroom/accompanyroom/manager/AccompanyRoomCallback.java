package chatroom.accompanyroom.manager;

import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.core.model.CoupleTieState;
import chatroom.core.model.MemberInfo;

import java.util.List;

/**
 * The resultCode and type parameters use 0 for success in AccompanyRoomCallbackImpl.
 */
public interface AccompanyRoomCallback {
    /**
     * 座位上下麦改变回调
     *
     * @param seatUpdatedType 回调类型
     * @param operatorUserId  操作用户id
     */
    void onSeatChanged(int seatUpdatedType, int fromState, int toState, int operatorUserId);

    /**
     * 人气数据更新回调
     *
     * @param popularityUpdatedType 回调类型
     * @param fromUserId            数据改变的用户id
     * @param campPowerValue        数据值
     */
    void onPopularityUpdated(int popularityUpdatedType, int fromUserId, int campPowerValue);

    /**
     * 踢人回调
     *
     * @param userKickedType 回调类型
     * @param operatorId     踢人的用户id
     */
    void onUserKicked(int userKickedType, int operatorId);

    /**
     * 房间背景已设置完成回调
     *
     * @param backgroundType 回调类型
     * @param operatorId     设置用户id
     * @param backgroundUrl  设置的自定义背景地址
     */
    void onBackgroundUploaded(int backgroundType, int operatorId, String backgroundUrl);

    /**
     * 设置房间背景的结果回调（自己设置）
     *
     * @param resultCode    设置结果
     * @param backgroundUrl 背景图地址
     */
    void onBackgroundSettingResult(int resultCode, String backgroundUrl, int fromState, int toState);

    /**
     * 请求礼物列表回调
     *
     * @param resultCode  请求结果
     * @param moreMessage 为 true 时替换已有列表
     * @param giftList    礼物列表
     */
    void onGiftListLoaded(int resultCode, boolean moreMessage, List<MemberInfo> giftList);

    /**
     * State 1 enables the game in the implementation; the state is also posted to the "cpState"
     * channel.
     */
    void onCpStateChanged(int operator, CoupleTieState coupleTieState);

    /**
     * percent seeds both current and total progress; cid is the user who started it.
     */
    void onMagicFingerStarted(int resultCode, int percent, int cid);

    /**
     * The reason field selects the follow-up; reason 4 clears the room.
     */
    void onMagicFingerStateChanged(int resultCode, AccompanyApproachModel accompanyApproachModel);
}
