/*
 * Runs couple-house requests inside keyed transactions on the global scope. Each query hands its
 * result to the caller's callback only when the returned pair passes a check. If the check fails,
 * or the transaction result is null, no callback method is called.
 */
package couple.cphouse

import app.request.CoupleApi
import app2.syncTransaction
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.cache.Pair2
import common.coroutine.launchQuietly
import couple.cphouse2.CpHouseInfo
import couple.cphouse2.MemoStat
import couple.memo.CoupleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class CpHouseCommonRepository {

    fun queryCouple(userId: Int, otherUserId: Int, callback: SimpleCPPRequestCallback<CpHouseInfo>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, CpHouseInfo>>("TRANSACTION_KEY_CP_HOUSE_QUERY_COUPLE") {
                CoupleState.reportUserHonor(userId, otherUserId)
            }?.let {
                // A null or nonzero first value drops the result silently; onSuccess is the only
                // callback method ever called.
                if (it.first != null && it.first == 0) {
                    callback.onSuccess(it.second)
                }
            }
        }
    }

    fun updateCpHouseState(userId: Int, otherUserId: Int) {
        CoupleApi.queryCoupleAccompanyFrequency(userId, otherUserId)
    }

    fun queryCpValueLimit(userId: Long, callback: SimpleCPPRequestCallback<List<MemoStat>>) {

        // Unlike queryCouple, this runs on Dispatchers.IO, so onSuccess below is also called off
        // the main thread.
        GlobalScope.launchQuietly(Dispatchers.IO) {
            syncTransaction<Pair2<Long, List<MemoStat>>>("TRANSACTION_KEY_CP_HOUSE_QUERY_CP_VALUE_LIMIT") {
                CoupleApi.queryCoupleValueLimit(userId)
            }?.let {
                // The result is delivered only when the reply is for the requested user: asking
                // for 42 and getting a pair keyed 7 gives no callback.
                if (it.first == userId) {
                    callback.onSuccess(it.second)
                }
            }

        }
    }

}
