/*
 * Looks up a user's couple data through a keyed synchronous transaction, started on the main
 * dispatcher, and passes the house info to the callback only when the returned status code is
 * zero.
 */
package profile.property.cp

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback

import app2.syncTransaction

import common.cache.Pair2
import common.coroutine.launchQuietly

import couple.cphouse2.CpHouseInfo
import couple.memo.CoupleState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class UserCoupleRepository {

    fun queryCouple(userId: Int, callback: SimpleCPPRequestCallback<CpHouseInfo>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            // The transaction body yields a Pair2 of a status code and the CpHouseInfo; a null
            // result, a null code or any code other than 0 ends without calling the callback, so
            // onSuccess is the only callback method this repository ever invokes.
            val queryCoupleResult =
                syncTransaction<Pair2<Int, CpHouseInfo>>(
                    "TRANSACTION_KEY_USER_CARD_QUERY_COUPLE"
                ) {
                    CoupleState.reportHonorFor(userId)
                }
            if (queryCoupleResult != null) {
                val result = queryCoupleResult.first
                if (result != null && result == 0) {
                    callback.onSuccess(queryCoupleResult.second)
                }
            }
        }
    }

}
