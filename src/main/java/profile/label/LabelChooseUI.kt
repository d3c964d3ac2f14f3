/*
 * Runs a label-picking screen that keeps two lists in step: a carousel menu of label groups
 * (circleMenu) and a horizontally paged list (labelGroup) built from the same groups. Picking a
 * carousel item scrolls the paged list. When the paged list settles, the carousel scrolls to the
 * matching group. Submitting needs at least one label in LabelManager and a network connection,
 * then calls viewModel.saveLabel. The result comes back through handleMessage, which closes the
 * dialog, shows a toast and may end the flow with finishAffinity. Two decorative circle images
 * spin forever in opposite directions until onDestroy cancels them.
 */
package profile.label

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiLabelChooseBinding

import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita

import common.config.UserSettings
import common.toast.ToastUtil
import common.ui.BaseActivity2
import common.ui.HeaderMode
import common.util.AnalyticsLogger

import kotlin.math.roundToInt

import profile.adapter.LabelGroupAdapter
import profile.adapter.LabelPageAdapter

import ui.recyclerview.circlemenu.CarouselLayoutManager
import ui.recyclerview.circlemenu.CircleMenuPostLayoutListener
import ui.recyclerview.circlemenu.CircleMenuScrollListener

import widget.YwHorizontalScrollView

