package couple.memo;

import couple.cphouse2.CheckCoupleMessageResult;
import couple.cphouse2.CpHouseGetCpValueResult;
import couple.cphouse2.CpHouseInfo;
import couple.cphouse2.CpHouseOrnament;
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
    void onQueryWarmCoupleValue(int myUserId, @NotNull WarmCoupleValueWrapper lmWarmCoupleValueWrapper);

    void onNotifyCoupleMessage(int myUserId, @NotNull CpHouseLeaveMsgNotify cpHouseLeaveMsgNotify);

    void onQueryCoupleMessage(int myUserId, @NotNull CpHouseLeaveMsgWrapper cpHouseLeaveMsgWrapper);

    void onNotifyTodayCoupleValue(int myUserId, int oldFlag);

    /**
     * Timestamps come in mixed widths here: modifyDate is an int while insertDt and cpTs19 are
     * longs.
     */
    void onClockCouple(int myUserId, int flag2, int modifyDate, long insertDt, int pairDay, long cpTs19, int partnerUid);

    void onBuyCoupleOrnament(int myUserId, @NotNull CpHouseUsingOrnament cpHouseUsingOrnament);

    void onSetCoupleOrnament(int myUserId, @NotNull CpHouseUsingOrnament cpHouseUsingOrnament);

    void onDealCoupleApply(int myUserId, int cpNo, int flag);

    void onQueryCouple(int myUserId, @NotNull CpHouseInfo cpHouseInfo);

    void onCheckCoupleMessage(int myUserId, @NotNull CheckCoupleMessageResult checkCoupleMessageResult);

    void onDealCoupleMessage(int myUserId, @NotNull DealCoupleMessageResult dealCoupleMessageResult);

    void onNotifyDelCouple(int myUserId, int flag, int cpRelation, int keyword2);

    void onUnlockCoupleHouse(int myUserId);

    void onSetCoupleShow(int myUserId, int cpHouseInfoState);

    void onPraiseCouple(int myUserId, long flag, int startTime);

    /**
     * insertDt is passed here as a String, unlike the numeric insertDt in onTimerSynced.
     */
    void onNotifySetCoupleBackground(int myUserId, int cpHouseInfoState, @NotNull String insertDt, int flag);

    void onGetWarmCoupleValue(int myUserId, @NotNull CpHouseGetCpValueResult cpHouseGetCpValueResult);

    void onApplyCouple(int myUserId, int cpHouseInfoState);

    void onSetCoupleBackground(int myUserId, long cpNo, @NotNull String dealMemo);

    void onNotifyApplyCouple(int myUserId, int roomId, int flag2);

    void onNotifyDealCoupleApply(int myUserId, int allowBarrageInvite, int autoDealBarrageReply, int autoStartOrnament);

    void onGetCoupleShow(int myUserId, int drawStatus);

    void onDelCouple(int myUserId, int cpNo, int keyword);

    void onNotifyClockCouple(int myUserId, int cpHouseInfoState, int cpHouseInfoRelation2, int memoValue, int flag2);

    /**
     * voObjs carries the same MemoStat entries that PinnedMemoViewModel turns into count/total
     * strings.
     */
    void onQueryCoupleValueLimit(int myUserId, long cpNo, int dealMemo, @NotNull List<MemoStat> voObjs);

    void onQueryCoupleAccompanyFrequency(int myUserId, int oldFlag, int usingOrnaments2, int barrageCount);

    void onSendCoupleMessage(int myUserId, @NotNull SendReplyResult lmCpSocialSendReplyResult);

    void onNotifyPraiseCouple(int myUserId, int modifyDate, @NotNull String dealMemo, int drawStatus);

    void onQueryCoupleCurOrnamentList(int myUserId, @NotNull CpHouseUsingOrnamentWrapper cpHouseUsingOrnamentWrapper);

    void onSetCoupleName(int myUserId, @NotNull String cpHouseInfoHz, long extraOperation);

    void onQueryCoupleOrnamentList(int myUserId, @NotNull List<CpHouseOrnament> resultList);
}
