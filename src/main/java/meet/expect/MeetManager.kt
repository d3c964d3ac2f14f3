/*
 * Keeps the meeting feature's shared state and wraps its server requests. Switch state and the
 * expect list reach callers through callbacks or LiveData, after coroutine transactions that
 * suspend until a reply arrives. Count and recommendation queries use keyed transactions with
 * timeouts, and a repeat request is sent only when no transaction with the same key is pending.
 * The object also hands out background picture ids in random rounds. It keeps a per-user MeetUser
 * cache in memory, mirrored to a database table on the DB thread under a 5-minute freshness
 * window.
 */
package meet.expect

import android.util.SparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.meet.ExpectRecordStatus
import app.meet.ExpectSetting
import app.meet.MeetCard
import app.meet.MeetUser
import app.request.MatchRequests
import app.request.MeetRequests
import app.webapi.ApiResult
import app.webapi.PrologueRepo
import app2.syncTransaction
import call.singlematch.model.CountStats
import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.lmkit.utils.CrashReportUtils
import com.androidisland.vita.b
import com.androidisland.vita.e_2
import common.config.UserSettings
import common.coroutine.launchQuietly
import common.log.LogUtil
import common.ui.FriendUiHelper
import common.util.UserCardManager
import database.FunctionDb
import database.cache.MeetUserTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import profile.label.LabelManager
import java.lang.ref.WeakReference
import java.util.Random

object MeetManager {

    val meetSwitchState = MutableLiveData<Boolean>()  // 匹配开关的状态
    val expectListData = MutableLiveData<ExpectRecordStatus>()
    /**
     * Starts true, so the empty view shows until fetchExpectList receives a list with positive
     * curProgress.
     */
    val expectEmptyState = MutableLiveData<Boolean>(true)     // emptyViewState
    val expectChangedLiveData = MutableLiveData<Boolean>()    // 期待卡片已提交变更

    @JvmField
    val currentMeetData = MutableLiveData<ExpectSetting>()    // 当前匹配信息数据

    /**
     * Ids not yet handed out in the current round; nextPicId moves each one it returns into
     * selectedPicIds.
     */
    private var meetPicIds = mutableListOf<Int>()
    /**
     * Ids already handed out this round; they go back into meetPicIds once it runs dry.
     */
    private var selectedPicIds = mutableListOf<Int>()

    @JvmField
    var enabled = false

    private val defaultScope by lazy { CoroutineScope(Dispatchers.Main) }

    /**
     * Keyed by userId and filled by loadCacheFromDb on the DB thread and by cacheMeetUser on the
     * caller's thread.
     */
    val meetUserCache by lazy { SparseArray<MeetUser>() }

    /** 是否自动刷新 */
    @JvmField
    var autoRefresh: Boolean = true

    /**
     * Only a successful result posts a message; failures are dropped without notice.
     */
    private fun dispatchResult(result: ApiResult<*>) {
        if (result.isSuccess) {
            MessageProxy.sendMessage(40610006, result.message)
        }
    }

    @JvmStatic
    fun release() {
        MeetRequests.getMeetState()
    }

    /** wrap vita */
    @JvmStatic
    fun getViewModel(owner: LifecycleOwner): MeetExpectViewModel {
        return b.a(this)
            .h(e_2.a(owner)).let {
            when (it.a()) {
                is e_2.a -> b.a(it.a() as e_2.a).e(MeetExpectViewModel::class.java,
                    (it.a() as e_2.a).a(), null)

                is e_2.b -> b.a(it.a() as e_2.b).d(null)

                is e_2.c -> b.a(it.a() as e_2.c).f((it.a() as e_2.c).a(), null)
            }
        }.get(MeetExpectViewModel::class.java)
    }

    @JvmStatic
    fun queryRandomMatchCount(callback: Callback<CountStats>?) {
        val master = MasterManager.getMasterId()
        // Looks up the current user's own card so the query can carry their gender type.
        FriendUiHelper.queryUserCard(master, { card: UserCard?, _: UserHonor? ->
            checkGenderAndQuery(master, callback, card)
        }, 2)
    }

