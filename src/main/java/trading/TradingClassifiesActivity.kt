/*
 * Shows the trade list in a two-column grid with pull-to-refresh, an empty view and the user's
 * coin balances. The binding is lateinit and is used right after setContentView, so it relies on
 * onInflateContentView assigning it during that call. The view model's refresh and transList
 * LiveData drive the spinner, the adapter and the empty view, and onResume reloads the list.
 * Message 40090003 redraws the coin text. The header's right button opens the sell screen, and the
 * sell view opens the user's own trades.
 */
package trading

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTradingLayoutBinding
import common.CommonBindingAdapters
import common.ui.BaseActivity2
import common.ui.HeaderMode

class TradingClassifiesActivity : BaseActivity2() {
    private lateinit var binding: ActivityTradingLayoutBinding
    private val viewModel by lazy { ViewModelProvider(this)[TradingClassifiesViewModel::class.java] }
    private val adapter by lazy { TradingClassifiesAdapter() }

    private fun setupActionBar() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT)
        with(header) {
            rootView.setBackgroundColor(Color.WHITE)
            titleView.setText(R.string.vst_string_trading_title)
            leftButton.apply {
                setImageResource(R.drawable.ic_back)
                setOnClickListener { finish() }
            }
            rightButton.apply {
                // Sizes the right button as a fixed 56x28 dp button with a 13.3 dp right margin; a
                // null stateListAnimator removes the default press animation.
                layoutParams.width = ViewHelper.dp2px(56f)
                layoutParams.height = ViewHelper.dp2px(28f)
                textSize = 14f
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = ViewHelper.dp2px(13.3f)
                stateListAnimator = null
                setBackgroundResource(R.drawable.btn_red)
                setText(R.string.vst_string_trading_sell)
                setOnClickListener {
                    startActivity(Intent(this@TradingClassifiesActivity, SellActivity::class.java))
                }
            }
        }
    }

    /**
     * Reads both balances from the master at call time, so the text is stale until this runs
     * again; onInitView calls it once and handleMessage calls it for 40090003.
     */
    private fun updateCoin() {
        with(binding) {
            CommonBindingAdapters.htmlText(
                currentCoin,
                getString(R.string.vst_string_trading_coin, MasterManager.getMaster().totalCoinCount)
            )
            CommonBindingAdapters.htmlText(
                currentCoinPay,
                getString(R.string.vst_string_trading_coin_pay, MasterManager.getMaster().goldCoinCount)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trading_layout)
        // Subscribes to the same code that handleMessage answers by calling updateCoin.
        registerMessages(40090003)
        binding.content.apply {
            layoutManager = GridLayoutManager(this@TradingClassifiesActivity, 2)
            adapter = this@TradingClassifiesActivity.adapter
        }
        viewModel.refresh.observe(this) { refreshing ->
            binding.swipeRefreshLayout.isRefreshing = refreshing
        }
        viewModel.transList.observe(this) { list ->
            adapter.submit(list)
            // The empty view is visible only when the list has no items.
            binding.emptyView.root.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityTradingLayoutBinding.bind(contentView)
    }

    override fun onInitView() {
        setupActionBar()
        // The layout's own trading_header view is hidden, and the header set up above is used
        // instead.
        binding.root.findViewById<View>(R.id.trading_header).visibility = View.GONE
        binding.swipeRefreshLayout.apply {
            // Start and end offsets are raw pixels, not dp, so the spinner's travel differs across
            // screen densities.
            setProgressViewOffset(true, -20, 100)
            setColorSchemeResources(R.color.refresh_circle_color)
            setOnRefreshListener {
                // A pull calls fetchTransList, while onResume uses refreshTransList.
                viewModel.fetchTransList()
            }
        }
        binding.sell.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                this@TradingClassifiesActivity.startActivity(Intent(this@TradingClassifiesActivity, TradingDetailsMineActivity::class.java))
            }
        })
        updateCoin()
    }

    override fun onInitData() {
    }

    override fun handleMessage(msg: Message?): Boolean {
        when(msg?.what) {
            40090003 -> updateCoin()
        }
        // Always returns false, including for the handled code.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the screen comes back to the foreground, for example after
        // returning from the sell screen.
        viewModel.refreshTransList()
    }
}
