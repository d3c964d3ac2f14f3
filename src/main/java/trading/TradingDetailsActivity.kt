/*
 * Shows the open trades for one product, whose id comes from the launching intent and is passed to
 * TradingDetailsViewModel, and renders the view model's transList into TradingDetailsAdapter with
 * an empty view and a price sort indicator. Buying goes through the shared CommonDialogViewModel:
 * billStatus opens a confirm dialog carrying the TransItem, charge opens a recharge dialog tagged
 * 100, and the dialog's action observer reads that extras value back to buy the item, open the
 * coin shop or abandon the bill. A completed purchase sends a notify text naming the seller. Coin
 * labels refresh in onInitView and on message 40090003, and the list reloads on every resume.
 */
package trading

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.AppContextHolder

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTradingLayoutBinding

import common.CommonBindingAdapters
import common.LiveDataHub
import common.dialog.CommonDialog
import common.dialog.CommonDialogViewModel
import common.dialog.DialogConfig
import common.ui.BaseActivity2
import common.ui.FriendUiHelper
import common.ui.HeaderMode

import gift.cache.GiftCache

import message.manager.MessageManager

import shop.BuyCoinUI

import trading.model.TransItem

class TradingDetailsActivity : BaseActivity2() {

    private lateinit var binding: ActivityTradingLayoutBinding

    private var productID: Int = 0

    /**
     * Both view models come from ViewModelProvider(this), so they are scoped to this activity and
     * outlive configuration changes.
     */
    private val viewModel: TradingDetailsViewModel by lazy {
        ViewModelProvider(this).get(TradingDetailsViewModel::class.java)
    }

    private val adapter: TradingDetailsAdapter by lazy {
        TradingDetailsAdapter(this)
    }

    /**
     * The config stored here is read back in the action observer through config.value.extras,
     * which decides what a positive answer means.
     */
    private val dialog: CommonDialogViewModel by lazy {
        ViewModelProvider(this).get(CommonDialogViewModel::class.java)
    }

    /**
     * extras = 100 is the marker the action observer checks to launch BuyCoinUI on a positive
     * answer.
     */
    private fun createChargeDialog() {
        dialog.setupConfig(
            DialogConfig(
                titleCharSequence = getString(R.string.gift_lack_gold_message),
                posResId = R.string.go_buy_coin,
                negResId = R.string.common_cancel,
                extras = 100
            )
        )

        (CommonDialog.Companion).newInstance(false).showAllowStateLoss(
            supportFragmentManager, "ChargeDialog"
        )
    }

    /**
     * Posting defers the itemCount check. With both views attached, a delete posted to the list
     * earlier runs first, so the count already reflects it.
     */
    private fun emptyView() {
        binding.emptyView.root.post {
            binding.emptyView.root.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        }
    }

