package meet.cardedit.expect

import cn.velmeria.lmkit.network.cpp.CPPRequestCallback
import common.coroutine.launchQuietly
import kotlinx.coroutines.h1
import kotlinx.coroutines.w0
import meet.expect.MeetManager
import app.meet.SendExpectBean
import transaction.syncTransaction

/**
 * Sends an expect request inside a keyed transaction.
 */
object ExpectCardSender {
    fun sendExpect(content: String, value: Int, callback: CPPRequestCallback<SendExpectBean>) {
        h1.launchQuietly(w0.c().Z()) {
            syncTransaction("SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY") {
                MeetManager.requestMatch(1, content, value, 0, "")
            }?.let {
                callback.onDone(it.first, it.second)
            }
        }
    }
}
