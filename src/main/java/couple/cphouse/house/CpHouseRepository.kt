/*
 * Fetches couple-house data and applies ornament choices, handing the results to callbacks the
 * caller supplies. Most methods launch a coroutine in GlobalScope on the main dispatcher. Each
 * runs one CoupleState or CoupleApi call inside syncTransaction under a fixed string key, then
 * passes the pair's second value to onSuccess when its first value is 0. The two config methods
 * instead delegate straight to CpApi with a callback. The class holds no state, so its methods may
 * be called in any order.
 */
package couple.cphouse.house

import app.request.CoupleApi
import app2.syncTransaction
import app.webapi.CpApi
import app.webapi.ResultCallback
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.cache.Pair2
import common.coroutine.launchQuietly
import couple.cphouse2.CpHouseInfo
import couple.cphouse2.CpHouseOrnamentConfig
import couple.cphouse2.CpHouseSpecialOrnamentConfig
import couple.cphouse2.CpHouseUsingOrnament
import couple.cphouse2.CpHouseUsingOrnamentWrapper
import couple.cphouse2.CpHouseOrnament
import couple.memo.CoupleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class CpHouseRepository {
    fun queryCouple(userId: Int, honorType: Int, callback: SimpleCPPRequestCallback<CpHouseInfo>) {
        // Main.immediate runs the block without a dispatch when already on the main thread, so the
        // code after the call runs on the main thread. GlobalScope means the work is tied to no
        // screen's lifecycle.
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            val syncTransaction =
                syncTransaction<Pair2<Int, CpHouseInfo>>("TRANSACTION_KEY_CP_HOUSE_MAIN_QUERY_COUPLE") {
                    // The reply of reportUserHonor, typed as a status and CpHouseInfo pair, is
                    // what supplies the house info here.
                    CoupleState.reportUserHonor(userId, honorType)
                }
            // A null result or any nonzero status skips the callback entirely, so on failure the
            // caller receives no call at all.
            if (syncTransaction?.first == 0) {
                callback.onSuccess(syncTransaction.second)
            }
        }
    }

    fun queryCoupleCurOrnamentList(
        coupleId: Long,
        callback: SimpleCPPRequestCallback<CpHouseUsingOrnamentWrapper>
    ) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            val syncTransaction =
                syncTransaction<Pair2<Int, CpHouseUsingOrnamentWrapper>>(
                    "TRANSACTION_KEY_CP_HOUSE_QUERY_CURRENT_ORNAMENT_LIST"
                ) {
                    CoupleApi.queryCoupleCurOrnamentList(coupleId)
                }

            if (syncTransaction?.first == 0) {
                callback.onSuccess(syncTransaction.second)
            }
        }
    }

    fun queryCoupleOrnamentList(callback: SimpleCPPRequestCallback<List<CpHouseOrnament>>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            val syncTransaction =
                syncTransaction<Pair2<Int, List<CpHouseOrnament>>>("TRANSACTION_KEY_CP_HOUSE_QUERY_MY_ORNAMENT_LIST") {
                    CoupleApi.queryCoupleOrnamentList()
                }
            if (syncTransaction?.first == 0) {
                callback.onSuccess(syncTransaction.second)
            }
        }
    }

    fun registerListener(listener: ResultCallback<CpHouseOrnamentConfig>) {
        // Each config the lambda receives is passed on to listener unchanged.
        CpApi.getCpOrnamentConfig {
            listener.onResult(it)
        }
    }

    // 按装饰物id查询配置
    fun requestOrnaments(ornamentIds: List<Int?>, listener: ResultCallback<CpHouseSpecialOrnamentConfig>) {
        CpApi.getCpOrnamentConfigs(ornamentIds, listener)
    }

    /**
     * Applies one ornament by id; on status 0 the callback gets the returned in-use ornament, and
     * otherwise it is not called.
     */
    fun setCpOrnament(ornamentId: Int, callback: SimpleCPPRequestCallback<CpHouseUsingOrnament>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            val syncTransaction =
                syncTransaction<Pair2<Int, CpHouseUsingOrnament>>("TRANSACTION_KEY_CP_HOUSE_SET_CP_ORNAMENT") {
                    CoupleApi.setCoupleOrnament(ornamentId)
                }
            if (syncTransaction?.first == 0) {
                callback.onSuccess(syncTransaction.second)
            }
        }
    }
}
