/*
 * Declares the callback contract for chat room events: joining, leaving and shutdown, member
 * lists, seats and seat locks, gifts, speaking order, expressions, graffiti, video, dice and
 * broadcast messages. It has no default methods, so every implementation must provide each
 * callback, even as an empty body. Many callbacks pass an int result or status first and the event
 * data after it. Several pass Android SparseArray or SparseIntArray maps keyed by int instead of
 * lists.
 */
package chatroom.core.room;

import android.util.SparseArray;
import android.util.SparseIntArray;

import media.video.model.VideoMember;
import app.room.json.RoomListPage;

import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.model.AllRoomReceiveGiftModel;
import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.GiftStats;
import chatroom.core.model.JoinRoomResponseParam;
import chatroom.core.model.MemberEntry;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.model.PraiseGiftCntModel;
import chatroom.core.model.Room;
import chatroom.core.model.RoomLikeModel;
import chatroom.core.model.RoomPowerItem;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.room.seatlock.SeatLock;

import java.util.List;
import java.util.Set;

import message.data.GiftNotifyData;

import search.model.PagedResult;

public interface ChatRoomListener {
    /**
     * Delivers the int result together with the JoinRoomResponseParam, so an implementation can
     * branch on the result before it reads the response data.
     */
    void onSelfJoin(int result, JoinRoomResponseParam param);

    void onChatRoomRestore();

    void onSelfExit(int result);

    void onChatRoomShutDown(int result, int subType);

    void onQueryUserGiftInfo(int position, MemberInfo member);

    /**
     * Carries the joining user's id and name, the member count after the join, expId and subExpId,
     * plus separate MemberWealthInfo and MemberEntry objects.
     */
    void onMemberJoin(int userId, String userName, int memberNum, int expId, int subExpId, String memName, MemberWealthInfo wealthInfo, MemberEntry entry);

    void onScreenVideoStateChanged(int errorCode, List<VideoMember> members, boolean hasMore);

    /**
     * members comes with start, total and hasMore, which a list view can use to place this batch
     * and decide whether to ask for more.
     */
    void onGetMemberList(int errcode, List<MemberInfo> members, int total, int start, boolean hasMore);

    void onSelfReceiveBeckonGift(int result, int micSeatCount, int messageSeat);

    void onSelfChangeSeatState(int result, int seat, int total, int messageType);

    /**
     * snapArray is an int-keyed SparseArray of SeatLock, so an implementation reads it by key with
     * get rather than by list position.
     */
    void onSeatLocksChanged(int result, boolean outVice, SparseArray<SeatLock> snapArray);

    void onSelfSetPraiseCost(int result, int seatNum, PraiseGiftCntModel praiseGiftModel);

    void onInviteChangeSeat(int memberId, int timeLimit);

    /**
     * uidList is an ordered List, so its order is preserved as delivered.
     */
    void onSpeakOrderList(int result, List<Integer> uidList);

    void onSelfOperateSpeakOrder(int result, int seat, int total, int messageType);

    void onDynamicExpression(int result, int info, int expressionID);

    void onSeatExpressionChanged(int result, int seatID, int expressionID);

    void onSelfSetDynamicExpression(int result, int aniPriceId);

    void onSelfAudioMix(int result, int isEnv);

    void onThumbUpFlowerGift(GiftNotifyData giftData);

    void onReceiveGift(GiftNotifyData giftData, int messageInfo);

    void onReceiveBestGift(GiftNotifyData giftData);

    void onGiftInfo(boolean result, List<GiftStats> stats);

    void onGiftBulletin(GiftMessageBulletin giftBulletin);

    void onQueryMagicInfo(int memberId, MemberInfo memberInfo);

    void onChatRoomWarn(String result, int memberId);

    void onDisconnect();

    void onSelfPlayDiceGame(int result, int type);

    /**
     * infos is a SparseIntArray mapping one int to another, read with keyAt and valueAt or get.
     */
    void onPlayDiceGame(SparseIntArray infos, int type);

