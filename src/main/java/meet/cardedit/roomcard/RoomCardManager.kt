/*
 * Routes room-card requests to other code. Reading and setting the meet state go straight to
 * MeetManager. The expect-setting query and expect sending each run as a named syncTransaction
 * inside a GlobalScope coroutine on the main dispatcher, then answer through the callback.
 */
package meet.cardedit.roomcard

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import app.meet.ExpectSetting
import app.request.MeetRequests
import app2.syncTransaction
import common.coroutine.launchQuietly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import meet.expect.MeetManager

object RoomCardManager {

    fun queryRoomCardStatus(callback: SimpleCPPRequestCallback<Boolean>) {
        MeetManager.getMeetState(callback)
    }

    fun queryExpectSetting(callback: SimpleCPPRequestCallback<ExpectSetting>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            // Only the pair's second element reaches the caller; a null transaction result leaves
            // the callback uncalled.
            syncTransaction<Pair<Int, ExpectSetting>>(
                name = "QUERY_EXPECT_SETTING_TRANSACTION_KEY",
                block = {
                    MeetRequests.queryMeetExpectSetting()
                }
            )?.let {
                callback.onSuccess(it.second)
            }
        }
    }

    fun sendMeetExpect(
        content: String,
        roomLabel: String,
        tabId: Int,
        callback: SimpleCPPRequestCallback<Int>,
    ) {
        // Main.immediate runs the body at once when already on the main thread, and the callback
        // runs on main.
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair<Int, Int>>(
                name = "SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY",
                block = {
                    MeetManager.requestMatch(2, content, 0, tabId, roomLabel)
                }
            )?.let {
                // The caller gets the pair's first Int, and nothing at all if the transaction
                // returns null.
                callback.onSuccess(it.first)
            }
        }
    }

    fun updateRoomCardState(state: Int, callback: SimpleCPPRequestCallback<Boolean>) {
        MeetManager.setMeetState(state, callback)
    }
}
