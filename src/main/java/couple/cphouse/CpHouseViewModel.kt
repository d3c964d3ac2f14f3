/*
 * Holds the couple-house screen state: it loads house info through the repository, republishes it
 * as LiveData, and reacts to the bus messages listed in getRegisterMessages. handleMessage sends
 * each result to its handler. Punch results change the cached house info in place (canClock,
 * fillAttendCnt), show toasts, and emit clock and calendar events. Punch, rename and unlock
 * results can also call refreshHouseInfo, whose callback republishes the info and logs a start
 * time once per instance. Punch results are ignored until a house info value has been published.
 */
package couple.cphouse

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.help.TimeFormatUtil
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import common.SingleEvent
import common.util.AnalyticsLogger
import common.toast.ToastUtil
import couple.cphouse.viewmodel.CpHouseBaseViewModel
import couple.cphouse2.CoupleDate
import couple.cphouse2.CpClockData
import couple.cphouse2.CpHouseInfo
import couple.cphouse2.CpValueChange
import app.AppState
import java.util.Date
import kotlin.math.ceil

class CpHouseViewModel : CpHouseBaseViewModel() {
    private val repository = CpHouseCommonRepository()
    private val lockStatus = MutableLiveData<SingleEvent<Boolean>>()
    private val renameStatus = MutableLiveData<SingleEvent<Boolean>>()

    /**
     * The first loaded punch time is reported only once.
     */
    private var canPunch = true

    private val houseInfo = MutableLiveData<CpHouseInfo>()
    /**
     * Values arrive through postValue, so observers see them on the main thread.
     */
    fun getHouseInfo(): LiveData<CpHouseInfo> {
        return houseInfo
    }

    /** Fires when ornament editing ends, so the action bar comes back. */
    fun getHideTransitionEvent(): LiveData<SingleEvent<Boolean>> {
        return renameStatus
    }

    /** Fires when the house enters ornament mode, from the action bar or the spread layer. */
    fun getUnlockEvent(): LiveData<SingleEvent<Boolean>> {
        return lockStatus
    }

