/*
 * Keeps one process-wide noble level behind synchronized get and set, and separately looks up a
 * user's displayed noble level. The lookup runs a keyed transaction on the main dispatcher, and if
 * the result's first value is 0 and the noble config table is loaded, it maps the second value to
 * a display level posted into the caller's LiveData.
 */
package common.util

import androidx.lifecycle.MutableLiveData
import app.request.OrnamentRequests
import app2.syncTransaction
import cn.velmeria.lmkit.utils.Combo2
import common.base.ConfigTableManager
import common.config2.NobleLevelParser
import common.coroutine.launchQuietly
import common.model2.NobleLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * 贵族特权管理器
 */
object NoblePrivilegeManager {
    /**
     * Read and written only through the two synchronized accessors, so threads see one consistent
     * value.
     */
    private var level = 0

    @Synchronized
    fun getLevel(): Int {
        return level
    }

    @Synchronized
    fun setLevel(level: Int) {
        this.level = level
    }


    /**
     * queryNobleLevel passes a user id here, so each user gets a distinct transaction key.
     */
    fun getQueryKey(ornamentId: Int) = "QUERY_CUR_ORNAMENT_TRANSACTION_KEY_$ornamentId"


    fun queryNobleLevel(userId: Int, result: MutableLiveData<NobleLevel?>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            val ret = syncTransaction<Combo2<Int, Int>>(getQueryKey(userId)) {
                OrnamentRequests.queryCurOrnament(userId)
            }

            if (ret != null) {
                val nobleConfig =
                    ConfigTableManager.getTable(NobleLevelParser::class.java)
                // In every other case, including a null result or a missing table, result is not
                // written and keeps its earlier value.
                if (nobleConfig != null && ret.v1 == 0) {
                    result.value = nobleConfig.findDisplayLevel(ret.v2)
                }
            }
        }
    }


}
