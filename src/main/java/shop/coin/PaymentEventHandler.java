/*
 * Receives the payment, coin, reward, exchange and membership callbacks declared by
 * PaymentEventListener and turns each one into local state updates or app messages. Balance
 * callbacks pass the CoinUpdate to CoinManager, updating the counts and, for some events, the
 * cash. Purchase, reward and exchange callbacks broadcast a numeric message through MessageProxy.
 * The transaction and membership callbacks end a pending TransactionManager transaction by key,
 * with the result as payload. The handler keeps no state of its own, and no call order between its
 * methods is required by this class.
 */
package shop.coin;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.UserSettings;
import common.log.LogUtil;
import common.util.UserCardManager;

import login.auth.LoginManager;

import shop.model.CoinUpdate;
import shop.model.PayResult;

import vip.query.VipQueryInfo;

public class PaymentEventHandler implements PaymentEventListener {

    @Override
    public void onBalanceChanged(CoinUpdate coinUpdate, int userId, int giftId) {
        CoinManager.updateMasterCounts(coinUpdate);
        CoinManager.updateCash(coinUpdate.getCash());
        // Integer.MIN_VALUE marks an absent id, so only a real userId or giftId triggers the
        // master card lookup.
        if (userId != Integer.MIN_VALUE) {
            UserCardManager.getMasterCard();
        }
        if (giftId != Integer.MIN_VALUE) {
            UserCardManager.getMasterCard();
        }
    }

    @Override
    public void onPurchaseDone(int result, int productId, CoinUpdate coinUpdate) {
        CoinManager.updateMasterCounts(coinUpdate);
        MessageProxy.sendEmptyMessage(40090002);
    }

    @Override
    public void onSystemRewardCoin(int result, int resId, int sendType, int coinCount) {
        LogUtil.d2("----------onGetSystemRewardCoin(), result:" + result + " uid:" + resId + " rewardType:" + sendType + " rewardCoinCount:" + coinCount, false);

        // Only rewards addressed to the current master user with a non-zero sendType are
        // forwarded; rewards for other ids are logged and dropped.
        if (resId == MasterManager.getMasterId()) {
            if (sendType != 0) {
                MessageProxy.sendMessage(40090022, result, sendType, coinCount);
            }
        }
    }

    @Override
    public void onTransactionEnd(int result, PayResult payResult) { //交易结束
        // A null payResult skips the key update, but the transaction keyed "100001" is still
        // ended.
        if (payResult != null) {
            LoginManager.setRsaKey(payResult.getRsaPrivateKey());
        }
        TransactionManager.endTransaction(String.valueOf(100001), payResult);
    }

    @Override
    public void onRewardNotice(int result, int rewardCoins) {
        MessageProxy.sendMessage(40090027, result, rewardCoins);
    }

    @Override
    public void onBalanceSync(int result, int uid, CoinUpdate coinUpdate, boolean isFullSync) {
        // Sync events for other users are ignored; for the master, both coin counts and cash are
        // refreshed, whereas onPurchaseDone updates only the counts.
        if (uid == MasterManager.getMasterId()) {
            CoinManager.updateMasterCounts(coinUpdate);
            CoinManager.updateCash(coinUpdate.getCash());
        }
    }


    @Override
    public void onBalanceRefreshed(int result, int fbe) {
        // Only a zero result stores fbe in UserSettings and broadcasts it; any other result leaves
        // the stored first-buy state unchanged.
        if (result == 0) {
            UserSettings.setHasFirstBuy(fbe);
            MessageProxy.sendMessage(40090010, fbe);
        }
    }

    @Override
    public void onExchangeCoinResult(int result, int seqId, int cnModeId, int coin, int dxfc, int cash) {
        LogUtil.d2("----------onExchangeCoinEx(), result:" + result + " exchgValue:" + seqId + "exchgType" + cnModeId + " coin:" + coin + " points:" + cash, false);
        // Counts are written before the result check, so coin, dxfc and cash are applied whatever
        // the result. Integer.MIN_VALUE fills the fields this event has no value for, matching the
        // absent-id marker used in onBalanceChanged.
        CoinManager.updateMasterCounts(new CoinUpdate(coin, dxfc, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0, cash, 0, Integer.MIN_VALUE, Integer.MIN_VALUE));
        if (result == 0) {
            MessageProxy.sendMessage(40090006, cash);
        } else
            MessageProxy.sendEmptyMessage(40090007);
    }

    @Override
    public void onMemberStateQueried(int result, VipQueryInfo info) {
        // The key is built from the master id, so master 42 gives "42_queryUserMemberShipState";
        // it only lines up with a transaction opened under that same master id.
        TransactionManager.endTransaction(String.format("%d_queryUserMemberShipState", MasterManager.getMasterId()), info);
    }
}
