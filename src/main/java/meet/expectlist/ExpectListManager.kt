/*
 * Fetches the expect-record list through a named syncTransaction with a 1000L timeout. It passes
 * the record status to the callback only when the result code is zero.
 */
package meet.expectlist

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import app.request.MeetRequests
import app2.syncTransaction
import common.coroutine.launchQuietly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.meet.ExpectRecordStatus

object ExpectListManager {

    fun fetchExpectList(callback: SimpleCPPRequestCallback<ExpectRecordStatus>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            // The result pair is split into a result code and the record status.
            syncTransaction<Pair<Int, ExpectRecordStatus>>(
                name = TRANSACTION_KEY_FETCH_EXPECT_LIST,
                timeout = 1000L,
                block = {
                    MeetRequests.getMeetExpectList()
                }
            )?.let { (code, info) ->
                // only a zero result code is reported to the caller
                if (code == 0) {
                    // A null result or a nonzero code produces no callback at all, so the caller
                    // sees no failure.
                    callback.onSuccess(info)
                }
            }
        }
    }

    private const val TRANSACTION_KEY_FETCH_EXPECT_LIST = "TRANSACTION_KEY_FETCH_EXPECT_LIST_FROM_EXPECT_LIST"
}