    void onUnApplyCancelForbidSpeak(int uid);

    void onRankParam(int tempLimit, int isTextState, int userId, int memberSize);

    void onShakeState(int total, int shakeVersion);

    void onShakeResponse(List<Integer> shakeMemIDList);

    void onSettingChanged(int roomHotValue, String contribution, String popularityValue);

    void onSelfUnApplyCancelForbidSpeak(int memberCount);

    void onSelfSetTimeLimitSpeakState(int result, int isPassword, int settingType);

    void onMemberNotification(int roomId, String roomName);

    void onMemberAdminKickOut(int userId, String messageType);

    void onRandomExpression(int result, int expressionId, int randomResult, int userId);

    void onMemberStartSolo(int result, int roomStatus, String contribution);

    void onMemberKickOut(int uid, String memberName, int totalMembers, int status, int expId, String messageType);

    void onSelfTransferAccompanyRoom(CoupleTieInfo coupleTieInfo);

    void onVideoInvite(int memberID, int memberName, int changeResult, int total, String messageType);

    void onMemberKickToListen(int result, int opType, int memberId, int sequence, String message);

    void onSettingNotify(int result, int roomBgId, int effectId, PraiseGiftCntModel praiseModel, int notifyType);

    void onNotifyJoinChatroom(CoupleTieInfo coupleTieInfo);

    void onChatroomOpen(int result, int userId, int count, int time, String content);

    void onGetPraiseList(int status, RoomLikeModel likeModel);

    void onTransferRoom(CoupleTieInfo coupleTieInfo);

    /**
     * shakePlays is an int-to-int SparseIntArray, and giftShake is a separate flag delivered with
     * it.
     */
    void onMemberAction(SparseIntArray shakePlays, boolean giftShake);

    void onSelfSetBackground(int status, int isOn);

    void onStopGraffiti(int memberID, int changeResult, int status);

    void onSelfSetBlackList(int memberID, int memberName, int changeResult);

    /**
     * ids is an int-to-int SparseIntArray delivered together with the newSpawnBomb flag.
     */
    void onSupportSpeaker(boolean newSpawnBomb, SparseIntArray ids);

    /**
     * Unlike onSupportSpeaker, this delivers a result code and memberId alongside the
     * SparseIntArray.
     */
    void onSelfSupportSpeaker(int result, int memberId, SparseIntArray messageId);

    void onStartGraffiti(int seatMapId, ScrawlStartModel startModel);

    void onAudioError(int errorID);

    void onLiveModeChanged(int info);

    void onSelfSetManager(int result, int info);

    void onSetCostRoomCoin(int changeResult);

    /**
     * order is the only long among these parameters; the rest are ints or strings.
     */
    void onSpreadFlowers(int seatId, int memberId, String memberName, int total, String signCalendar, long order, int messageType, int giftType, int deviceType);

    void onRequestTransfer(CoupleTieInfo coupleTieInfo);

    void onSelfDealTransfer(CoupleTieInfo coupleTieInfo);

    void onShakeResult(List<MemberInfo> memberInfos);

    /**
     * commands is a list of strings delivered together with errorID and type.
     */
    void onReconnectSyncFinish(int errorID, int type, List<String> commands);

    void onScreenVideoInvite(int result, int mode, int layout, int count, String message);

    void onMemberExit(int userId, String userName, int memberNum);


    void onAniPriceChanged(int aniPriceId);

    /**
     * Delivers the same parameter shape as onSpeakOrderList, a result code and an ordered list of
     * Integer ids.
     */
    void onSpeakOrderListChanged(int result, List<Integer> uidList);

    void onStartMedia();

    void onBeckonGift(int userId, int rows, int columns, int duration);

    /**
     * Rooms arrive wrapped in a PagedResult rather than a bare list.
     */
    void onGetTagRoomList(int result, PagedResult<Room> page);

