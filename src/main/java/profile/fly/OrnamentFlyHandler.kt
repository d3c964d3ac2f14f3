/*
 * Keeps the selected ornament id of the profile user as LiveData. requestOrnaments only fires
 * OrnamentRequests.queryCurOrnament; the selection changes later, when message 40300006 reaches
 * handleMessage with that user's id in arg1 and a list of items in obj.
 */
package profile.fly

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.request.OrnamentRequests
import ornament.shop.model.ShopItemInfo as IUsableOrnament
import profile.base.ProfileBaseViewModel

class OrnamentFlyHandler : ProfileBaseViewModel() {

    /**
     * Starts at 0 and keeps its last value whenever a list has no rank-3 entry.
     */
    private val selectedOrnamentId = MutableLiveData(0)

    fun getSelectedOrnamentId(): LiveData<Int> {
        return selectedOrnamentId
    }

    fun requestOrnaments() {
        OrnamentRequests.queryCurOrnament(getProfileUserId())
    }

    private fun onOrnamentListMessage(message: Message) {
        val userId = message.arg1
        // Lists tagged with any other user id are dropped, so they cannot overwrite this profile's
        // selection.
        if (userId == getProfileUserId()) {
            updateSelection(message.obj as List<IUsableOrnament>)
        }
    }

    private fun updateSelection(list: List<IUsableOrnament>) {
        for (ornament in list) {
            // Only the first rank-3 item counts; later matches are skipped by the break.
            if (ornament.rank == 3) {
                selectedOrnamentId.value = ornament.id
                break
            }
        }
    }

    override fun getRegisterMessages(): IntArray {
        return intArrayOf(40300006)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40300006 -> onOrnamentListMessage(msg)
        }
        // The result of super is returned whether or not the message was handled here.
        return super.handleMessage(msg)
    }
}
