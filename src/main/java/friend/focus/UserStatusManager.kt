/*
 * Caches friend status (channel and position) per user id, subscribes to a user's status on the
 * server, merges incoming partial updates into the cached entries and publishes them through
 * LiveData with a throttle. Only users already cached by watchUser are updated. Other updates are
 * dropped.
 */
package friend.focus

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.request.FriendApi
import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UserStatusManager {
    @JvmField
    val instance: UserStatusManager = this

    /**
     * Entries are added only by watchUser and removed by a transaction timeout or by clearCache.
     */
    private val statusCache = ConcurrentHashMap<Int, FriendStatus>()
    val statusLiveData = MutableLiveData<FriendStatus>()

    private const val TAG = "alu-status"
    private var lastNotifyTime = 0L
    private const val THROTTLE_MS = 3000
    /**
     * True while a delayed post is scheduled, so at most one delay coroutine is waiting at a time.
     */
    private var notifyPending = AtomicBoolean(false)
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    fun clearCache() {
        statusCache.clear()
    }

    fun updateStatus(status: FriendStatus) {
        val userId = status.userId

        // Any other type changes no field but still triggers a notification.
        statusCache[userId]?.let { old ->
            when (status.type) {
                1 -> old.channelId = status.channelId     // 频道状态

                2 -> old.positionId = status.positionId      // 位置状态

                3 -> {                          // 频道+位置
                    old.positionId = status.positionId
                    old.channelId = status.channelId
                }
            }
            Log.i(TAG, "after update $old")
            notifyUserStatusUpdate(old)
        }
    }

    // 订阅某个用户的状态，返回之前缓存的状态
    fun watchUser(userId: Int, watchType: Int =  3): FriendStatus? {
        val oldInfo = statusCache[userId]
        if (oldInfo == null || oldInfo.isExpired()) {
            // Stores a placeholder with type 3 that keeps any previous ids (or 0), so updateStatus
            // can merge into it once the server answers.
            statusCache[userId] = FriendStatus(
                userId,
                3,
                oldInfo?.positionId ?: 0,
                oldInfo?.channelId ?: 0
            )
            // The transaction key is built from the user id, with a 3000 ms timeout that drops the
            // placeholder. A repeated key skips sending a second subscribe request.
            val tran = TransactionManager.newTransaction(
                userId.toString() + "_watchUserStatus",
                null,
                3000L,
                object : ClientTransaction.SimpleTransactionListener() {
                    override fun onTransactionTimeout(extra: Any?) {
                        statusCache.remove(userId)
                    }
                }
            )
            if (!tran.isRepeated) {
                FriendApi.subscribeUserState(userId, 3)
            }
        }
        // Returns the entry seen before this call. This is null on the first watch, and an expired
        // entry is still returned.
        return oldInfo
    }

    // 通知逻辑
    private fun notifyUserStatusUpdate(status: FriendStatus) {
        val now = System.currentTimeMillis()
        val timeSinceLast = now - lastNotifyTime

        // Example: the last post was at t=1000 and an update comes at t=2500, so the gap is 1500
        // ms. The coroutine waits 1500 ms and posts at about t=4000.
        if (timeSinceLast >= THROTTLE_MS) {
            // 超过节流阈值：立即推送
            notifyPending.compareAndSet(true, false)
            lastNotifyTime = now
            statusLiveData.postValue(status)
        } else {
            // 未达节流阈值：延迟合并推送
            if (notifyPending.compareAndSet(false, true)) {
                scope.launch {
                    delay(THROTTLE_MS - timeSinceLast) // 等待剩余时间
                    if (notifyPending.compareAndSet(true, false)) {
                        lastNotifyTime = System.currentTimeMillis()
                        statusLiveData.postValue(status)
                    }
                }
            }
        }
    }

}
