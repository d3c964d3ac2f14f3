/*
 * Queries the user's membership state through a transaction with a 15 000 ms timeout and caches
 * the last successful answer in a static field. updateMemberShipState throttles the query to once
 * per five minutes while a cached answer exists. On success it stores the time, sets the state on
 * the master and replaces the cache.
 */
package vip.member;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;

import app.request.CurrencyApi;
import common.config.UserSettings;
import common.log.LogUtil;

import vip.query.VipQueryInfo;

public class VipManager {
    /**
     * Null until the first successful update.
     */
    private static VipQueryInfo vipInfo;

    public static VipQueryInfo getVipInfo() {
        return vipInfo;
    }

    public static void queryMemberShipState(final int masterID, final Callback<VipQueryInfo> callback) {
        // The transaction key uses the logged-in master's id, not the masterID argument.
        ClientTransaction transaction = TransactionManager.newTransaction(String.format("%d_queryUserMemberShipState", MasterManager.getMasterId()),
                null, 15000L, new ClientTransaction.SimpleTransactionListener() {

            @Override
            public void onTransactionTimeout(Object data) {
                if (callback != null) {
                    callback.onCallback(0, -1, null);
                }
            }

            @Override
            public void onTransactionCompleted(Object data, Object result) {
                // A completed result that is not a VipQueryInfo is dropped without calling back.
                if (result instanceof VipQueryInfo && callback != null) {
                    callback.onCallback(0, 0, (VipQueryInfo) result);
                }
            }
        });

        // A transaction marked repeated sends no new request.
        if (!transaction.isRepeated()) {
            CurrencyApi.queryUserMemberShipState(masterID);
        }
    }

    public static void setVipInfo(VipQueryInfo vipInfo) {
        VipManager.vipInfo = vipInfo;
    }

    public static void updateMemberShipState() {
        // 5 * 60 * 1000 = 300 000 ms. Example: a success 120 000 ms ago with cached info skips the
        // query; with no cache, or at 300 000 ms or more, it queries.
        if (System.currentTimeMillis() - UserSettings.getUpdateMemberShipFlag() < 5 * 60 * 1000 && getVipInfo() != null) {
            LogUtil.log("updateMemberShipState: no update time");
            return;
        }

        VipManager.queryMemberShipState(MasterManager.getMasterId(), new Callback<VipQueryInfo>() {

            @Override
            public void onCallback(int seq, int resultCode, VipQueryInfo info) {
                // Only a successful answer moves the throttle time, so failures allow a retry on
                // the next call.
                if (resultCode == 0 && info != null) {
                    UserSettings.setUpdateMemberShipFlag(System.currentTimeMillis());
                    MasterManager.getMaster().setVipState(info.getMemberShipState());
                    VipManager.setVipInfo(info);
                }
            }

            @Override
            public void onTimeout(int peerID) {
            }
        });
    }
}
