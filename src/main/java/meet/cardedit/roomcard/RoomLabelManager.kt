/*
 * Gathers room labels from three sources and publishes them together as one RoomLabelSet through
 * labelLiveData. The available and custom tags come from TopicTagManager, and the third list comes
 * from a syncTransaction.
 */
package meet.cardedit.roomcard

import androidx.lifecycle.MutableLiveData
import app.request.ChatRoomRequest
import app2.syncTransaction
import chatroom.core.room.TopicTagManager
import common.coroutine.launchQuietly
import common.model2.LabelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import meet.cardedit.roomlabel.RoomLabelSet

object RoomLabelManager {

    /**
     * Holds no value until the first refreshLabels call posts one.
     */
    val labelLiveData = MutableLiveData<RoomLabelSet>()

    private fun readCustomLabels(): List<LabelItem> {
        return TopicTagManager.getTags()
    }

    private suspend fun queryRoomLabels(): List<LabelItem> {
        // A null result becomes an empty list, so a set is still posted when the query yields
        // nothing.
        return syncTransaction(
            name = "QUERY_ROOM_LABEL_TRANSACTION_KEY",
            block = {
                ChatRoomRequest.queryChatroomTagPower()
            }
        ) ?: emptyList()
    }

    private fun readLabels(): List<LabelItem> {
        return TopicTagManager.getAvailableTags()
    }

    private fun postLabelState(labelSet: RoomLabelSet) {
        // postValue suits the IO thread refreshLabels runs on; if it is posted twice before
        // delivery, observers see only the later set.
        labelLiveData.postValue(labelSet)
    }

    fun refreshLabels() {
        GlobalScope.launchQuietly(Dispatchers.IO) {
            val labels = readLabels()
            val customLabels = readCustomLabels()
            val roomLabels = queryRoomLabels()
            // Lists go in as available, queried, then custom, matching RoomLabelSet's parameter
            // order.
            postLabelState(RoomLabelSet(labels, roomLabels, customLabels))
        }
    }
}