    /**
     * 检测性别并查询
     */
    private fun checkGenderAndQuery(master: Int, callback: Callback<CountStats>?, card: UserCard?) {
        // A missing card or gender type 0 only reports an exception, and the callback is not
        // invoked on this path.
        if (card == null || card.genderType == 0) {
            CrashReportUtils.postCatchedException(IllegalStateException("获取性别失败 $master $card"))
        } else {
            val transaction = object : ClientTransaction.SimpleTransactionListener() {
                override fun onTransactionCompleted(key: Any, result: Any) {
                    if (result is CountStats) {
                        // Code 0 carries the stats; a non-CountStats result or a timeout gives -1
                        // with null.
                        callback?.onCallback(0, 0, result)
                    } else {
                        callback?.onCallback(0, -1, null)
                    }
                }

                override fun onTransactionTimeout(key: Any) {
                    callback?.onCallback(0, -1, null)
                }
            }
            // The request goes out only when no transaction with this key is pending; the timeout
            // is 5000 ms.
            if (!TransactionManager.newTransaction("queryRandomMatchCount", null, 5000, transaction).isRepeated) {
                MatchRequests.queryRandomMatchCount(card.genderType)
            }
        }
    }

    @JvmStatic
    fun isCacheFresh(userId: Int): Boolean {
        val mu = meetUserCache[userId] ?: return false
        // Fresh means meetDt falls within the last 300000 ms. For example, with now = 1000000,
        // meetDt 700001 is fresh and 700000 is not.
        return mu.meetDt > System.currentTimeMillis() - 5 * 60 * 1000
    }

    private fun loadCacheFromDb() {
        // Returns silently if the table is unavailable.
        val db = DatabaseManager.getDataTable(FunctionDb::class.java, MeetUserTable::class.java) ?: return
        // Deletes expired rows with the same 5-minute window before loading, so stale rows stay
        // out of memory.
        db.deleteExpired(5 * 60 * 1000L)
        db.queryMeetUsers().forEach { meetUserCache.put(it.userId, it) }
    }

    private fun saveMeetUser(meetUser: MeetUser) {
        val db = DatabaseManager.getDataTable(FunctionDb::class.java, MeetUserTable::class.java) ?: return
        db.insertMeetUser(meetUser)
    }

    @JvmStatic
    fun requestMatch(genderType: Int, expectContent: String, matchMode: Int, levelFilter: Int,
                     roomTag: String) {
        MeetRequests.sendMeetExpect(genderType, expectContent, roomTag, matchMode, levelFilter)
    }

    @JvmStatic
    fun notifyMeetState(state: Int) {
        MeetRequests.setMeetState(state)
    }

