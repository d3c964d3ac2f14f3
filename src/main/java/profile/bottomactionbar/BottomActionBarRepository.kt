/*
 * Runs UserCardApi.queryUserRoom for one user id inside a transaction keyed by a fixed string,
 * launched on the immediate main dispatcher, and reports the outcome through the supplied
 * callback.
 */
package profile.bottomactionbar

import app.request.UserCardApi
import app2.syncTransaction
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.cache.Pair2
import common.coroutine.launchQuietly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class BottomActionBarRepository {

    fun queryUserRoom(userId: Int, callback: SimpleCPPRequestCallback<Pair<Int, Int>>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, Int>>(
                "TRANSACTION_KEY_PROFILE_QUERY_USER_ROOM"
            ) { UserCardApi.queryUserRoom(userId) }?.let {
                // A non-null Pair2 is copied field by field into a Kotlin Pair; a null transaction
                // result instead reaches onFail with code -1.
                callback.onSuccess(it.first to it.second)
            } ?: callback.onFail(-1)
        }
    }
}
