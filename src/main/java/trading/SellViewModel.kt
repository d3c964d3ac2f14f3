/*
 * Backs a sell screen by holding the chosen locker item, a busy flag and an input-valid flag as
 * state flows, exposing them to the UI as LiveData and deriving submitEnable from all three. Click
 * listeners raise one-shot SingleEvent values for confirm and backpack. sellTransItem sends the
 * sale on a background coroutine, clears the chosen item on success, and resets the busy flag when
 * it finishes.
 */
package trading

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import app.request.TradeApi
import app2.syncTransaction
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import common.SingleEvent
import common.coroutine.launchQuietly
import common.toast.ToastUtil
import gift.model.GiftLocker
import trading.model.TransItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform

class SellViewModel(app: Application) : AndroidViewModel(app) {
    private val _product = MutableStateFlow<GiftLocker?>(null)
    val product = _product.asLiveData()
    private val _confirm = MutableStateFlow(SingleEvent(false))
    val confirm = _confirm.asLiveData()

    private val _processing = MutableStateFlow(false)
    val processing = _processing.asLiveData()
    private val _openBackpack = MutableStateFlow(SingleEvent(false))

    val openBackpack = _openBackpack.asLiveData()
    private val _inputStatus = MutableStateFlow(false)

    /**
     * Submit is enabled only when a product with a non-zero lockerId is chosen, no sale is running
     * and the input is valid. For example, lockerId 5, busy false and inputOk true emit true,
     * while a null product maps to 0 and emits false.
     */
    private val _submitEnable = combineTransform(_product, _processing, _inputStatus) { chosen, busy, inputOk ->
        var result = (chosen?.lockerId ?: 0L) != 0L
        result = result && !busy
        result = result && inputOk
        emit(result)
    }
    val submitEnable = _submitEnable.asLiveData()
    fun inputStatus(inputStatus: Boolean) {
        _inputStatus.value = inputStatus
    }

    fun sellTransItem(productID: Int, productCnt: Int, price: Int) {
        // Any zero argument drops the call silently, without touching the busy flag.
        if (productID == 0 || productCnt == 0 || price == 0) {
            return
        }
        // Rejects a second call while a sale is running; the flag is cleared only at the end of
        // the coroutine.
        if (_processing.value) {
            return
        }
        _processing.value = true
        // This scope is independent of viewModelScope, so clearing the ViewModel does not cancel
        // the request.
        CoroutineScope(Job() + Dispatchers.Default).launchQuietly {
            val srcMsgClassName = "sellTransItem"
            val msgPostfix = MasterManager.getMasterId().toString()
            // The transaction key joins the literal name with the current master id.
            val result = syncTransaction<Pair<Int, TransItem?>>(srcMsgClassName + msgPostfix, 15_000) {
                TradeApi.sellItem(productID, productCnt, price)
            }
            // A response counts as success only when its result code is 0; a null result is
            // treated as failure.
            val respResult = result?.takeIf { it.first == 0 }
            if (respResult != null) {
                // Clearing the product turns submitEnable false until a new item is chosen.
                _product.emit(null)
                ToastUtil.show(R.string.vst_string_trading_sell_success)
            } else {
                ToastUtil.show(R.string.vst_string_trading_sell_fail)
            }
            // Reached after either branch, which lets submit be enabled again.
            _processing.emit(false)
        }
    }

    val onSellClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            _confirm.value = SingleEvent(true)
        }
    }

    val onBackpackListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            _openBackpack.value = SingleEvent(true)
        }
    }

    val onDelListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            _product.value = null
        }
    }

    fun setChosenProduct(product: GiftLocker) {
        this._product.value = product
        // Choosing a product also replaces the pending backpack event with a false one.
        _openBackpack.value = SingleEvent(false)
    }
}
