/*
 * Shows sign-in progress as a bar and a day-count indicator that sits at the current position
 * along the bar, inside a card. The card width comes from a dimension resource when the view is
 * built, not from layout. setSignInDays asks SignInManager for a segment count and a unit index.
 * If that lookup gives null, the view is left unchanged. Otherwise the bar is sized to the
 * fraction unitNum / (segmentNum - 1) and the indicator is placed at the bar's end. When the index
 * reaches the last or the final position, the indicator is hidden and the bar fills the card
 * between its margins.
 */
package cn.velmeria.signin.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.util.component1
import androidx.core.util.component2
import app.AppState
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutSignInProgressBinding
import cn.velmeria.signin.manager.SignInManager
import common.log.LogUtil

class SignInProgressViewWithCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private companion object {
        const val TAG = "SignInProgressViewWithCard"
    }

    /**
     * Card width in pixels, used for all position math instead of the view's laid-out width.
     */
    private var mWidth = 0

    private val mViewBinding = LayoutSignInProgressBinding.bind(
        inflate(
            context,
            R.layout.layout_sign_in_progress,
            this
        )
    )

    private val mSignInIndicatorMargin = ViewHelper.dp2px(12f)

    private val mSignInProgressStartMargin = ViewHelper.dp2px(16f)
    private val mSignInProgressEndMargin = ViewHelper.dp2px(28f)

    /**
     * This runs after the property initializers above, so the binding and margins already exist.
     */
    init {
        init()
    }

    /**
     * An AT_MOST spec with the largest size a MeasureSpec can hold lets the view report its
     * natural width before any layout pass.
     */
    private fun getMeasureWidth(view: View): Int {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        )
        return view.measuredWidth
    }

    private fun init() {
        mWidth = resources.getDimensionPixelSize(R.dimen.sign_in_card_width)
    }

    private fun log(msg: String) {
        LogUtil.e2(TAG, msg)
    }

    fun setSignInDays(signedDays: Int, patchCount: Int) {
        // A null result returns early and keeps the previous state.
        val (segmentNum, unitNum) = SignInManager.calcSignedDayNum(signedDays) ?: return

        mViewBinding.currentProgress.visibility = VISIBLE
        mViewBinding.currentDays.visibility = VISIBLE

        mViewBinding.giftImage.setImageResource(R.drawable.ic_sign_in_gift)
        mViewBinding.currentDays.setBackgroundResource(R.drawable.ic_sign_in_days_bg)
        // The text is set before the indicator is measured, because its width depends on that
        // text.
        if (patchCount > 1) {
            mViewBinding.currentDays.text = AppState.getString(R.string.sign_in_patch)
        } else {
            mViewBinding.currentDays.text = signedDays.toString()
        }
        //设置签到当前在圈圈上的位置
        val lp: RelativeLayout.LayoutParams = mViewBinding.currentDays.layoutParams as RelativeLayout.LayoutParams
        val per = unitNum.toDouble() / (segmentNum - 1)
        val indicatorWidth = getMeasureWidth(mViewBinding.currentDays)
        // The 19 dp offset, the end margin and the indicator width are taken off, so an indicator
        // at fraction 1 still fits in the card.
        val progressWidth = mWidth - ViewHelper.dp2px(19f) - mSignInProgressEndMargin - indicatorWidth

        // For example, with segmentNum 7 and unitNum 3, per is 0.5; a 300 px progressWidth with a
        // 36 px margin gives 132 px, and the indicator's left margin is 168 px.
        val progressCurrWidth = ((per * (progressWidth - mSignInIndicatorMargin)).toInt())
        lp.setMargins(progressCurrWidth + mSignInIndicatorMargin, 0, 0, 0)
        log("sign in progress indicator width = $indicatorWidth")
        mViewBinding.currentDays.layoutParams = lp

        val lp1: RelativeLayout.LayoutParams = mViewBinding.currentProgress.layoutParams as RelativeLayout.LayoutParams
        lp1.width = progressCurrWidth
        mViewBinding.currentProgress.layoutParams = lp1
        val curr = unitNum + 1
        // This is true when unitNum is segmentNum - 1, which is also where per reaches 1.
        if (curr == segmentNum) {
            //说明是本周结束了
            mViewBinding.currentDays.visibility = GONE
            val lp2: RelativeLayout.LayoutParams = mViewBinding.currentProgress.layoutParams as RelativeLayout.LayoutParams
            lp2.width =
                mWidth - mSignInProgressStartMargin - mSignInProgressEndMargin
            mViewBinding.currentProgress.layoutParams = lp2
        }
        // This case replaces the fraction layout in the same way, and sets the gift image again.
        if (unitNum == segmentNum) {
            //说明是一周的最后一天
            mViewBinding.currentDays.visibility = GONE
            mViewBinding.giftImage.setImageResource(R.drawable.ic_sign_in_gift)
            val lp2: RelativeLayout.LayoutParams =
                mViewBinding.currentProgress.layoutParams as RelativeLayout.LayoutParams
            lp2.width =
                mWidth - mSignInProgressStartMargin - mSignInProgressEndMargin
            mViewBinding.currentProgress.layoutParams = lp2
        }
    }

}
