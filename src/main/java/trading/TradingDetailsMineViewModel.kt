/*
 * View model for the signed-in user's own trade listings: it loads the list, tracks which item the
 * user picked to cancel, cancels that sale and keeps an elapsed-seconds counter. A click from
 * onCancelClickListener sets currentTransItem, and undoCancelSell or cancelSellTransItem clears it
 * again. cancelSellTransItem sets processing, calls the trade service off the main thread, shows a
 * toast for the result code, emits cancelStatus, clears processing and then calls fetchTransList.
 * Every fetch restarts the counter through timer.
 */
package trading

import android.app.Application
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.request.TradeApi
import app2.syncTransaction
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import common.coroutine.launchQuietly
import common.toast.ToastUtil
import common.model.ListPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import trading.model.TransItem

class TradingDetailsMineViewModel(app: Application) : AndroidViewModel(app) {

    val _transList = MutableLiveData<List<TransItem>?>(null)
    val transList: LiveData<List<TransItem>?> = _transList

    private val _currentTransItem = MutableStateFlow<TransItem?>(null)
    val currentTransItem = _currentTransItem.asLiveData()

    private val _cancelStatus = MutableStateFlow<TransItem?>(null)
    val cancelStatus = _cancelStatus.asLiveData()

    private val _processing = MutableStateFlow(false)
    val processing = _processing.asLiveData()

    private val _duration = MutableStateFlow(0)
    val duration = _duration.asLiveData()

    private var _countDown: CountDownTimer? = null

    /**
     * Built on the UI thread because fetchTransList calls this from an IO coroutine and
     * CountDownTimer needs a Looper thread. Any running timer is cancelled first, so only one
     * counter ticks, but duration is not reset and keeps counting up from its last value.
     */
    private fun timer() {
        Dispatcher.runOnUiThread {
            _countDown?.cancel()
            _countDown = null
            // Counts elapsed seconds, for at most one day
            _countDown = object : CountDownTimer(DateUtils.DAY_IN_MILLIS, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    _duration.value = _duration.value + 1
                }

                override fun onFinish() {

                }

            }
            _countDown!!.start()
        }

    }

    /**
     * Stops the timer so ticks no longer update duration once the view model is gone.
     */
    override fun onCleared() {
        _countDown?.cancel()
        _countDown = null
        super.onCleared()
    }

    fun onCancelClickListener(item: TransItem?): OnSingleClickListener {
        return object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (item!=null)
                  _currentTransItem.value = item
            }
        }
    }

    fun undoCancelSell() {
        _currentTransItem.value = null
    }

    /**
     * A tid of 0, or a cancel already in progress, makes this a no-op, so repeated taps send only
     * one request. Processing is set on the calling thread before the coroutine starts, which
     * closes that window at once.
     */
    fun cancelSellTransItem(tid: Long) {
        if (tid == 0L)
            return
        if (_processing.value)
            return

        _currentTransItem.value = null
        _processing.value = true
        CoroutineScope(Dispatchers.IO).launchQuietly {
            val key = "cancelSellTransItem" + MasterManager.getMasterId()
            val triple =
                syncTransaction<Pair<Int, TransItem?>>(key, 15000L) {
                    TradeApi.cancelSellItem(tid)
                }

            // A null result shows no toast. Code 0 shows the success message, 1020063 its own
            // failure message, and any other code a third message.
            triple?.first?.let { code ->
                when (code) {
                    0 -> {
                        ToastUtil.showToast(R.string.vst_string_trading_sell_cancel_success)
                    }
                    1020063 -> {
                        ToastUtil.showToast(R.string.vst_string_trading_sell_cancel_fail)
                    }
                    else -> {
                        ToastUtil.showToast(R.string.vst_string_trading_sell_cancel_fail_less)
                    }
                }
            }
            // Emitted on failure too, so observers get whatever item the service returned, or
            // null.
            _cancelStatus.emit(triple?.second)
            _processing.emit(false)
            Dispatcher.runOnUiThread {
                fetchTransList()
            }
        }
    }

    fun fetchTransList() {
        CoroutineScope(Dispatchers.IO).launchQuietly {
            val key = "queryMasterTransList" + MasterManager.getMasterId()
            val data = syncTransaction<ListPage<TransItem>> (key, 15000L) {
                TradeApi.queryTransList(1, 0)
            }
            // postValue is used because this runs on an IO thread. A failed call posts null, and
            // the timer still restarts.
            _transList.postValue(data?.list)
            timer()
        }
    }
}
