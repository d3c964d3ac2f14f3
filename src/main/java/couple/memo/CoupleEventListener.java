package couple.memo;

import couple.cphouse2.CheckCoupleMessageResult;
import couple.cphouse2.CpHouseGetCpValueResult;
import couple.cphouse2.CpHouseInfo;
import couple.cphouse2.CpHouseItem;
import couple.cphouse2.CpHouseLeaveMsgNotify;
import couple.cphouse2.CpHouseLeaveMsgWrapper;
import couple.cphouse2.CpHouseUsingOrnament;
import couple.cphouse2.CpHouseUsingOrnamentWrapper;
import couple.cphouse2.DealCoupleMessageResult;
import couple.cphouse2.MemoStat;
import couple.cphouse2.SendReplyResult;
import couple.cphouse2.WarmCoupleValueWrapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for couple-house events. Every method receives the current user's id first, and the
 * remaining values are passed through as delivered.
 */
public interface CoupleEventListener {
    void onGiftReceived(int myUserId, @NotNull WarmCoupleValueWrapper lmWarmCoupleValueWrapper);

    void onDetailLoaded(int myUserId, @NotNull CpHouseLeaveMsgNotify cpHouseLeaveMsgNotify);

    void onCoupleStateChanged(int myUserId, @NotNull CpHouseLeaveMsgWrapper cpHouseLeaveMsgWrapper);

    void onFlagChanged(int myUserId, int oldFlag);

    /**
     * Timestamps come in mixed widths here: modifyDate is an int while insertDt and cpTs19 are
     * longs.
     */
    void onTimerSynced(int myUserId, int flag2, int modifyDate, long insertDt, int pairDay, long cpTs19, int partnerUid);

    void onMemoChanged(int myUserId, @NotNull CpHouseUsingOrnament cpHouseUsingOrnament);

    void onMemoDeleted(int myUserId, @NotNull CpHouseUsingOrnament cpHouseUsingOrnament);

    void onStatusChanged(int myUserId, int cpNo, int flag);

    void onCoupleStatusChanged(int myUserId, @NotNull CpHouseInfo cpHouseInfo);

    void onRelationInfo(int myUserId, @NotNull CheckCoupleMessageResult checkCoupleMessageResult);

    void onPhotoUpdated(int myUserId, @NotNull DealCoupleMessageResult dealCoupleMessageResult);

    void onTaskUpdated(int myUserId, int flag, int cpRelation, int keyword2);

    void onCancelled(int myUserId);

    void onCountChanged(int myUserId, int cpHouseInfoState);

    void onTimeUpdated(int myUserId, long flag, int startTime);

    /**
     * insertDt is passed here as a String, unlike the numeric insertDt in onTimerSynced.
     */
    void onChatMessage(int myUserId, int cpHouseInfoState, @NotNull String insertDt, int flag);

    void onBackgroundChanged(int myUserId, @NotNull CpHouseGetCpValueResult cpHouseGetCpValueResult);

    void onLevelChanged(int myUserId, int cpHouseInfoState);

    void onMessageDelivered(int myUserId, long cpNo, @NotNull String dealMemo);

    void onRoomStatusChanged(int myUserId, int roomId, int flag2);

    void onSettingsChanged(int myUserId, int allowBarrageInvite, int autoDealBarrageReply, int autoStartOrnament);

    void onCountUpdated(int myUserId, int drawStatus);

    void onPairUpdated(int myUserId, int cpNo, int keyword);

    void onProgressUpdated(int myUserId, int cpHouseInfoState, int cpHouseInfoRelation2, int memoValue, int flag2);

    /**
     * voObjs carries the same MemoStat entries that PinnedMemoViewModel turns into count/total
     * strings.
     */
    void onStatsLoaded(int myUserId, long cpNo, int dealMemo, @NotNull List<MemoStat> voObjs);

    void onVoteChanged(int myUserId, int oldFlag, int usingOrnaments2, int barrageCount);

    void onInviteReceived(int myUserId, @NotNull SendReplyResult lmCpSocialSendReplyResult);

    void onNoticeReceived(int myUserId, int modifyDate, @NotNull String dealMemo, int drawStatus);

    void onRankLoaded(int myUserId, @NotNull CpHouseUsingOrnamentWrapper cpHouseUsingOrnamentWrapper);

    void onNameChanged(int myUserId, @NotNull String cpHouseInfoHz, long extraOperation);

    void onListLoaded(int myUserId, @NotNull List<CpHouseItem> resultList);
}
