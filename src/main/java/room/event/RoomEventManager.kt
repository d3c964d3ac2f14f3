/*
 * Holds the current room activity advert in a LiveData and fetches it on IO. When the advert's end
 * time is reached, the same advert is re-posted so observers re-check whether to show it. Each
 * fetch replaces the single pending TaskScheduler. reset cancels that task and clears the advert
 * ids marked as shown.
 */
package room.event

import androidx.lifecycle.MutableLiveData
import app2.syncRequest
import app.webapi.RoomActivityConfigLoader
import chatroom.core.room.advert.RoomAdvert
import common.coroutine.launchQuietly
import common.timer.TaskScheduler
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * 房间运营活动数据请求类
 */
object RoomEventManager {

    val eventLiveData = MutableLiveData<RoomAdvert>()

    private val shownTypes = ConcurrentHashMap<Int, Boolean>()

    private var pendingScheduledTask: TaskScheduler? = TaskScheduler()

    /**
     * 取消之前的定时任务，并在指定时间重新推送当前活动数据
     */
    private fun scheduleRefreshAt(targetTimeMillis: Long) {
        val taskScheduler = pendingScheduledTask
        taskScheduler?.cancelScheduled()
        val delayMs = targetTimeMillis - System.currentTimeMillis()
        // An end time already in the past cancels the old task without scheduling a new one. For
        // example, an end 60 000 ms ahead re-posts after 60 000 ms.
        if (delayMs <= 0) return
        val newTaskScheduler = TaskScheduler().also {
            it.scheduleDelayed(::postCurrentEvent , delayMs)
        }
        this.pendingScheduledTask = newTaskScheduler
    }

    private fun postCurrentEvent() {
        eventLiveData.value?.let { eventLiveData.postValue(it) }
    }

    /**
     * 标记活动类型已关闭
     */
    fun markShown(advertId: Int) {
        shownTypes[advertId] = true
    }

    /**
     * 获取运营活动数据
     */
    fun fetchEventConfig() = GlobalScope.launchQuietly(Dispatchers.IO) {
        // A null result returns here without scheduling or posting anything.
        val eventAdvert = syncRequest<RoomAdvert> { callback ->
            RoomActivityConfigLoader.loadRoomActivityConfig(callback)
        }?: return@launchQuietly
        // endTimestamp is multiplied by 1000, so it is treated as seconds. The refresh is
        // scheduled before the advert is posted.
        scheduleRefreshAt(eventAdvert.endTimestamp * 1000L)
        eventLiveData.postValue(eventAdvert)
    }

    /**
     * 判断活动类型是否已记录
     */
    fun isShown(advertId: Int): Boolean = shownTypes[advertId] == true

    /**
     * 进入新房间时清除已关闭记录和待推送任务
     */
    fun reset() {
        // Only the shown ids and the pending task are cleared; eventLiveData keeps its last
        // advert.
        shownTypes.clear()
        pendingScheduledTask?.cancelScheduled()
    }

}
