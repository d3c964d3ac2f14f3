/*
 * Sends card-praise and praise-count requests and returns the resulting ProfileStats through
 * callbacks. Each method launches on the main dispatcher and wraps its call in syncTransaction
 * under its own key. It passes the stats to onSuccess only when the code is 0.
 */
package profile.property.praise

import app.request.UserCardApi
import app2.syncTransaction
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.coroutine.launchQuietly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import common.cache.Pair2
import profile.model.ProfileStats

class PraiseRepository {

    fun cardPraise(
        hostUserId: Int,
        seat: Int,
        callback: SimpleCPPRequestCallback<ProfileStats?>
    ) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, ProfileStats>>("TRANSACTION_KEY_CARD_PRAISE") {
                UserCardApi.cardPraise(MasterManager.getMasterName(), hostUserId, seat)
            }?.let {
                if (it.first == 0) {
                    // A nonzero code or a null result calls no callback in this method.
                    callback.onSuccess(it.second)
                }
            }
        }
    }

    // 查询名片点赞数量
    fun queryCardPraiseCnt(
        hostUserId: Int,
        callback: SimpleCPPRequestCallback<ProfileStats?>
    ) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, ProfileStats>>("TRANSACTION_KEY_QUERY_CARD_PRAISE_CNT") {
                UserCardApi.queryCardPraiseCnt(hostUserId)
            }?.let {
                if (it.first == 0) {
                    callback.onSuccess(it.second)
                }
            } ?: callback.onFail(-1)
        }
    }
}
