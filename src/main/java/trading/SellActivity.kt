/*
 * Runs a sell screen: the user picks a backpack item, enters a count and a price, and confirms in
 * a shared dialog before SellViewModel.sellTransItem is called. The view model's openBackpack
 * event slides the backpack pager in or out. Its confirm event builds a DialogConfig carrying the
 * product, and the dialog's action event triggers the sale. Text watchers on both editors run
 * updateInputStatus, which clamps the count and reports validity back to the view model. binding
 * is assigned in onInflateContentView, and every handler here reads it, so that must run before
 * any of them.
 */
package trading

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityMySellingBinding
import common.CommonBindingAdapters
import common.dialog.CommonDialog
import common.dialog.CommonDialogViewModel
import common.dialog.DialogConfig
import common.ui.BaseActivity2
import common.ui.HeaderMode
import app.device.ScreenUtils
import farm.ViewAnimations
import gift.cache.GiftLockerViewModel
import gift.model.GiftLocker

class SellActivity : BaseActivity2() {
    /**
     * All three view models are scoped to this activity and created on first access. Observers
     * registered in onCreate touch viewModel and dialog early.
     */
    private val viewModel: SellViewModel by lazy {
        ViewModelProvider(this).get(SellViewModel::class.java)
    }
    private val backpack: GiftLockerViewModel by lazy {
        ViewModelProvider(this).get(GiftLockerViewModel::class.java)
    }
    /**
     * showConfirmDialog writes the config into this view model, and the action observer reads that
     * config back to decide what to sell.
     */
    private val dialog: CommonDialogViewModel by lazy {
        ViewModelProvider(this).get(CommonDialogViewModel::class.java)
    }

