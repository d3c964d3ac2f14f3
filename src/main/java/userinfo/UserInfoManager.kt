/*
 * Gathers a user's card and honor data and hands them to a UserInfoCallback on the main thread,
 * optionally checking the account state first. getUserInfo lets only one request per user run at a
 * time through pendingUserIds and then works on a background coroutine scope. It takes the account
 * state from accountStates while that entry is not expired, and queries the server otherwise. It
 * then either reports cached data at once or runs the card and honor lookups in parallel. Each
 * server lookup blocks its worker thread on a CountDownLatch for up to 10 seconds while a
 * TransactionManager listener waits for the reply.
 */
package userinfo

import app.AppState
import app.request.UserCardApi
import cn.velmeria.common.support.transmgr.ClientTransaction.SimpleTransactionListener
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.base.model.UserInfoCallback
import cn.velmeria.lmkit.device.NetworkHelper
import common.log.LogUtil
import common.util.UserCardManager
import common.util.UserHonorCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户信息管理
 */
object UserInfoManager {

    /**
     * Per-user account-state results; getUserInfo reuses an entry until isExpired, and only
     * clear() empties the map.
     */
    private val accountStates = ConcurrentHashMap<Int, AccountQueryResult>()

    /**
     * Guarded by synchronizing on the set itself. A getUserInfo call for an id already present
     * returns at once and its callback is never invoked, so only the first caller hears back.
     */
    private val pendingUserIds = HashSet<Int>() // 正在查询的用户ID

    /**
     * Created lazily and never cancelled; Dispatchers.Default keeps the blocking latch waits off
     * the main thread.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    /**
     * 获取用户信息
     * @param userId 用户ID
     * @param cacheStrategy 1=只从缓存读取，2=缓存有效时使用缓存，否则从网络读取
     * @param immediateResponse true 时跳过账号状态查询
     */
    @JvmStatic
    fun getUserInfo(userId: Int, callback: UserInfoCallback, cacheStrategy: Int = 2, immediateResponse: Boolean = false) {
        // Check-and-add runs under one lock, so two simultaneous calls for the same id cannot both
        // proceed.
        synchronized(pendingUserIds) {
            if (pendingUserIds.contains(userId)) {
                return
            }
            pendingUserIds.add(userId)
        }

        scope.launch {
            if (immediateResponse) {
                // 跳过账号状态查询，直接获取名片和荣誉
                fetchUserCardAndHonorInternal(userId, cacheStrategy, callback)
                return@launch
            }

            // 检查或重新查询账号状态
            val accountResult = accountStates[userId]?.takeIf { !it.isExpired }
                    ?: async {
                        // The query runs in a child coroutine and the result is stored even when
                        // it is the offline default of -1, so that default is reused until it
                        // expires.
                        queryUserAccountState(userId)
                    }.await().also {
                        accountStates[userId] = it
                    }

            // The card records the result code whatever it is. For example, -1 from an offline
            // query falls to the else branch, and card and honor are still fetched.
            val dateTime = accountResult.resultCode
            var shouldContinue = false
            val userCard: UserCard = UserCardManager.getUserCard(userId)
            userCard.queryResult = dateTime

            when {
                dateTime == 0 -> {
                    userCard.lastLoginDT = accountResult.lastLoginDT
                    userCard.registerDT = accountResult.registerDT
                    shouldContinue = true
                }

                // For these three codes the card's cardType is set to 0 and no lookup runs; the
                // callback gets the cached card and honor.
                dateTime == 1020000 || dateTime == 1020028 || dateTime == 1020058 -> { // 这些结果码下不再拉取名片和荣誉
                    userCard.cardType = 0
                    shouldContinue = false
                }

                else -> shouldContinue = true
            }

            if (shouldContinue)
                fetchUserCardAndHonorInternal(userId, cacheStrategy, callback)
            else {
                // The id is removed before the callback, so a new request made from inside the
                // callback is not dropped as a duplicate.
                synchronized(pendingUserIds) {
                    pendingUserIds.remove(userId)
                }
                // 切到主线程回调
                withContext(Dispatchers.Main) {
                    callback.onQueryUserInfo(UserCardManager.getUserCard(userId), UserHonorCache.getHonor(userId))
                }
            }
        }
    }