    private fun notifyBuySuccess(transItem: TransItem) {
        // The text is sent only when the card lookup yields a non-null UserCard. Any exception
        // while building or sending it is printed and the notification is dropped.
        FriendUiHelper.queryUserCard(transItem.sellerID, { userCard: UserCard?, honor: UserHonor? ->
            userCard?.let {
                try {
                    MessageManager.sendNotifyText(
                        AppContextHolder.getString(
                            R.string.vst_string_trading_notify_custom,
                            transItem.price,
                            it.userName,
                            transItem.sellerID,
                            GiftCache.getGift(transItem.productID).userName,
                            transItem.productCnt
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 2)
    }

    /**
     * Index 2 is the end drawable in left, top, right, bottom order. Nothing happens if the price
     * view is missing or that drawable is not a LevelListDrawable.
     */
    private fun setSortIndicatorLevel(level: Int) {
        (findViewById<TextView>(R.id.price)?.compoundDrawables?.get(2) as? LevelListDrawable)?.level = level
    }

    private fun setupActionBar() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT)
        header.getContainer().setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        // The title is empty when GiftCache has no gift for productID.
        header.titleView.text = GiftCache.getGift(productID)?.userName ?: ""

        header.getLeftButton().apply {
            setImageResource(R.drawable.ic_back)
            setOnClickListener {
                finish()
            }
        }

        header.getRightButton().apply {
            layoutParams.width = ViewHelper.dp2px(56f)
            layoutParams.height = ViewHelper.dp2px(28f)
            // This local shadows the property. The cast throws if the button's parent does not
            // supply MarginLayoutParams.
            val layoutParams: ViewGroup.MarginLayoutParams =
                layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = ViewHelper.dp2px(13.3f)
            textSize = 14f
            setTextColor(Color.parseColor("#FFFFFFFF"))
            gravity = Gravity.CENTER
            stateListAnimator = null
            setBackgroundResource(R.drawable.btn_red)
            setText(R.string.vst_string_trading_sell)
            setOnClickListener {
                startActivity(Intent(this@TradingDetailsActivity, SellActivity::class.java))
            }
        }
    }

    /**
     * Putting the TransItem in extras makes a positive answer call buyTransItem with its transID.
     */
    private fun showConfirmDialog(transItem: TransItem) {
        dialog.setupConfig(
            DialogConfig(
                titleCharSequence = getString(
                    R.string.vst_string_trading_buy_confirm,
                    transItem.price,
                    GiftCache.getGift(transItem.productID)?.userName,
                    transItem.productCnt
                ),
                extras = transItem
            )
        )
        (CommonDialog.Companion).newInstance(false).showAllowStateLoss(
            supportFragmentManager, "ConfirmDialog"
        )
    }

    /**
     * Fills two labels from the master account: total coins and gold coins.
     */
    private fun updateCoin() {
        CommonBindingAdapters.htmlText(
            binding.currentCoin,
            getString(
                R.string.vst_string_trading_coin,
                MasterManager.getMaster().totalCoinCount
            )
        )
        CommonBindingAdapters.htmlText(
            binding.currentCoinPay,
            getString(
                R.string.vst_string_trading_coin_pay,
                MasterManager.getMaster().goldCoinCount
            )
        )
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Only message 40090003, registered in onCreate, triggers a coin label refresh.
        if (msg?.what == 40090003) {
            updateCoin()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0 when the extra is absent.
        productID = intent.getIntExtra("productID", 0)
        setContentView(R.layout.activity_trading_layout)

        registerMessages(40090003)
        // binding must already be set by onInflateContentView during setContentView, or this
        // access throws.
        binding.content.adapter = adapter
        viewModel.transList.observe(this) {
            // A null list is submitted as empty and shows the empty view. The sort indicator is
            // resynced to adapter.level after each submit.
            adapter.submit(it ?: emptyList())
            binding.emptyView.root.visibility = if (!it.isNullOrEmpty()) View.GONE else View.VISIBLE
            setSortIndicatorLevel(adapter.level)
        }
        viewModel.buyStatus.observe(this) {
            if (null == it) {
                return@observe
            }
            notifyBuySuccess(it)
        }
        viewModel.billStatus.observe(this) {
            // Bills whose transID is 0 are ignored.
            if (null != it && it.transID != 0L) {
                showConfirmDialog(it)
            }
        }
        viewModel.charge.observe(this) {
            // A null consume() result returns early. Only a true result opens the recharge dialog.
            val consume = it?.consume() ?: return@observe
            if (consume) {
                createChargeDialog()
            }
        }
        viewModel.processing.observe(this) {
            // The progress bar is visible only while processing equals 2.
            binding.waitingProgressbar.visibility = if (it != 2) View.GONE else View.VISIBLE
        }
        viewModel.refresh.observe(this) {
            // The swipe spinner shows only while refresh equals 1.
            binding.swipeRefreshLayout.isRefreshing = (it == 1)
        }

        dialog.action.observe(this) {
            // A true result dispatches on the extras type: Int 100 opens the coin shop and a
            // TransItem is bought. False abandons the bill for either dialog. Both branches end
            // with reset, and a null result skips everything.
            val consume = it?.consume() ?: return@observe
            if (consume) {
                dialog.config.value?.extras?.apply {
                    if (this is Int && this == 100) {
                        BuyCoinUI.startActivity(context)
                    }
                    if (this is TransItem) {
                        viewModel.buyTransItem(transID)
                    }
                }
            } else {
                viewModel.abandonBill()
            }
            dialog.reset()
        }
        LiveDataHub.getInstance().getChannel("deleteSellTransItemBus").observe(this) {
            // Only a non-zero Long id is handled. The delete is posted to the list, and the empty
            // view is rechecked afterwards.
            if (it is Long && it != 0L) {
                binding.content.post {
                    adapter.delete(it)
                }
                emptyView()
            }
        }
        // Assigned last, after every observer is registered.
        viewModel.productID = productID
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityTradingLayoutBinding.bind(contentView)
    }

    override fun onInitView() {
        setupActionBar()
        // Starts the indicator at level 1 until the first list arrives and syncs it to
        // adapter.level.
        setSortIndicatorLevel(1)
        // The spinner travels from -20 to 100 px, with scaling enabled.
        binding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_circle_color)
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.fetchTransList()
        }
        binding.sell.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                startActivity(
                    Intent(
                        this@TradingDetailsActivity,
                        TradingDetailsMineActivity::class.java
                    )
                )
            }
        })
        findViewById<View>(R.id.price)?.setOnClickListener {
            // Tapping the price header flips the adapter's order and updates the indicator to
            // match.
            adapter.reverse()
            setSortIndicatorLevel(adapter.level)
        }
        updateCoin()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate, so the list reloads after
        // returning from SellActivity or other screens.
        viewModel.refreshTransList()
    }

    override fun onInitData() {

    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, productId: Int) {
            context.startActivity(
                Intent(
                    context,
                    TradingDetailsActivity::class.java
                ).putExtra("productID", productId)
            )
        }
    }
}