    override fun getRegisterMessages(): IntArray? {
        return intArrayOf(
                40710016,
                40710015,
                40710010,
                40710006)
    }


    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            40710010 -> handlePunchResult(message)
            40710016 -> handleUnlockResult(message)
            40710015 -> handleRenameResult(message)
            40710006 -> handleFrequencyResult(message)
        }
        // The base class still sees every message after the matching handler runs.
        return super.handleMessage(message)
    }

    private val actionEvent = MutableLiveData<CpClockData>()

    fun getClockData(): MutableLiveData<CpClockData> {
        return actionEvent
    }
    private val dailyPunchEvent = MutableLiveData<SingleEvent<Boolean>>()
    fun getShowCalendarEvent(): MutableLiveData<SingleEvent<Boolean>> {
        return dailyPunchEvent
    }
    /**
     * Stays 0 until a matching frequency result arrives.
     */
    private var punchFrequency = 0
    fun getPunchFrequency():Int = punchFrequency
    fun setCpHouseEnabled(value: Boolean) {
        renameStatus.postValue(SingleEvent(value))
    }

    fun setHouseReady(value: Boolean) {
        lockStatus.postValue(SingleEvent(value))
    }

    fun refreshHouseInfo() {
        // A result is published only when its userId equals params.userId; any other result is
        // dropped without a callback.
        repository.queryCouple(params.userId, params.otherUserId, object : SimpleCPPRequestCallback<CpHouseInfo>() {
            override fun onSuccess(value: CpHouseInfo) {
                if (value.userId == params.userId) {
                    publishHouseInfo(value)
                    // punchAtTime logs only on the first successful load, because canPunch is
                    // cleared there.
                    punchAtTime(value.startDt.toLong())
                }
            }
        })
    }

    fun queryWarmValue() {
        repository.updateCpHouseState(params.userId, params.otherUserId)
    }

    private fun isNotSameDay(time: Long): Boolean {
        // A zero time counts as true.
        if (time == 0L) return true
        val today = Date(System.currentTimeMillis())
        // The time is in seconds, so it is scaled to milliseconds before being formatted as a
        // calendar day.
        val timeDate = Date(time * 1000)

        return DateUtil.parseString(timeDate, "yyyy-MM-dd") == DateUtil.parseString(today, "yyyy-MM-dd")
    }

    private fun punchAtTime(time: Long) {
        if (!canPunch) return
        canPunch = false
        // A jumpType of 0 logs flag 1; any other jumpType logs flag 0.
        if (params.jumpType == 0) {
            AnalyticsLogger.logUserData(time, 1)
        } else {
            AnalyticsLogger.logUserData(time, 0)
        }
    }

    private fun publishHouseInfo(value: CpHouseInfo) {
        houseInfo.postValue(value)
    }

    private fun handlePunchResult(message: Message) {
        val data = message.obj as CpValueChange?
        data ?: run {
            return
        }
        // Returns early when no house info has been published, so the result cannot change
        // anything.
        val info = houseInfo.value?: return
        // An arg1 of 0 is a completed punch. Both code branches show the same toast, and each
        // posts a clock event only when data.time is not today: type "4" for code 0, and type "5"
        // otherwise.
        if (message.arg1 == 0) {
            if (data.code == 0) {
                ToastUtil.show(AppState.getString(R.string.cp_cp_punch_success_new, data.value))
                if (!TimeFormatUtil.isSameDay(data.time * 1000)) postPunchEvent(data , info, "4")
            } else {
                if (TimeFormatUtil.isSameDay(data.time * 1000)) {
                    ToastUtil.show(AppState.getString(R.string.cp_cp_punch_success_new, data.value))
                } else {
                    ToastUtil.show(AppState.getString(R.string.cp_cp_punch_success_new, data.value))
                    postPunchEvent(data, info,"5")
                }
            }
            refreshHouseInfo()
            // canClock is cleared on the cached object itself; no new value is posted here.
            info.canClock = 0
        } else if (message.arg1 == 1020055) {
            // This result code also clears canClock, with no toast and no refresh.
            info.canClock = 0
        }
        // Runs for every result that reached this point, whatever arg1 was.
        if (isNotSameDay(data.time)) {
            dailyPunchEvent.postValue(SingleEvent(true))
        }
    }

    private fun handleFrequencyResult(message: Message) {
        if (message.arg1 != 0) return
        val data = (message.obj as CoupleDate)
        // The result applies only when its year and month fields equal this pair's user ids.
        if (params.userId == data.year && params.otherUserId == data.month) {
            val divisors = data.day / 60.0
            // The day value is divided into 60 and rounded up; for example, 125 becomes 125 / 60 ≈
            // 2.08, which gives 3.
            punchFrequency = ceil(divisors).toInt()
        }
    }

    private fun handleRenameResult(message: Message) {
        when (message.arg1) {
            0 -> {
                refreshHouseInfo()
                ToastUtil.show(R.string.edit_cp_house_name_success)
            }
            // This result code is ignored without a refresh.
            1020047 -> {
                // no toast for this result code
            }
            else -> {
                ToastUtil.show(R.string.edit_cp_house_name_failed)
            }
        }
    }

    private fun handleUnlockResult(message: Message) {
        when (message.arg1) {
            0 -> refreshHouseInfo()
            // An already-unlocked result still refreshes, and then tells the user.
            1020056 -> {
                refreshHouseInfo()
                ToastUtil.show(R.string.the_house_had_been_unlocked)
            }
            else -> {
                ToastUtil.show(R.string.common_operate_fail)
            }
        }
    }

    private fun postPunchEvent(data: CpValueChange, info: CpHouseInfo, type: String) {
        // The remaining fill count drops by one but never below zero; for example, 3 becomes 2,
        // which is stored back and posted, while 0 stays 0.
        var today = info.fillAttendCnt
        if (today > 0) {
            today--
            info.fillAttendCnt = today
        }
        actionEvent.postValue(CpClockData(type, data.time, today))
    }

}
