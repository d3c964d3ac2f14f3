/*
 * Loads product type entries on an IO coroutine, then fetches their sold-product prices and
 * publishes the priced list through transList. Both loaders hand the non-empty list to
 * fetchProductPrices on the UI thread. refresh is true only while fetchTransList runs its request.
 */
package trading

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.request.TradeApi
import app.webapi.FarmWebApi
import app2.syncTransaction
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import common.coroutine.launchQuietly
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import common.model.ListPage
import trading.model.TransClassifies

class TradingClassifiesViewModel(val app: Application): AndroidViewModel(app) {

    private val _refresh = MutableLiveData<Boolean>(false)
    val refresh: LiveData<Boolean> = _refresh
    private val _transList = MediatorLiveData<List<TransClassifies>>()
    val transList:LiveData<List<TransClassifies>> = _transList

    /**
     * Attaches the LiveData from FarmWebApi as a source, writes prices into the given elements in
     * place, then posts that same list. An empty list returns early without posting.
     */
    fun fetchProductPrices(lists: List<TransClassifies>){
        if (lists.isEmpty()) return
        val ids = lists.map { it.productID }
            FarmWebApi.fetchSoldProductInfo(ids).also { data ->
                _transList.addSource(data) { info ->
                    lists.forEachIndexed { index, trans ->
                        val pinfo = info?.getList()?.find { it.productID == trans.productID }
                        pinfo?.also {
                            lists[index].product_price = it.product_price
                        }
                    }
                    _transList.postValue(lists)
                    // Removing the source after the first emission means later emissions from data
                    // are ignored.
                    _transList.removeSource(data)
                }
            }
    }

    fun fetchTransList(){
        // setValue, so this method must be called on the main thread.
        _refresh.value = true
        CoroutineScope(Dispatchers.IO).launchQuietly {
            syncTransaction<ListPage<TransClassifies>>("queryTransProductTypeList" + MasterManager.getMasterId(), 15000L) {
                TradeApi.queryProductTypeList()
            }?.also { resp ->
                resp.getList()?.let {
                    // An empty page is treated like a missing one, so no price fetch runs and
                    // transList keeps its last value.
                    if (it.isEmpty()) null
                    else it
                }?.also {
                    // addSource inside fetchProductPrices must run on the main thread, hence the
                    // hop off the IO dispatcher.
                    Dispatcher.runOnUiThread { fetchProductPrices(it) }
                }
            }
            _refresh.postValue(false)
        }
    }

    /**
     * Same request as fetchTransList, but it leaves refresh untouched.
     */
    fun refreshTransList(){
        CoroutineScope(Dispatchers.IO).launchQuietly {
            syncTransaction<ListPage<TransClassifies>>("queryTransProductTypeList" + MasterManager.getMasterId(), 15000L) {
                TradeApi.queryProductTypeList()
            }?.also { resp ->
                resp.getList()?.let {
                    if (it.isEmpty()) null
                    else it
                }?.also {
                    Dispatcher.runOnUiThread { fetchProductPrices(it) }
                }
            }
        }
    }
}