    private lateinit var binding: ActivityMySellingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_selling)
        viewModel.confirm.observe(this, {
            // This only shows the dialog when a confirm event is pending and a product is loaded.
            // consume() marks the event handled, so the stored event replayed to this or a new
            // observer does not show it again.
            if (it.consume() == true && viewModel.product.value != null) {
                showConfirmDialog(viewModel.product.value!!)
            }
        })
        // Only a true action acts. The count and price are read again from the editors at this
        // moment, not taken from the dialog text.
        dialog.action.observe(this, {
            if (it != null && it.peekContent()) {
                dialog.config.value?.apply {//to judge confirmation
                    when (this.extras) {
                        is GiftLocker -> {
                            // Arguments are the product id, the count from the value editor and
                            // the price from the price editor. Both editors read as 0 when empty.
                            viewModel.sellTransItem(
                                    this.extras.productId,
                                    getIntValueOfEditor(binding.content.value),
                                    getIntValueOfEditor(binding.content.price),
                            )
                        }
                    }
                }
            }
        })
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        // Giving the layout the view model and this lifecycle owner lets its binding expressions
        // observe LiveData.
        binding = ActivityMySellingBinding.bind(contentView)
        binding.content.viewmodel = viewModel
        binding.content.lifecycleOwner = this
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onInitView() {
        setupActionBar()
        setupBackpack()
        // Both watchers re-run validation after every change, including the setText calls made by
        // minus, plus, the count clamp and zero stripping.
        binding.content.price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateInputStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        binding.content.value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateInputStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Never goes below 1. An empty editor reads 0, becomes -1, and is coerced to 1.
        binding.content.minus.setOnClickListener {
            binding.content.value.setText((getIntValueOfEditor(binding.content.value) - 1).coerceAtLeast(1).toString())
        }

        // Capped at the product's stock. With a stock of 5 and 5 in the editor, 6 is coerced back
        // to 5. Does nothing until a product is loaded.
        binding.content.plus.setOnClickListener {
            if (viewModel.product.value != null) {
                binding.content.value.setText(viewModel.product.value!!.productCount
                        .coerceAtMost(getIntValueOfEditor(binding.content.value) + 1).toString())
            }
        }
    }

    override fun onInitData() {

    }

    private fun setupActionBar() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE)
        header.rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        header.titleView.apply {
            setText(R.string.vst_string_trading_sell_details)
        }
        header.leftButton.apply {
            setImageResource(R.drawable.ic_back)
            setOnClickListener {
                // The back arrow first closes an open backpack, and finishes the activity only
                // when the backpack was already hidden.
                if (!closeBackpack()) {
                    finish()
                }
            }
        }
    }

    /**
     * Returns true when it handled back by starting the hide animation.
     */
    private fun closeBackpack(): Boolean {
        if (binding.farmBackpack.root.visibility == View.VISIBLE) {
            hideView(binding.farmBackpack.root)
            return true
        }
        return false
    }

    private fun hideView(view: View) {
        ViewAnimations.slideOutAndHide(view)
    }

    private fun showView(view: View) {
        ViewAnimations.slideInAndShow(view)
    }

    /**
     * The backpack starts hidden. Tapping its root overlay or its close button slides it out.
     */
    fun setupBackpack() {
        binding.farmBackpack.apply {
            this.root.visibility = View.GONE
            this.root.setOnClickListener {
                hideView(binding.farmBackpack.root)
            }
            this.closeBtn.setOnClickListener {
                hideView(binding.farmBackpack.root)
            }
            this.viewpager.adapter = BackpackPager(supportFragmentManager)
            this.viewpager.apply {
                // Screen width minus two 10dp margins and (ColumnNum - 1) 10dp gaps, split across
                // the columns. At 3x density (10dp = 30px) on a 1080px screen: (1080 - 30 - 30 -
                // 90) / 4 ≈ 232.
                val itemWidth = (ScreenUtils.getScreenWidth(context)
                        - ViewHelper.dp2px(10f)
                        - ViewHelper.dp2px(10f)
                        - ViewHelper.dp2px(10f) * (ColumnNum - 1)) / ColumnNum
                // ShowCowNum rows of one item plus a 10dp gap each, plus 16dp and 10dp. Continuing
                // the example: 4 * (232 + 30) + 48 + 30 = 1126px.
                val viewpagerHeight = ShowCowNum * (itemWidth + ViewHelper.dp2px(10f)) + ViewHelper.dp2px(16f) + ViewHelper.dp2px(10f)
                val layoutParams = this.layoutParams
                layoutParams.height = viewpagerHeight
                this.layoutParams = layoutParams
            }
        }
        // peekContent does not consume the event, so a replayed true calls openBackpack again. The
        // GONE check there stops it from reopening or refetching.
        viewModel.openBackpack.observe(this, {
            if (it.peekContent()) {
                openBackpack()
            } else
                closeBackpack()
        })
    }

    /**
     * The keyboard is hidden first. Resetting to page 0, subscribing and fetching lockers happen
     * only when the backpack goes from hidden to shown.
     */
    private fun openBackpack() {
        hideSoftKeyBoard()
        if (binding.farmBackpack.root.visibility == View.GONE) {
            binding.farmBackpack.viewpager.currentItem = 0
            showView(binding.farmBackpack.root)
            backpack.subscribeMasterEvents()
            backpack.fetchLockers()
        }
    }

    /**
     * A tap outside the focused EditText clears its focus and hides the keyboard. The event is
     * still passed on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (focusView is EditText) {
                val outRect = Rect()
                focusView.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focusView.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focusView.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Consumes the back key-down only when it actually closed the backpack. onBackPressed applies
     * the same rule for back presses that arrive there.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (closeBackpack()) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        if (!closeBackpack())
            super.onBackPressed()
    }

    private fun showConfirmDialog(product: GiftLocker) {
        // The fee line is 5% of the price, truncated, with results of 0 or 1 shown as 0. A price
        // of 100 gives 5, a price of 30 gives 1 and shows 0, and a price of 19 gives 0. The
        // product goes in extras so the action observer recognises it as a GiftLocker.
        dialog.setupConfig(
                DialogConfig(
                        CommonBindingAdapters.htmlText(getString(R.string.vst_string_trading_sell_confirm,
                                getIntValueOfEditor(binding.content.price), product.product?.name, getIntValueOfEditor(binding.content.value))
                        ),
                        extrasSubContent = true,
                        extrasSubContentValue = getIntValueOfEditor(binding.content.price).run {
                            (this * 0.05).toInt()
                        }.let { if (it <= 1) 0 else it },
                        extras = product
                )
        )
        (CommonDialog.Companion).newInstance(false).showAllowStateLoss(supportFragmentManager, "ConfirmDialog")
    }

    /**
     * containsMatchIn searches anywhere in the text. reg matches any text holding a nonzero digit,
     * and codi0Reg matches a zero followed by more digits.
     */
    val reg = Regex("[1-9]\\d*")
    val codi0Reg = Regex("0\\d+")
    /**
     * Text with any nonzero digit is parsed whole, so "07" gives 7. A run of zeros such as "00"
     * has its first char dropped and written back as "0", and 0 is returned. That write fires the
     * watchers again, so the zeros shrink one per pass. Empty text gives 0.
     */
    private fun getIntValueOfEditor(text: EditText, strict: Boolean = false): Int {
        val value = text.text.toString()
        val intValue = if (reg.containsMatchIn(value)) {
            value.toInt()
        } else if (codi0Reg.containsMatchIn(value)) {
            val newVal = value.subSequence(1, value.length)
            text.setText(newVal)
            newVal.toString().toInt()
        } else
            0
        return intValue
    }

    /**
     * An editor holding 0 is marked selected. The cursor is moved to the end so it stays after the
     * last digit when the text was rewritten by code.
     */
    private fun updateInputStatus() {
        val price = getIntValueOfEditor(binding.content.price, true)
        val cnt = getIntValueOfEditor(binding.content.value, true)
        binding.content.price.isSelected = price == 0
        binding.content.value.isSelected = cnt == 0
        binding.content.price.apply {
            setSelection(text?.length ?: 0)
        }
        binding.content.value.apply {
            setSelection(text?.length ?: 0)
        }
        // A count above stock is rewritten to the stock, which re-fires the watchers; with a stock
        // of 3, typing 12 becomes 3. Input counts as valid only when price and count are both
        // positive, and nothing is reported until a product is loaded.
        if (viewModel.product.value != null) {
            if (cnt > viewModel.product.value!!.productCount) {
                binding.content.value.setText(viewModel.product.value!!.productCount.toString())
            }
            viewModel.inputStatus(price > 0 && cnt > 0)
        }

    }

    /**
     * ColumnNum is the number of pager columns and ShowCowNum the number of visible rows, both
     * used to size the backpack pager.
     */
    companion object {
        const val ColumnNum = 4
        const val ShowCowNum = 4
    }
}