    /**
     * Always checks the account state, because immediateResponse keeps its default of false.
     */
    @JvmStatic
    fun getUserInfoSimple(userId: Int, callback: UserInfoCallback, cacheStrategy: Int) {
        getUserInfo(userId, callback, cacheStrategy)
    }


    /**
     * Strategy 1 returns the cached card. Strategy 2 returns it unless cardType is 2. Any other
     * value goes to the server. The cached card is also returned while the user is offline or the
     * network is down.
     */
    private fun queryUserCard(userId: Int, cacheStrategy: Int): UserCard {
        val userCard = UserCardManager.getUserCard(userId)
        if (cacheStrategy == 1) {
            return userCard
        }
        if (cacheStrategy == 2 && userCard.cardType != 2) {
            return userCard
        }
        if (!MasterManager.isUserOnline() || !NetworkHelper.isConnected(AppState.getApplication())) {
            return userCard
        }

        // 同步等待服务器返回名片
        val latch = CountDownLatch(1)
        // Starts with the cached card, which is returned unless a reply with result code 0 arrives
        // before the wait ends.
        val userCardRef = AtomicReference(userCard)
        requestUserCard(userId, object : Callback<UserCard> {
            override fun onCallback(requestId: Int, resultCode: Int, data: UserCard) {
                if (resultCode == 0) {
                    userCardRef.set(data)
                }
                latch.countDown()
            }

            override fun onTimeout(requestId: Int) {
                latch.countDown()
            }
        })
        try {
            // await returns false after 10 seconds without throwing. A reply that arrives later
            // updates the reference after it has been read.
            latch.await(10, TimeUnit.SECONDS)
        } catch (e: Throwable) {
            logMessage("await getUserCardSync failure: $e")
        }
        return userCardRef.get()
    }

    /**
     * Works like queryUserCard, but the honor's isDirty flag decides under strategy 2. There is no
     * online or network check, so a dirty honor always leads to a request.
     */
    private fun queryUserHonor(userId: Int, cacheStrategy: Int): UserHonor {
        val userHonor = UserHonorCache.getHonor(userId)
        if (cacheStrategy == 1) {
            return userHonor
        }
        if (cacheStrategy == 2 && !userHonor.isDirty) {
            return userHonor
        }

        val latch = CountDownLatch(1)
        val userHonorRef = AtomicReference(userHonor)
        requestUserHonor(userId, object : Callback<UserHonor> {
            override fun onCallback(requestId: Int, resultCode: Int, data: UserHonor?) {
                if (resultCode == 0) {
                    // Result code 0 comes from the listener only when the transaction result was a
                    // UserHonor, so data is non-null here.
                    userHonorRef.set(data)
                }
                latch.countDown()
            }

            override fun onTimeout(requestId: Int) {
                latch.countDown()
            }
        })
        try {
            latch.await(10, TimeUnit.SECONDS)
        } catch (e: Throwable) {
            logMessage("await getUserHonorSync failure: $e")
        }
        return userHonorRef.get()
    }

    private suspend fun queryUserAccountState(userId: Int): AccountQueryResult {
        // The default result code is -1. It is returned when offline, and also when no
        // AccountQueryResult arrives within 10 seconds.
        val queryResult = AtomicReference(AccountQueryResult(userId, -1, 0, 0))
        if (!MasterManager.isUserOnline() || !NetworkHelper.isConnected(AppState.getApplication())) {
            return queryResult.get()
        }

        val latch = CountDownLatch(1)
        val trans = TransactionManager.newTransaction(
            "${userId}_queryUserAccountState", null, 8000,
            AccountStateListener(latch, queryResult)
        )
        // When a transaction with the same user-based key is already open, no new server request
        // is sent.
        if (!trans.isRepeated) {
            logMessage("begin queryUserAccountState")
            UserCardApi.queryUserAccountState(userId)
        }
        try {
            latch.await(10, TimeUnit.SECONDS)
        } catch (e: Throwable) {
            logMessage("await getUserAccountStateSync failure: $e")
        }
        logMessage("end queryUserAccountState")
        return queryResult.get()
    }