class LabelChooseUI : BaseActivity2() {
    /**
     * Created lazily on first access through the vita library, with this activity as its single
     * owner.
     */
    private val viewModel by lazy { vita.with(VitaOwner.Single(this)).getViewModel<LabelChooseViewModel>() }
    private lateinit var binding: UiLabelChooseBinding
    /**
     * Kept so onDestroy can cancel the infinitely repeating rotations.
     */
    private var outerCircleAnimator: ValueAnimator? = null
    private var innerCircleAnimator: ValueAnimator? = null
    /**
     * The paged list's manager, assigned only in setupLabelGroup; until then scrollLabelGroup does
     * nothing because of the safe call.
     */
    private var layoutManager: LinearLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_label_choose)
    }

    /**
     * The rotations use ValueAnimator.INFINITE, so this is the only place they stop.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelOuterCircleAnimator()
        cancelInnerCircleAnimator()
    }

    /**
     * The right header button reads "skip" (set in onInitView); it logs an event and leaves
     * without saving any labels.
     */
    override fun onHeaderRightButtonClick(button: View?) {
        AnalyticsLogger.logTraceTemp(208)
        finishAffinity()
    }

    /**
     * Every other member reads binding, so this must run before any of them.
     */
    override fun onInflateContentView(contentView: View) {
        binding = UiLabelChooseBinding.bind(contentView)
    }

    override fun onInitData() {
        viewModel.groupsData.observe(this) {
            // consume() yields a group only once per event; the matching carousel item is then
            // found by groupId and redrawn.
            it?.consume()?.let { group ->
                val index = viewModel.getGroups().indexOfFirst { item -> item.groupId == group.groupId }
                // A group not in the current list is ignored rather than passing -1 to
                // notifyItemChanged.
                if (index < 0) {
                    return@let
                }
                binding.circleMenu.adapter?.notifyItemChanged(index)
            }
        }

        // Seeds the submit button's activated state from labels already held by LabelManager;
        // postValue delivers it asynchronously to the observer below.
        viewModel.hasSelection.postValue(!LabelManager.INSTANCE.labelList.isEmpty())
        viewModel.hasSelection.observe(this) {
            binding.btnSubmit.isActivated = it ?: false
        }
    }

    override fun onInitView() {
        // These are the two message codes that handleMessage reacts to.
        registerMessages(40030052, 40030001)
        initHeader(HeaderMode.ICON, HeaderMode.NONE, HeaderMode.TEXT)
        header.getRightTextView().setText(R.string.skip)
        header.getRightTextView().setTextColor(resources.getColor(cn.velmeria.lmkit.R.color.sub_content))

        binding.btnSubmit.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                AnalyticsLogger.logTraceTemp(209)
                submitLabels()
            }
        })

        // Posting defers setup until after layout, so setupLabelGroup reads real view positions
        // (bottomGuideLine.top - top).
        binding.btnSubmit.post {
            initCircleMenuAndGroup()
        }

        // The animations read measuredWidth and measuredHeight, so they start half a second later,
        // once the circles are measured.
        handler.postDelayed({
            startCircleAnimations()
        }, 500)
    }

    /**
     * Returns early with a toast if nothing is chosen or the network is down; otherwise the
     * waiting dialog stays up until handleMessage dismisses it.
     */
    private fun submitLabels() {
        if (LabelManager.INSTANCE.labelList.isEmpty()) {
            ToastUtil.showMessage(R.string.must_choose_some_labels)
            return
        }

        if (showNetworkUnavailableIfNeed()) {
            return
        }

        showWaitingDialog(R.string.common_submitting)
        viewModel.saveLabel()
    }

    /**
     * Width is trackWidth * scrollRange / scrollOffset, never below 2 * minWidth; e.g. track 180,
     * range 300, offset 900 gives 60. A zero scrollOffset divides by zero, which the caller's
     * guard prevents.
     */
    fun computeThumbWidth(trackWidth: Int, minWidth: Int, scrollRange: Int, scrollOffset: Int): Int {
        val minThumbWidth = 2 * minWidth
        val thumbWidth = (trackWidth * scrollRange.toFloat() / scrollOffset).roundToInt()
        return if (thumbWidth < minThumbWidth) minThumbWidth else thumbWidth
    }

    /**
     * Maps position onto the free track: with track 180 and thumb 60, the free length is 120.
     * Offset 900 and range 300 give a divisor of 600, so position 300 yields 60. The result is
     * capped at 120 but has no lower bound.
     */
    fun computeThumbOffset(trackWidth: Int, thumbWidth: Int, scrollRange: Int, scrollOffset: Int, position: Int): Int {
        val basicTrackLength = trackWidth - thumbWidth
        val offset = (basicTrackLength * position.toFloat() / (scrollOffset - scrollRange)).roundToInt()
        return if (offset > basicTrackLength) basicTrackLength else offset
    }

    /**
     * A 40030001 message carries its status in arg1; only status 0 marks success and closes the
     * screen.
     */
    override fun handleMessage(message: Message?): Boolean {
        when (message?.what) {
            40030052 -> {
                dismissWaitingDialog()
                showToast(R.string.profile_label_set_success)
                finishAffinity()
            }
            40030001 -> {
                dismissWaitingDialog()
                when (message.arg1) {
                    0 -> {
                        // Clears the first-entry flag only after a successful save, so a failed
                        // save keeps it set.
                        UserSettings.setLabelFristEnterTag(false)
                        showToast(R.string.profile_save_label_success)
                        finishAffinity()
                    }
                    1020047 -> {
                        // 含有敏感词汇
                        ToastUtil.showNotice(R.string.common_contain_sensitive_word)
                    }
                    else -> {
                        showToast(R.string.profile_save_label_fail)
                    }
                }
            }
        }
        // Returns false in every case, including codes handled above.
        return false
    }

    private fun cancelOuterCircleAnimator() {
        outerCircleAnimator?.cancel()
        outerCircleAnimator = null
    }

    private fun cancelInnerCircleAnimator() {
        innerCircleAnimator?.cancel()
        innerCircleAnimator = null
    }

    private fun initCircleMenuAndGroup() {
        setupCircleMenu()
        setupLabelGroup()
    }

    private fun setupCircleMenu() {
        val groups = viewModel.getGroups()
        // Falls back to 1 so the modulo and the multiples of realSize below never use zero.
        val realSize = if (groups.isNotEmpty()) groups.size else 1

        binding.circleMenu.also { circleMenu ->
            val layoutManager = CarouselLayoutManager(context, 0, true).also {
                it.setPostLayoutListener(CircleMenuPostLayoutListener(0.5f))
            }
            circleMenu.layoutManager = layoutManager
            // Disable item animations
            val itemAnimator = DefaultItemAnimator().also {
                it.supportsChangeAnimations = false
                it.moveDuration = 0L
                it.changeDuration = 0L
            }
            circleMenu.itemAnimator = itemAnimator
            circleMenu.addOnScrollListener(CircleMenuScrollListener())
            // A carousel selection scrolls the paged list; setupCircleMenu runs before
            // setupLabelGroup, so the field it uses may still be null at this point.
            layoutManager.selectItem {
                scrollLabelGroup(realSize, it)
            }
            circleMenu.adapter = LabelGroupAdapter(groups, object : LabelGroupAdapter.OnGroupClickListener {
                override fun onGroupClick(position: Int) {
                    // The bounds check guards the analytics lookup only; the scroll below runs for
                    // any position.
                    if (position in groups.indices) {
                        AnalyticsLogger.logTextEvent(groups[position].groupName, 2, 2)
                    }

                    // Tapping the already-selected item does nothing.
                    if (position != layoutManager.selectedPos) {
                        circleMenu.smoothScrollToPosition(position)
                    }
                }
            })
        }
    }

    private fun scrollLabelGroup(realSize: Int, position: Int) {
        // Offsets by realSize * 1000 so the target matches the paged list's far-from-zero start;
        // e.g. realSize 5, position 2 gives 5002, and 5002 % 5 is 2 again.
        layoutManager?.scrollToPosition(position + realSize * 1000)
    }

    private fun setupLabelGroup() = binding.labelGroup.run {
        val layoutManager = LinearLayoutManager(this@LabelChooseUI.context, LinearLayoutManager.HORIZONTAL, false)
        this@run.layoutManager = layoutManager
        val groups = viewModel.getGroups()
        val realSize = if (groups.isNotEmpty()) groups.size else 1
        // The third argument is the vertical distance from this list's top to bottomGuideLine,
        // valid only because setup runs after layout.
        val adapter = LabelPageAdapter(groups, viewModel, binding.bottomGuideLine.top - top, object : YwHorizontalScrollView.OnScrollChangeListener {
            override fun onScrollChange(offset: Int, scrollLength: Int, range: Int) = with(binding.scrollThumb) {
                // Skips both equal-length and zero-length cases, which would divide by zero in
                // computeThumbOffset or computeThumbWidth.
                if (scrollLength == 0 || scrollLength == range) {
                    return@with
                }
                val thumbWidth = computeThumbWidth(ViewHelper.dp2px(60f), 0, range, scrollLength)
                val offsetX = computeThumbOffset(ViewHelper.dp2px(60f), thumbWidth, range, scrollLength, offset)
                left = offsetX
                right = offsetX + thumbWidth
            }
        })
        this@run.adapter = adapter
        this@LabelChooseUI.layoutManager = layoutManager

        // Snaps to one page at a time, so the first visible item below is the current page once
        // scrolling stops.
        PagerSnapHelper().attachToRecyclerView(this@run)

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Maps the page back to a group index, e.g. realSize 5 and page 5003 give carousel
                // item 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    binding.circleMenu.smoothScrollToPosition(pos % realSize)

                    // Looks up the view tagged with the page position; a null result, when no view
                    // carries that tag, is skipped.
                    val horizontalScrollView: YwHorizontalScrollView? = recyclerView.findViewWithTag(pos)
                    horizontalScrollView?.resetScroll()
                }
            }
        })

        // Start far from position 0 so the list can be scrolled in both directions
        layoutManager.scrollToPosition(realSize * 1000)

    }

    /**
     * Centers the drawable inside the view with a matrix: view 300 and drawable 200 give a
     * translation of 50 on that axis.
     */
    private fun startOuterCircleAnimation() = binding.outerCircle.run {
        scaleType = ImageView.ScaleType.MATRIX
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val viewWidth = measuredWidth
        val viewHeight = measuredHeight
        val translateX = (viewWidth - intrinsicWidth) * 0.5f
        val translateY = (viewHeight - intrinsicHeight) * 0.5f
        val matrix = Matrix().apply {
            preTranslate(translateX, translateY)
        }
        imageMatrix = matrix

        // Animates the view's rotation property to -360 while the listener also rotates the image
        // matrix by the same animated value.
        val rotateAnimation = ObjectAnimator.ofFloat(this, "rotation", -360f).also { animator ->
            animator.addUpdateListener(RotateUpdateListener(imageMatrix, this, intrinsicWidth / 2f, intrinsicHeight / 2f, translateX, translateY))
        }

        // At 72000 ms per turn with a linear interpolator, the circle turns at a steady 5 degrees
        // per second.
        rotateAnimation.duration = 72000
        rotateAnimation.repeatCount = ValueAnimator.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.start()
        outerCircleAnimator = rotateAnimation
    }

    private fun startInnerCircleAnimation() = binding.innerCircle.run {
        scaleType = ImageView.ScaleType.MATRIX
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val viewWidth = measuredWidth
        val viewHeight = measuredHeight
        val translateX = (viewWidth - intrinsicWidth) * 0.5f
        val translateY = (viewHeight - intrinsicHeight) * 0.5f
        val matrix = Matrix().apply {
            preTranslate(translateX, translateY)
        }
        imageMatrix = matrix

        val rotateAnimation = ObjectAnimator.ofFloat(this, "rotation", 360f).also { animator ->
            animator.addUpdateListener(RotateUpdateListener(imageMatrix, this, intrinsicWidth / 2f, intrinsicHeight / 2f, translateX, translateY))
        }

        rotateAnimation.duration = 72000
        rotateAnimation.repeatCount = ValueAnimator.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.start()
        innerCircleAnimator = rotateAnimation
    }

    private fun startCircleAnimations() {
        startOuterCircleAnimation()
        startInnerCircleAnimation()
    }

    /**
     * Rebuilds the image matrix each frame, rotating about the drawable's center (dx, dy) and then
     * shifting by the same centering offsets used when the animation starts.
     */
    private class RotateUpdateListener(
            matrix: Matrix,
            private val imageView: ImageView,
            private val dx: Float,
            private val dy: Float,
            private val translateX: Float,
            private val translateY: Float
    ) : ValueAnimator.AnimatorUpdateListener {

        private val baseMatrix = Matrix(matrix)

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            val copyMatrix = Matrix(baseMatrix).apply {
                // setRotate sets the matrix outright, so each frame's angle is absolute rather
                // than added to the previous frame's.
                setRotate(value, dx, dy)
                postTranslate(translateX, translateY)
            }
            imageView.imageMatrix = copyMatrix
        }
    }

    companion object Launcher {

        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context is silently ignored.
            if (context != null) {
                context.startActivity(Intent(context, LabelChooseUI::class.java))
            }
        }

    }

}