    void onNotifyMsg(String content, int type, int time);

    /**
     * memberIds is a Set, so it holds no duplicates and has no guaranteed order.
     */
    void onSpeaking(Set<Integer> memberIds);

    void onPcsAliveDelay(int result, int timeLimit);

    void onSelfSetEnterLimit(int result, int roomId, int operatorId, int roomMode);

    void onSelfForbidSpeak(int result, int userId, int forbidType, int duration);

    void onApplyCancelForbid(int uid);


    void onCoupleToTieTheKnot(int userId, int partnerId);

    void onEnterLimitChanged(int roomMode);

    void onSelfChangeTips(int result, String notice);

    void onSeatStateChanged(int userId, int seat, String userName, MemberWealthInfo wealthInfo);

    void onSeatApplySwitchChanged(int result, int state);

    void onForbidSpeak(int uid, int type, int speakState, int duration, int expId, String message);

    void onSelfInviteChangeSeat(int result, int userId);

    void onSelfKickToListen(int result, int userId);

    void onVideoStateChanged(int result, List<VideoMember> members, boolean isFull);

    void onSelfSendNotification(int result);

    void onTipsChanged(String title, int type, String content, String url);

    /**
     * values is a SparseIntArray keyed by int.
     */
    void onChallengeStateChanged(SparseIntArray values);

    void onMagicFinger(int result, AccompanyNoticeInfo noticeInfo, int gameType);

    void onSelfStartMagicFinger(int result, int gameId, int gameType);

    void onAllRoomMsgAudit(AllRoomMsg msg, int type);

    void onSelfUnlockSeat(int result, int seat);

    void onClearSupport(int result);

    void onSpeakOrderListSize(int result, int count);

    void onSelfShake(int result, int type);

    void onSelfSetSubsSpeakerOrderState(int result, boolean isOn);

    /**
     * Rooms arrive as a RoomListPage rather than the PagedResult used by onGetTagRoomList.
     */
    void onGetRecommendRoomList(int result, RoomListPage page);

    void onRoomSpecialPower(int result, List<RoomPowerItem> items);

    void onSpeakerOrderCount(int result, int count);

    /**
     * isSelf is delivered as a flag next to userId, so an implementation can tell which case
     * applies without comparing ids itself.
     */
    void onTimeLimitSpeakState(int state, int seat, String password, int userId, String message, boolean isSelf);

    void onSelfSetAction(int result, int seat, int effectId);

    void onAllRoomBlindBox(int userId, int roomId, int boxId);

    /**
     * The SeatLock for the seat comes directly with the result, rather than in a SparseArray as in
     * onSeatLocksChanged.
     */
    void onSelfLockSeat(int result, int seat, SeatLock lock);

    void onSelfStartSolo(int result, int userId);

    void onMdsAliveDelay(int result, int timeLimit);

    void onMemberTips(int type, String content);

    /**
     * Carries the room name, the room mode and the member list in one call.
     */
    void onReconnect(String roomName, int roomMode, List<MemberInfo> members);

    void onQueryRoomCoin(int result, int coin, int state);

    void onSelfSendAllRoomMsg(int result, AllRoomMsg msg);

    void onAllRoomMsg(AllRoomMsg msg, int type);

    void onSelfKickOut(int result, int uid);

    void onRoomCoinNotify(int type);

    void onSelfSetRandomExpression(int result, int message, int total, int messageType, int onMic);

    void onResultNotify(int result);

    void onSelfShakeResponse(int result, int message);

    void onForbidSms(int timeout);

    void onAllRoomGift(int result, AllRoomReceiveGiftModel model);

    void onGraffitiColourChanged(int result, int seat, int color);

    void onPlayRoomAudio(int result, int audioId, int playerId);

    void onMemberStopSolo(int userId);

    void onSelfApplyCancelForbid(int result);

    void onSelfStopSolo(int result, int userId);
}