    private fun requestUserCard(userId: Int, callback: Callback<UserCard>) {
        val trans = TransactionManager.newTransaction(
            String.format("%s_queryUserCard", userId),
            true, 8000, UserCardTransactionListener(callback, userId)
        )
        if (!trans.isRepeated) {
            UserCardApi.queryUserCard(userId, 0)
        }
    }

    private fun requestUserHonor(userId: Int, callback: Callback<UserHonor>) {
        val trans = TransactionManager.newTransaction(
            String.format("%s_queryUserHonorInfo", userId),
            null, 3 * 1000, UserHonorTransactionListener(callback, userId)
        )
        if (!trans.isRepeated) {
            UserCardApi.queryUserHonorInfo(userId, 0, 0, 0)
        }
    }

    /**
     * Both lookups run at once, so the wait is bounded by the slower one rather than their sum.
     */
    private suspend fun fetchUserCardAndHonorInternal(userId: Int, cacheStrategy: Int, callback: UserInfoCallback) {
        withContext(Dispatchers.Default) {
            val userHonorDeferred = async { queryUserHonor(userId, cacheStrategy) }
            val userCardDeferred = async { queryUserCard(userId, cacheStrategy) }
            val honor = userHonorDeferred.await()
            val card = userCardDeferred.await()

            // The id must be cleared before the callback; otherwise later getUserInfo calls for
            // this user are silently ignored.
            synchronized(pendingUserIds) {
                pendingUserIds.remove(userId)
            }

            // 切到主线程回调
            withContext(Dispatchers.Main) {
                callback.onQueryUserInfo(card, honor)
            }
        }
    }

    /**
     * Reports code 0 with the result's own userId when the result is a UserHonor, and -1 with null
     * for any other result.
     */
    private class UserHonorTransactionListener(
        private val callback: Callback<UserHonor>,
        private val userID: Int
    ) : SimpleTransactionListener() {

        override fun onTransactionCompleted(key: Any, result: Any) {
            if (result is UserHonor) {
                callback.onCallback(result.userId, 0, result)
            } else {
                callback.onCallback(userID, -1, null)
            }
        }

        override fun onTransactionTimeout(key: Any) {
            callback.onTimeout(userID)
        }
    }

    private class UserCardTransactionListener(
        private val callback: Callback<UserCard>,
        private val userID: Int
    ) : SimpleTransactionListener() {

        override fun onTransactionCompleted(key: Any, result: Any) {
            // requestId is always 0 here; queryUserCard ignores requestId and checks only the
            // result code.
            val userCard = result as UserCard
            callback.onCallback(0, 0, userCard)
        }

        override fun onTransactionTimeout(key: Any) {
            callback.onTimeout(userID)
        }
    }

    private class AccountStateListener(
            private val latch: CountDownLatch,
            private val queryResult: AtomicReference<AccountQueryResult>
    ) : SimpleTransactionListener() {

        /**
         * Only an AccountQueryResult releases the latch. Any other result leaves
         * queryUserAccountState waiting until its 10-second await runs out.
         */
        override fun onTransactionCompleted(key: Any?, result: Any?) {
            if (result is AccountQueryResult) {
                queryResult.set(result)
                latch.countDown()
            }
        }

        override fun onTransactionTimeout(key: Any?) {
            latch.countDown()
        }
    }

    /**
     * 清除缓存
     */
    @JvmStatic
    fun clear() {
        // Besides reloading cards, this drops cached account states and pending ids, so users
        // whose queries are still running can be requested again at once.
        UserCardManager.loadAllCards()
        accountStates.clear()
        synchronized(pendingUserIds) {
            pendingUserIds.clear()
        }
    }

    /**
     * Writes through LogUtil.e2 under a fixed tag, whatever the message.
     */
    fun logMessage(msg: String) {
        LogUtil.e2("UserInfoManager", msg)
    }
}
