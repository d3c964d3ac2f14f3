package gift.cache

import app.request.GiftApi
import app2.syncTransaction
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.coroutine.launchQuietly
import gift.model.GiftLocker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class GiftRepository {

    fun fetchGiftLockerList(callback: SimpleCPPRequestCallback<List<GiftLocker>>) {
        // Runs on IO because syncTransaction blocks until the request finishes; the callback is
        // invoked on that background thread.
        launchQuietly(GlobalScope, Dispatchers.IO) {
            val result = syncTransaction(
                "TRANSACTION_KEY_GIFT_GET_BACKPACK_LIST",
                call = {
                    GiftApi.getGiftBackpackList()
                }
            )

            // A null result calls neither onSuccess nor onFail, so the caller gets no callback at
            // all.
            result?.let {
                // A v1 of zero means success and v2 carries the list; any other v1 is passed on as
                // the error code.
                if (it.v1 == 0) {
                    callback.onSuccess(it.v2)
                } else {
                    callback.onFail(it.v1)
                }
            }
        }
    }
}
