/*
 * Runs the couple-message check as a keyed transaction on the main dispatcher and passes the
 * result to the callback only when the returned status is 0.
 */
package couple.cphouse.house.barrage

import app.request.CoupleApi
import app2.syncTransaction
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.coroutine.launchQuietly
import common.cache.Pair2
import couple.cphouse2.CheckCoupleMessageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class BarrageRepository {

    fun checkCoupleMessage(roomId: Long, callback: SimpleCPPRequestCallback<CheckCoupleMessageResult>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, CheckCoupleMessageResult>>("TRANSACTION_KEY_CHECK_COUPLE_MESSAGE") {
                CoupleApi.checkCoupleMessage(roomId)
            }?.let {
                // A non-zero status or a null transaction result leaves the callback uncalled.
                if (it.first == 0) {
                    callback.onSuccess(it.second)
                }
            }
        }
    }
}
