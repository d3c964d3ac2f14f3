/*
 * Callback contract for payment, coin-balance, reward, exchange and membership events, implemented
 * by PaymentEventHandler. Integer results are passed through unchanged; the handler treats 0 as
 * success for the refresh and exchange events.
 */
package shop.coin;

import shop.model.CoinUpdate;
import shop.model.PayResult;

import vip.query.VipQueryInfo;

public interface PaymentEventListener {

    void onBalanceChanged(CoinUpdate coinUpdate, int userId, int giftId);

    void onPurchaseDone(int result, int productId, CoinUpdate coinUpdate);

    void onSystemRewardCoin(int result, int resId, int sendType, int coinCount);

    void onTransactionEnd(int result, PayResult payResult); //交易结束

    void onRewardNotice(int result, int rewardCoins);

    void onBalanceSync(int result, int uid, CoinUpdate coinUpdate, boolean isFullSync);

    /**
     * PaymentEventHandler stores fbe into UserSettings as the first-buy state.
     */
    void onBalanceRefreshed(int result, int fbe);//刷新首冲优惠状态

    void onExchangeCoinResult(int result, int seqId, int cnModeId, int coin, int dxfc, int cash);

    void onMemberStateQueried(int result, VipQueryInfo info); //查询用户会员状态

}
