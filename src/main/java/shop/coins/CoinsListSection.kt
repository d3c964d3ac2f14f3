package shop.coins

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.AppContextHolder

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.HeaderBuyCoinsSectionBinding
import cn.velmeria.pengpeng.databinding.ItemBuyCoinsBinding

import common.base.ConfigTableManager
import common.config2.WealthLevelConfig
import common.model2.WealthInfo
import common.util.UserHonorCache

import d0.a.c.d_2

import shop.coin.PayState
import shop.model.PaymentStatus
import shop.model.ProductInfo

import java.math.BigDecimal

/**
 * item_buy_coins goes to p and header_buy_coins_section goes to n on the object from d0.a.c.b.a().
 * The result of m() is what CoinsListSection passes to d_2.
 */
private fun buildSectionAdapter() = d0.a.c.b.a().apply {
    p(R.layout.item_buy_coins)
    n(R.layout.header_buy_coins_section)
}.m()

class CoinsListSection(
    private val dataSource: PayState,
    val itemClickListener: CoinPurchaseListener
) : d_2(buildSectionAdapter()) {
    private fun bindGiftTips(holder: CoinItemHolder?, product: ProductInfo?, status: PaymentStatus) {
        // Prices are compared with compareTo, which ignores scale, so a price of 6.00 matches 6.0.
        // A null product leaves bigDecimal null, so both comparisons fail and the tip is hidden.
        val bigDecimal = if (product == null) null else BigDecimal(product.price)
        val bigDecimal2 = BigDecimal(6.0)
        val bigDecimal3 = BigDecimal(18.0)
        if (bigDecimal?.compareTo(bigDecimal2) == 0) {
            // At price 6 the tip shows until status.isSuccess is true. At price 18, isVerified is
            // checked instead.
            if (!status.isSuccess) {
                holder?.binding?.tvRechargeGiftTips?.visibility = View.VISIBLE
                holder?.binding?.tvRechargeGiftTips?.text =
                    AppContextHolder.getApplication().getString(R.string.recharge_six_gift_tips)
            } else {
                holder?.binding?.tvRechargeGiftTips?.visibility = View.GONE
            }
        } else if (bigDecimal?.compareTo(bigDecimal3) == 0) {
            if (!status.isVerified) {
                holder?.binding?.tvRechargeGiftTips?.visibility = View.VISIBLE
                holder?.binding?.tvRechargeGiftTips?.text =
                    AppContextHolder.getApplication().getString(R.string.recharge_eightteen_gift_tips)
            } else {
                holder?.binding?.tvRechargeGiftTips?.visibility = View.GONE
            }
        } else {
            holder?.binding?.tvRechargeGiftTips?.visibility = View.GONE
        }
    }

    override fun I(viewHolder: RecyclerView.ViewHolder?) {
        val headerHolder = viewHolder as CoinHeaderHolder?
        headerHolder?.let { holder ->
            val view = holder.tvBuyCoinsToUpgrade
            val honor = UserHonorCache.getHonor(MasterManager.getMasterId())
            val config: WealthLevelConfig? = ConfigTableManager.getTable(WealthLevelConfig::class.java)
            val info: WealthInfo? = config?.getLevel(honor.wealth)
            if (info != null) {
                // Example: a startTime of 1000 and a wealth of 750 give remaining 250, which is
                // shown with the level's name. When no level is found for the wealth, the line is
                // hidden.
                val remaining = info.startTime - honor.wealth
                val levelName = info.name
                view.text = AppContextHolder.getApplication().getString(
                    R.string.coin_next_level_tips,
                    remaining.toString(),
                    levelName
                )
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun J(viewHolder: RecyclerView.ViewHolder?, i: Int) {
        val itemHolder = viewHolder as CoinItemHolder?
        val coinInfo = dataSource.items[i]
        itemHolder?.tvBuyCoins?.text = coinInfo.coinCount.toString()

        val description = coinInfo.description
        // Example: "600+60" sets the buy text to "600" and the give text to "+60". "600" leaves
        // only "600" and hides the give line.
        val list = description.split("+")

        if (list.isNotEmpty()) {
            itemHolder?.tvBuyCoins?.text = list[0].trim()
        }

        if (list.size > 1) {
            itemHolder?.tvGiveCoins?.text = "+${list[1].trim()}"
        } else {
            itemHolder?.tvGiveCoins?.visibility = View.GONE
        }

        itemHolder?.tvCoinsPrice?.text =
            AppContextHolder.getApplication().getString(R.string.buy_coins_price, coinInfo.price)
        // The listener is replaced on every bind, so a recycled row purchases the product it
        // currently shows.
        itemHolder?.itemView?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                itemClickListener.onPurchase(coinInfo)
            }
        })
        // When flags is null, bindGiftTips is not called and the gift tip view is left untouched.
        dataSource.flags?.let { bindGiftTips(itemHolder, coinInfo, it) }
    }

    override fun a() = dataSource.items.size

    override fun m(view: View): RecyclerView.ViewHolder {
        val binding = HeaderBuyCoinsSectionBinding.bind(view)
        return CoinHeaderHolder(binding)
    }

    override fun p(view: View): RecyclerView.ViewHolder {
        val holder = ItemBuyCoinsBinding.bind(view)
        return CoinItemHolder(holder)
    }

    private class CoinItemHolder(val binding: ItemBuyCoinsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvBuyCoins: TextView = binding.tvBuyCoins
        val tvGiveCoins: TextView = binding.tvGiveCoins
        val tvCoinsPrice: TextView = binding.tvCoinsPrice
    }

    private class CoinHeaderHolder(header: HeaderBuyCoinsSectionBinding) :
        RecyclerView.ViewHolder(header.root) {
        val tvBuyCoinsToUpgrade: TextView = header.tvBuyCoinsToUpgrade
    }

    interface CoinPurchaseListener {
        fun onPurchase(productInfo: ProductInfo)
    }
}
