/*
 * Runs two couple-value requests on GlobalScope with the immediate main dispatcher. Each request
 * is wrapped in a syncTransaction under its own key. The payload is forwarded to onSuccess only
 * for accepted result codes. Any other code, or a null transaction result, produces no callback at
 * all.
 */
package couple.cphouse.heart

import app.request.CoupleApi
import app2.syncTransaction
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.cache.Pair2
import common.coroutine.launchQuietly
import couple.cphouse2.CpHouseGetCpValueResult
import couple.cphouse2.WarmCoupleValueWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class CpHouseCpValueRepository {
    fun getWarmCoupleValue(cpId: Long, uid: Long, callback: SimpleCPPRequestCallback<CpHouseGetCpValueResult>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, CpHouseGetCpValueResult>>("TRANSACTION_KEY_GET_WARM_COUPLE_VALUE") {
                CoupleApi.getWarmCoupleValue(cpId, uid)
            }?.let {
                when(it.first) {
                    0 -> {
                        callback.onSuccess(it.second)
                    }
                    // This code is accepted and passed on exactly like 0.
                    1020056 -> {
                        callback.onSuccess(it.second)
                    }
                    else -> { }
                }
            }
        }
    }

    fun queryWarmCoupleValue(cpId: Long, callback: SimpleCPPRequestCallback<WarmCoupleValueWrapper>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, WarmCoupleValueWrapper>>("TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE") {
                CoupleApi.queryWarmCoupleValue(cpId)
            }?.let {
                // Only code 0 reaches the callback here.
                when(it.first) {
                    0 -> {
                        callback.onSuccess(it.second)
                    }
                    else -> { }
                }
            }
        }
    }
}
