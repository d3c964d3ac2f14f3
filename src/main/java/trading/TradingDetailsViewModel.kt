/*
 * View model for a trade list screen: it loads one product's trade items, checks the coin balance
 * when buy is tapped, holds the item awaiting the user's confirmation, then runs the purchase and
 * reloads the list. Each state is a MutableStateFlow exposed to the UI as LiveData. The expected
 * order is a buy click setting billStatus, followed by either buyTransItem or abandonBill clearing
 * it. Requests run on Dispatchers.Default through syncTransaction with a key built from the master
 * id and a 15000 ms value.
 */
package trading

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.request.TradeApi
import app2.syncTransaction
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import common.SingleEvent
import common.model.ListPage
import common.coroutine.launchQuietly
import common.toast.ToastUtil
import friend.FriendHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import trading.model.TransItem

class TradingDetailsViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Stays null until the first load, and becomes null again if the request yields no page.
     */
    private val _transList = MutableStateFlow<List<TransItem>?>(null)
    val transList = _transList.asLiveData()

    private val _buyStatus = MutableStateFlow<TransItem?>(null)
    val buyStatus = _buyStatus.asLiveData()

    /*
     * - null: none pending bill
     * - not null: bill pending user confirm
     */
    private val _billStatus = MutableStateFlow<TransItem?>(null)
    val billStatus = _billStatus.asLiveData()

    /*
     * - 0: not processing
     * - 1: processing
     */
    private val _processing = MutableStateFlow(0)
    val processing = _processing.asLiveData()

    /*
     * - 0: not refreshing
     * - 1: refreshing
     */
    private val _refresh = MutableStateFlow(0)
    val refresh = _refresh.asLiveData()

    /*
     * - true: not enough coin, show recharge dialog
     * - null: no pending event
     */
    private val _charge = MutableStateFlow<SingleEvent<Boolean>?>(null)
    val charge = _charge.asLiveData()


    /**
     * Sent as the product filter to queryTransList, so it must be set before either load method is
     * called.
     */
    var productID = 0


    /**
     * Loads quietly without touching the refresh flag; it runs after a purchase.
     */
    fun refreshTransList() {
        CoroutineScope(Dispatchers.Default).launchQuietly {
            val listPage = syncTransaction<ListPage<TransItem>>("queryTransList${MasterManager.getMasterId()}", 15000L) {
                TradeApi.queryTransList(0, productID)
            }
            _transList.emit(listPage?.list)
        }
    }

    fun fetchTransList() {
        // Set synchronously so the spinner shows before the background request starts; it is reset
        // to 0 only after the list is emitted.
        _refresh.value = 1
        CoroutineScope(Dispatchers.Default).launchQuietly {
            val listPage = syncTransaction<ListPage<TransItem>>("queryTransList${MasterManager.getMasterId()}", 15000L) {
                TradeApi.queryTransList(0, productID)
            }
            _transList.emit(listPage?.list)
            _refresh.emit(0)
        }
    }

    fun onBuyClickListener(item: TransItem?) = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            // Ignores items with a zero or missing transID or price, and any click while a
            // purchase is still processing.
            if ((item?.transID ?: 0) != 0L && (item?.price ?: 0) != 0 && _processing.value != 1) {
                // For example, with 50 coins and a price of 80 the recharge event fires and no
                // bill is shown.
                if (MasterManager.getMaster().goldCoinCount < item!!.price) {
                    _charge.value = SingleEvent(true)
                    // Cleared right away so the flow holds no pending event afterwards.
                    _charge.value = null
                } else
                    _billStatus.value = item
            }
        }

    }

    fun onUserProfileClickListener(userId: Int?) = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            v?.context?.run {
                // A null or zero id opens nothing.
                if (userId != null && userId != 0)
                    FriendHomeActivity.launcher.start(this, userId, 0, 19)
            }
        }
    }

    fun buyTransItem(tid: Long) {
        // Marking processing first makes buy clicks ignored until the request finishes.
        _processing.value = 1
        _billStatus.value = null
        CoroutineScope(Dispatchers.Default).launchQuietly {
            val result = syncTransaction<Pair<Int, TransItem?>>("buyTransItem${MasterManager.getMasterId()}", 15000L) {
                TradeApi.buyItem(tid)
            }

            // A null result shows no toast; any code other than the three listed falls back to the
            // generic failure message.
            result?.first?.let { code ->
                if (code == 0) {
                    ToastUtil.showToast(R.string.vst_string_trading_buy_success)
                } else if (code == 1020017) {
                    ToastUtil.showToast(R.string.vst_string_farm_store_gold_not_enough)
                } else if (code == 1020063) {
                    ToastUtil.showToast(R.string.vst_string_trading_buy_error)
                } else {
                    ToastUtil.showToast(R.string.vst_string_trading_buy_fail)
                }
            }

            _buyStatus.emit(result?.second)
            _processing.emit(0)
            // Posted to the UI thread, and the reload then runs in a new background scope.
            Dispatcher.runOnUiThread {
                refreshTransList()
            }
        }
    }

    /**
     * Cancels the pending confirmation without contacting the server.
     */
    fun abandonBill() {
        _billStatus.value = null
    }
}
