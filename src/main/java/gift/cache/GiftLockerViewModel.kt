/*
 * Keeps a list of gift lockers and counts down their lifetime. fetchLockers loads the list through
 * GiftRepository into lockerList, starts a one-second timer if it is non-empty and publishes it
 * with each product filled from GiftCache. Lockers arriving on the event bus are appended. Each
 * tick publishes the tick count and drops lockers whose leftDuration has elapsed. The bus observer
 * is registered at construction and removed, with the timer stopped, in onCleared.
 */
package gift.cache

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.webapi.ApiResult
import app.webapi.GiftApi
import backpack.model.SellableConfig
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.LiveDataHub
import common.log.LogUtil
import common.timer.TaskScheduler
import gift.model.GiftLocker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import shop.coin.CoinManager
import shop.model.PaymentStatus

class GiftLockerViewModel : ViewModel(), Observer<Any> {

    private val repository = GiftRepository()

    /**
     * lockerState is what observers see; lockerList is the working copy the timer prunes under its
     * own lock.
     */
    private val lockerState: MutableStateFlow<List<GiftLocker>> = MutableStateFlow(emptyList())
    val lockers: StateFlow<List<GiftLocker>>
        get() = lockerState

    // 可卖配置
    private val _sellableConfigState = MutableStateFlow<SellableConfig?>(null)
    val sellableConfigLive = _sellableConfigState.asLiveData()

    init {
        // observeForever is not tied to any lifecycle, so this registration has to be undone in
        // onCleared.
        LiveDataHub.LiveEventBus.get().with(EVENT_GIFT_BP_SEND_PONIT_GFIT).observeForever(this)
    }

    private val countState = MutableStateFlow(1)
    val countFlow: MutableStateFlow<Int>
        get() = countState

    private var timer: TaskScheduler? = null

    private var tickCount = 0

    private val lockerList = ArrayList<GiftLocker>()

    fun fetchLockers() {
        repository.fetchGiftLockerList(object : SimpleCPPRequestCallback<List<GiftLocker>>() {

            // Arrives on a background thread; lockerList is refilled under the lock the timer's
            // expiry pass takes.
            override fun onSuccess(t: List<GiftLocker>) {
                synchronized(lockerList) {
                    lockerList.clear()
                    lockerList.addAll(t)
                }
                viewModelScope.launch {
                    LogUtil.info(TAG_GIFT_LOCKER, "emit $lockerList")
                    if (lockerList.isNotEmpty()) {
                        startTimer()
                    }
                    // map builds a new list, so the StateFlow sees a new value, but it holds the
                    // same GiftLocker objects as lockerList, now with product set.
                    lockerState.emit(lockerList.map { it.apply { product = GiftCache.getGift(it.productId) } })
                }
            }

            override fun onFail(errorCode: Int) {
            }

        })
    }

    /**
     * Searches the last published list, not lockerList, and returns the first match or null.
     */
    fun findLocker(productId: Int): GiftLocker? {
        return lockers.value.firstOrNull { it.productId == productId }
    }

    val isChargedLiveData: MutableLiveData<PaymentStatus> = CoinManager.getCoinState()

    /**
     * Whatever result the request delivers is stored, and asLiveData passes it on to
     * sellableConfigLive.
     */
    private val onConfigUpdated: (ApiResult<SellableConfig>) -> Unit = {
        _sellableConfigState.value = it.result
    }

    // 获取可卖配置
    fun subscribeMasterEvents() {
        // The reply to this request arrives through onConfigUpdated.
        val anchorId = MasterManager.getMasterId()
        // 可卖状态
        GiftApi.getSellableConfig(onConfigUpdated)
    }

    /**
     * Events that are not a GiftLocker are ignored. A new locker is added to both lists, but the
     * timer is not restarted here.
     */
    override fun onChanged(t: Any) {
        if (t is GiftLocker) {
            synchronized(lockerList) {
                lockerList.add(t)
            }
            // Copying gives the StateFlow a new instance, so it notifies.
            val newList = ArrayList(lockerState.value)
            newList.add(t)
            lockerState.value = newList
        }
    }

    override fun onCleared() {
        LiveDataHub.LiveEventBus.get().with(EVENT_GIFT_BP_SEND_PONIT_GFIT).removeObserver(this)
        stopTimer()
        super.onCleared()
    }

    fun startTimer() {
        // Stopping first means only one scheduler ticks at a time, and tickCount counts from this
        // start.
        stopTimer()
        timer = TaskScheduler()
        tickCount = 0
        // With no initial delay the first tick fires at once, so the count reaches 1 right away.
        timer?.schedulePeriodic({ onTick() }, 0L, 1000L)
    }

    fun stopTimer() {
        timer?.apply {
            cancelScheduled()
            clearFuture()
        }
        timer = null
    }

    private fun onTick() {
        tickCount++
        viewModelScope.launch {
            countState.emit(tickCount)
            removeExpiredLockers(tickCount)
        }
    }

    private suspend fun removeExpiredLockers(count: Int) {
        withContext(Dispatchers.Default) {
            val remove = synchronized(lockerList) {
                // Lifetimes are measured against ticks since the last startTimer. For example, a
                // locker with leftDuration 3 goes on tick 3, while zero or negative durations are
                // never removed.
                lockerList.removeAll { it.leftDuration > 0 && it.leftDuration <= count }
            }
            if (remove) {
                // 发出副本，否则同一实例被修改后 StateFlow 不会再通知
                lockerState.emit(ArrayList(lockerList))
            }
        }
    }

    companion object {
        private const val EVENT_GIFT_BP_SEND_PONIT_GFIT = "onNotifyBackpackGift"
        /**
         * Log tag for locker list updates.
         */
        const val TAG_GIFT_LOCKER = "gift_locker"
    }
}
