package couple.cphouse.actionbar

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.request.CoupleApi
import cn.velmeria.common.architecture.viewmodel.BaseViewModel

/**
 * Praise state of the couple house action bar: the praise count after a praise, and whether a new
 * leave message arrived.
 */
class CpHouseActionBarViewModel : BaseViewModel() {
    private val locked = MutableLiveData<Boolean>()
    private val result = MutableLiveData<Int>()
    private var houseId = 0L

    fun getLeaveMsgState(): LiveData<Boolean> {
        return locked
    }

    fun getPraiseCountResult(): LiveData<Int> {
        return result
    }

    /**
     * Ignores results for any house other than the one last passed to praise.
     */
    private fun updateResult(houseId: Long, code: Int) {
        if (houseId != this.houseId) return
        // setValue, so this must run on the main thread.
        result.value = code
    }

    private fun lockHouse() {
        setHasNewLeaveMsg(true)
    }

    fun setHasNewLeaveMsg(value: Boolean) {
        locked.value = value
    }

    fun praise(id: Long) {
        // Set before the request so the reply can be matched against it.
        houseId = id
        CoupleApi.praiseCouple(id)
    }

    override fun getRegisterMessages(): IntArray? {
        return intArrayOf(
            40710009,
            40710018
        )
    }

    override fun handleMessage(message: Message): Boolean = when(message.what) {
        40710009 -> {
            handleResultMessage(message)
            super.handleMessage(message)
        }
        40710018 -> {
            // Locks on every such message and never unlocks.
            lockHouse()
            super.handleMessage(message)
        }
        else -> super.handleMessage(message)
    }

    private fun handleResultMessage(message: Message) {
        val houseId = message.obj as Long
        updateResult(houseId, message.arg1)
    }
}
