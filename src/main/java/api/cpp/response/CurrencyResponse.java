/*
 * Static handlers take a server result code and a JSON response string, pull currency, exchange,
 * payment-key or membership fields out of it, and pass them to one shared PaymentEventListener.
 * Several handlers read "_currencyInfo" as a string that holds a second JSON document and parse it
 * again. Handlers treat the result code differently: some act only on 0, some parse whatever the
 * code is, onExchgCoinEx sends a message on failure, and two pass null to the listener when the
 * code is not 0. Parse errors are printed and swallowed, so the listener is not called for that
 * response.
 */
package api.cpp.response;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import org.json.JSONException;
import org.json.JSONObject;

import shop.coin.PaymentEventHandler;
import shop.coin.PaymentEventListener;
import shop.model.CoinUpdate;
import shop.model.PayResult;

import vip.query.VipQueryInfo;

/**
 * 支付相关服务器应答接口
 */
public class CurrencyResponse {
    /**
     * One listener instance, built when the class loads, receives the callbacks of every handler
     * below.
     */
    private static final PaymentEventListener sICurrencyResponse = new PaymentEventHandler();

    /**
     * 用户货币余额刷新通知
     */
    public static void onCurrencyChg(int resultCode, String jsonResponse) {
        // Only result code 0 is handled; any other code returns without notifying the listener.
        switch (resultCode) {
            case 0:
                try {
                    JSONObject pkgBody = new JSONObject(jsonResponse);
                    String currencyInfo = pkgBody.getString("_currencyInfo");
                    JSONObject jsonCurrencyInfo = new JSONObject(currencyInfo);
                    // Integer.MIN_VALUE is the default for each missing key, so an absent field
                    // can be told apart from a real zero; for example {"coin":5} gives coin 5 and
                    // bean Integer.MIN_VALUE.
                    int coin = jsonCurrencyInfo.optInt("coin", Integer.MIN_VALUE);
                    int bean = jsonCurrencyInfo.optInt("bean", Integer.MIN_VALUE);
                    int points = jsonCurrencyInfo.optInt("points", Integer.MIN_VALUE);
                    int bindCoin = jsonCurrencyInfo.optInt("bind_coin", Integer.MIN_VALUE);
                    int expireBindCoin = jsonCurrencyInfo.optInt("expire_bind_coin", Integer.MIN_VALUE);
                    int cash = jsonCurrencyInfo.optInt("cash", Integer.MIN_VALUE);
                    int chip = jsonCurrencyInfo.optInt("shard", Integer.MIN_VALUE);
                    int isFirstRecharged = jsonCurrencyInfo.optInt("has_first_reward", Integer.MIN_VALUE);
                    int isFirstStreamCharged = jsonCurrencyInfo.optInt("has_second_reward", Integer.MIN_VALUE);
                    int wealth = jsonCurrencyInfo.optInt("wealth", Integer.MIN_VALUE);
                    int grade = jsonCurrencyInfo.optInt("grade", Integer.MIN_VALUE);
                    int farmStamp = jsonCurrencyInfo.optInt("farm_stamp", Integer.MIN_VALUE);
                    // The arguments are in a different order from the reads above: points comes
                    // after the two reward flags. Wealth and grade go to the listener as separate
                    // arguments.
                    sICurrencyResponse.onBalanceChanged(new CoinUpdate(coin, bean, bindCoin, expireBindCoin,
                            isFirstRecharged, isFirstStreamCharged, points, cash, chip, farmStamp), wealth, grade);
                } catch (Exception e) {
                    // Catching Exception also swallows anything thrown by the listener callback.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 兑换现金通知
     */
    public static void onExchgCash(int resultCode, String jsonResponse) {
        switch (resultCode) {
            case 0:
                try {
                    JSONObject pkgBody = new JSONObject(jsonResponse);
                    // optInt returns 0 when "_gradeLimit" is missing, so a missing limit reaches
                    // the listener as 0.
                    int rewardGradeLimit = pkgBody.optInt("_gradeLimit");
                    // resultCode can only be 0 at this point.
                    sICurrencyResponse.onRewardNotice(resultCode, rewardGradeLimit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 兑换金币通知
     */
    public static void onExchgCoin(int resultCode, String jsonResponse) {
        // The result code is not checked, so a response without "_exchgBean" or "_currencyInfo"
        // throws at the required reads and is only printed.
        try {
            JSONObject pkgBody = new JSONObject(jsonResponse);
            int coinChg = pkgBody.getInt("_exchgBean");// 兑换增加的数量
            String currencyInfo = pkgBody.getString("_currencyInfo");
            JSONObject jsonCurrencyInfo = new JSONObject(currencyInfo);
            // Unlike onCurrencyChg, missing balances default to 0 here, so they cannot be told
            // apart from a real zero balance.
            int coin = jsonCurrencyInfo.optInt("coin");
            int bean = jsonCurrencyInfo.optInt("bean");
            int points = jsonCurrencyInfo.optInt("points");
            int bindCoin = jsonCurrencyInfo.optInt("bind_coin");
            int expireBindCoin = jsonCurrencyInfo.optInt("expire_bind_coin");
            // Fields this response does not carry are filled with Integer.MIN_VALUE, except cash,
            // which is passed as 0.
            sICurrencyResponse.onPurchaseDone(resultCode, coinChg,
                    new CoinUpdate(coin, bean, bindCoin, expireBindCoin, Integer.MIN_VALUE, Integer.MIN_VALUE, points, 0, Integer.MIN_VALUE, Integer.MIN_VALUE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用兑换应答
     */
    public static void onExchgCoinEx(int resultCode, String jsonResponse) {
        // On any nonzero code the listener is not called; only the fixed message is sent.
        if (resultCode != 0) {
            MessageProxy.sendEmptyMessage(40090007);
            return;
        }

        try {
            JSONObject pkgBody = new JSONObject(jsonResponse);
            // Both exchange fields are required; if either is missing, getInt throws and nothing
            // is forwarded.
            int exchgeValue = pkgBody.getInt("_exchgValue");
            int exchgeType = pkgBody.getInt("_exchgType");

            String currencyInfo = pkgBody.getString("_currencyInfo");
            JSONObject jsonCurrencyInfo = new JSONObject(currencyInfo);
            int coin = jsonCurrencyInfo.optInt("coin");
            int bean = jsonCurrencyInfo.optInt("bean");
            int points = jsonCurrencyInfo.optInt("points");
            // resultCode is always 0 here because of the early return above.
            sICurrencyResponse.onExchangeCoinResult(resultCode, exchgeValue, exchgeType, coin, bean, points);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户货币刷新应答，包含今日是否已领取奖励
     */
    public static void onGetCurrencyInfo(int resultCode, String jsonResponse) {
        // The response is parsed whatever the result code is, and "_queryUserID" and
        // "_currencyInfo" must be present.
        try {
            JSONObject pkgBody = new JSONObject(jsonResponse);
            int peerId = pkgBody.getInt("_queryUserID");
            String currencyInfo = pkgBody.getString("_currencyInfo");
            // A missing "_isGetDailyReward" reads as 0, which becomes false below.
            int isGetDailyReward = pkgBody.optInt("_isGetDailyReward");
            JSONObject jsonCurrencyInfo = new JSONObject(currencyInfo);
            int coin = jsonCurrencyInfo.optInt("coin");
            int bean = jsonCurrencyInfo.optInt("bean");
            int points = jsonCurrencyInfo.optInt("points");
            int bindCoin = jsonCurrencyInfo.optInt("bind_coin");
            int expireBindCoin = jsonCurrencyInfo.optInt("expire_bind_coin");
            int cash = jsonCurrencyInfo.optInt("cash");
            int chip = jsonCurrencyInfo.optInt("shard");
            // The two reward flags default to 0 here, but farmStamp keeps the Integer.MIN_VALUE
            // marker for absence.
            int isFirstRecharged = jsonCurrencyInfo.optInt("has_first_reward", 0);
            int isFirstStreamCharged = jsonCurrencyInfo.optInt("has_second_reward", 0);
            int farmStamp = jsonCurrencyInfo.optInt("farm_stamp", Integer.MIN_VALUE);
            // The daily-reward flag becomes a boolean: 1 gives true, and 0 or a missing key gives
            // false.
            sICurrencyResponse.onBalanceSync(resultCode, peerId,
                    new CoinUpdate(coin, bean, bindCoin, expireBindCoin,
                            isFirstRecharged, isFirstStreamCharged, points, cash, chip, farmStamp), isGetDailyReward != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器获取支付密钥
     */
    public static void onGetPayKey(int resultCode, String jsonResponse) {
        // Stays null unless the result code is 0, so on failure the listener receives a null
        // PayResult.
        PayResult payKey = null;
        try {
            if (resultCode == 0) {
                JSONObject pkgBody = new JSONObject(jsonResponse);
                payKey = new PayResult();
                // optString does not throw on a missing key, so a partial key set still produces a
                // PayResult.
                payKey.setAlipayPartner(pkgBody.optString("_alipayPartner"));
                payKey.setAlipaySeller(pkgBody.optString("_alipaySeller"));
                payKey.setAlipayRsaPrivate(pkgBody.optString("_alipayRsaPrivate"));
                payKey.setWxpayPartner(pkgBody.optString("_wxpayPartner"));
                payKey.setWxpayPartnerId(pkgBody.optString("_wxpayPartnerID"));
                payKey.setRsaPrivateKey(pkgBody.optString("_rsaPrivateKey"));
            }
            // Called for every result code, with or without parsed keys.
            sICurrencyResponse.onTransactionEnd(resultCode, payKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统赠送金币通知
     */
    public static void onGetSysRewardCoin(int resultCode, String jsonResponse) {
        try {
            JSONObject pkgBody = new JSONObject(jsonResponse);
            // All three fields are required; if any is missing, the exception is printed and the
            // listener is skipped.
            int userId = pkgBody.getInt("_userID");
            int rewardType = pkgBody.getInt("_rewardType");
            int rewardCoinCount = pkgBody.getInt("_rewardCoinCount");
            sICurrencyResponse.onSystemRewardCoin(resultCode, userId, rewardType, rewardCoinCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否第一次购买货币查询
     */
    public static void onIsFirstBuyCoin(int resultCode, String jsonResponse) {
        try {
            JSONObject pkgBody = new JSONObject(jsonResponse);
            // The flag is passed on as the raw int, not turned into a boolean.
            int isFirstBuyCoin = pkgBody.getInt("_isFirst");
            sICurrencyResponse.onBalanceRefreshed(resultCode, isFirstBuyCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户会员状态信息查询
     */
    public static void onQueryUserMemberShipState(int resultCode, String jsonResponse) {
        // As in onGetPayKey, this stays null for any nonzero result code, and the listener is
        // still called.
        VipQueryInfo vipQueryInfo = null;
        try {
            if (resultCode == 0) {
                JSONObject pkgBody = new JSONObject(jsonResponse);
                vipQueryInfo = new VipQueryInfo();
                vipQueryInfo.setPeerId(pkgBody.optInt("_peerID"));
                vipQueryInfo.setMemberShipState(pkgBody.optInt("_memberShipState"));
                // The end date and remaining duration are read as ints, with 0 when a key is
                // missing.
                vipQueryInfo.setEndDt(pkgBody.optInt("_endDT"));
                vipQueryInfo.setLeftDur(pkgBody.optInt("_leftDur"));
            }
            sICurrencyResponse.onMemberStateQueried(resultCode, vipQueryInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
