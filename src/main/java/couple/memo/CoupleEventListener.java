/*
 * Callback contract for couple-house results. An implementer receives each outcome as primitive
 * ids, counts and times, plus result objects from couple.cphouse2, and nothing is returned to the
 * caller. Time fields differ in width: sendDt is an int, while clockDt is a long. Argument order
 * also differs between similar callbacks, so implementations must match parameters by position,
 * not by the order used in a neighbouring method.
 */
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
 * Callbacks for couple-house events. Every method but onNotifyTodayCoupleValue receives the
 * server's result code first, and the remaining values are passed through as delivered.
 */
public interface CoupleEventListener {
    void onQueryWarmCoupleValue(int resultCode, @NotNull WarmCoupleValueWrapper lmWarmCoupleValueWrapper);

    void onNotifyCoupleMessage(int resultCode, @NotNull CpHouseLeaveMsgNotify cpHouseLeaveMsgNotify);

    void onQueryCoupleMessage(int resultCode, @NotNull CpHouseLeaveMsgWrapper cpHouseLeaveMsgWrapper);

    /**
     * The first argument is a value, not a result code, so this callback has no way to signal a
     * failed request.
     */
    void onNotifyTodayCoupleValue(int todayValue, int changeValue);

    /**
     * Values come in mixed widths here: addAccompany is an int while coupleId and clockDt are
     * longs.
     */
    void onClockCouple(int resultCode, int canClock, int addAccompany, long coupleId, int otherUserId, long clockDt, int addCoupleValue);

    void onBuyCoupleOrnament(int resultCode, @NotNull CpHouseUsingOrnament cpHouseUsingOrnament);

    void onSetCoupleOrnament(int resultCode, @NotNull CpHouseUsingOrnament cpHouseUsingOrnament);

    void onDealCoupleApply(int resultCode, int userId, int opType);

    void onQueryCouple(int resultCode, @NotNull CpHouseInfo cpHouseInfo);

    void onCheckCoupleMessage(int resultCode, @NotNull CheckCoupleMessageResult checkCoupleMessageResult);

    void onDealCoupleMessage(int resultCode, @NotNull DealCoupleMessageResult dealCoupleMessageResult);

    /**
     * sendDt is an int, so widen it to long before scaling it, for example by 1000. An int product
     * overflows past 2,147,483,647, which buildPinnedMemos avoids with its (long) cast.
     */
    void onNotifyDelCouple(int resultCode, int userId, int sendDt, int reason);

    void onUnlockCoupleHouse(int resultCode);

    void onSetCoupleShow(int resultCode, int opType);

    void onPraiseCouple(int resultCode, long coupleId, int praiseCount);

    /**
     * The background is passed here as a String, next to the numeric user id and send time.
     */
    void onNotifySetCoupleBackground(int resultCode, int userId, @NotNull String background, int sendDt);

    void onGetWarmCoupleValue(int resultCode, @NotNull CpHouseGetCpValueResult cpHouseGetCpValueResult);

    void onApplyCouple(int resultCode, int userId);

    void onSetCoupleBackground(int resultCode, long coupleId, @NotNull String background);

    void onNotifyApplyCouple(int resultCode, int userId, int sendDt);

    void onNotifyDealCoupleApply(int resultCode, int userId, int opType, int sendDt);

    void onGetCoupleShow(int resultCode, int opType);

    void onDelCouple(int resultCode, int userId, int reason);

    /**
     * otherUserId is the last argument here, while onClockCouple places it between coupleId and
     * clockDt.
     */
    void onNotifyClockCouple(int resultCode, int userId, int canClock, int sendDt, int otherUserId);

    /**
     * memoStats carries the same MemoStat entries that PinnedMemoViewModel turns into count/total
     * strings.
     */
    void onQueryCoupleValueLimit(int resultCode, long coupleId, int todayValue, @NotNull List<MemoStat> memoStats);

    void onQueryCoupleAccompanyFrequency(int resultCode, int firstUserId, int secondUserId, int frequencyValue);

    void onSendCoupleMessage(int resultCode, @NotNull SendReplyResult lmCpSocialSendReplyResult);

    void onNotifyPraiseCouple(int resultCode, int praiseId, @NotNull String praiseName, int sendDt);

    void onQueryCoupleCurOrnamentList(int resultCode, @NotNull CpHouseUsingOrnamentWrapper cpHouseUsingOrnamentWrapper);

    /**
     * Here coupleId comes after the name, the reverse of onSetCoupleBackground's
     * coupleId-then-background order.
     */
    void onSetCoupleName(int resultCode, @NotNull String coupleName, long coupleId);

    void onQueryCoupleOrnamentList(int resultCode, @NotNull List<CpHouseOrnament> resultList);
}