    fun setMeetState(state: Int, callback: SimpleCPPRequestCallback<Boolean>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            // A null transaction result reports false. Otherwise a second value of 1 means on, and
            // any other value means off.
            val pair = syncTransaction<Pair<Int, Int>>("SET_MEET_SWITCH_STATE_TRANSACTION_KEY") {
                MeetRequests.setMeetState(state)
            } ?: run {
                callback.onSuccess(false)
                return@launchQuietly
            }

            callback.onSuccess(pair.second == 1)
        }

    }

    fun requestPicResult(prologueId: Int) {
        PrologueRepo.fetchPrologueBackgrounds(prologueId) {
            dispatchResult(it)
        }
    }

    /**
     * 添加图片id
     */
    fun addPicIds(picIds: List<Int>) {
        meetPicIds.addAll(picIds)
    }

    fun fetchExpectList() {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            val pair = syncTransaction<Pair<Int, ExpectRecordStatus>>("FETCH_EXPECT_LIST_FOR_MEET_MANAGER_TRANSACTION_KEY") {
                MeetRequests.getMeetExpectList()
            } ?: return@launchQuietly

            // Only result code 0 updates the LiveData; other codes and a null result keep the
            // previous values.
            if (pair.first == 0) {
                expectListData.value = pair.second

                // A curProgress of 0 or less counts as empty.
                expectEmptyState.value = pair.second.curProgress <= 0
            }
        }
    }

    fun getMeetState(callback: SimpleCPPRequestCallback<Boolean>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            val pair = syncTransaction<Pair<Int, Int>>("QUERY_EXPECT_SWITCH_STATE_TRANSACTION_KEY") {
                MeetRequests.getMeetState()
            } ?: run {
                callback.onSuccess(false)
                return@launchQuietly
            }

            callback.onSuccess(pair.second == 1)
        }
    }

    /**
     * 图片的循环使用
     */
    fun nextPicId(): Int {
        // Returns 0 when both lists are empty, so 0 means no picture is available.
        if (isPicPoolEmpty()) return 0
        // Starts a new round. With ids [1,2,3], three calls return all three in random order, and
        // the fourth call refills and reshuffles, so no id repeats within a round.
        if (meetPicIds.isEmpty()) {
            meetPicIds.addAll(selectedPicIds)
            selectedPicIds.clear()
        }
        val index = Random().nextInt(meetPicIds.size)
        val pid = meetPicIds[index]
        selectedPicIds.add(pid)
        meetPicIds.removeAt(index)
        return pid
    }


    /**
     * @param type 预留用来给回调做cookie使用
     */
    fun getRecommendUserList(type: Int, callback: Callback<List<MeetCard>>) {
        // Both early exits report onTimeout with 0, not with the caller's type.
        if (!MasterManager.isUserOnline()) {
            LogUtil.e3("Error: user offline")
            callback.onTimeout(0)
            return
        }

        val master = MasterManager.getMaster()
        val masterGenderType = UserCardManager.getOrCreateCard(master.userId).genderType

        if (masterGenderType == 0) {
            LogUtil.e3("Error: getRecommendUserList genderType == 0")
            callback.onTimeout(0)
            return
        }

        // The weak reference keeps the pending transaction from holding the caller alive; if the
        // callback is collected, the result is dropped.
        val callbackRef = WeakReference<Callback<List<MeetCard>>>(callback)
        val transaction = object : ClientTransaction.SimpleTransactionListener() {
            val reference = callbackRef

            override fun onTransactionCompleted(key: Any?, result: Any?) {
                // Results are delivered on the UI thread with code 0 and the caller's type as
                // cookie.
                if (result is List<*> && reference.get() != null) {
                    Dispatcher.runOnUiThread {
                        reference.get()?.onCallback(type, 0, result as List<MeetCard>)
                    }
                }
            }

            override fun onTransactionTimeout(key: Any?) {
                if (reference.get() != null) {
                    Dispatcher.runOnUiThread {
                        reference.get()?.onTimeout(type)
                    }
                }
            }
        }
        // This waits up to 10000 ms. Location fields are sent only when the server location
        // setting is on, and empty strings are sent otherwise.
        if (!TransactionManager.newTransaction("getRecommendUserList", null, 10000, transaction).isRepeated) {
            val serverLocationServiceState = UserSettings.isServerLocationServiceState()
            val province = if (serverLocationServiceState) master.location else ""
            val city = if (serverLocationServiceState) master.cityCode else ""
            MeetRequests.getRecommendUserList(masterGenderType, province, city)
        }
    }

    fun hasRoomForMore(): Boolean {
        // True while the user has fewer than 5 labels.
        return LabelManager.INSTANCE.userLabels.size < 5
    }

    /**
     * 图片池是否为空
     */
    fun isPicPoolEmpty(): Boolean {
        return meetPicIds.isEmpty() && selectedPicIds.isEmpty()
    }

    fun loadCacheAsync() {
        // Runs on the DB single thread, so it is ordered with the writes queued by cacheMeetUser.
        Dispatcher.runOnDBSingleThread { loadCacheFromDb() }
    }

    fun cacheMeetUser(meetUser: MeetUser) {
        // Memory is updated at once, so isCacheFresh sees the user before the database write
        // finishes.
        meetUserCache.put(meetUser.userId, meetUser)
        Dispatcher.runOnDBSingleThread { saveMeetUser(meetUser) }
    }
}
