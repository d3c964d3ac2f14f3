package gift.cache

import app.request.GiftApi
import app2.syncTransaction
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.cache.Pair2
import common.coroutine.launchQuietly
import gift.model.GiftLocker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class GiftRepository {

    fun fetchGiftLockerList(callback: SimpleCPPRequestCallback<List<GiftLocker>>) {
        // Runs on IO because syncTransaction blocks until the request finishes; the callback is
        // invoked on that background thread.
        GlobalScope.launchQuietly(Dispatchers.IO) {
            val result = syncTransaction<Pair2<Int, List<GiftLocker>>>(
                "TRANSACTION_KEY_GIFT_GET_BACKPACK_LIST"
            ) {
                GiftApi.getGiftBackpackList()
            }

            // A null result is reported through onFail, so the caller always gets a callback.
            result?.let {
                // A first value of zero means success and the second carries the list; any other
                // first value is passed on as the error code.
                if (it.first == 0) {
                    callback.onSuccess(it.second)
                } else {
                    callback.onFail(it.first)
                }
            } ?: callback.onFail(-1)
        }
    }
}
