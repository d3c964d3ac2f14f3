/*
 * Sends an expectation request through MeetManager.requestMatch on the main thread, inside a keyed
 * transaction.
 */
package meet.cardedit.expect

import cn.velmeria.lmkit.network.cpp.CPPRequestCallback
import common.coroutine.launchQuietly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import meet.expect.MeetManager
import app.meet.SendExpectBean
import app2.syncTransaction

object ExpectCardSender {
    fun sendExpect(content: String, value: Int, callback: CPPRequestCallback<SendExpectBean>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair<Int, SendExpectBean>>("SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY") {
                MeetManager.requestMatch(1, content, value, 0, "")
            }?.let {
                callback.onDone(it.first, it.second)
            }
        }
    }
}
