/*
 * Wraps exactly one child view and lets the user drag it with a finger, moving the content by
 * scrolling this container and shrinking the child as it moves further vertically. A drag starts
 * only after the finger has moved vertically more than twice the touch slop since the down event,
 * and only while the listener permits both dragging and interception. When the finger lifts, a
 * vertical offset past the close threshold marks the view closed and reports the final offset and
 * scale to the listener; otherwise an animation brings offset and scale back to rest. The listener
 * also gets the vertical progress on every offset change.
 */
package cn.velmeria.imagepreview.component.dragclose

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import cn.velmeria.common.getScreenHeight
import kotlin.math.abs
import kotlin.math.max

/**
 * 实现手指拖动关闭
 */
class FingerDragCloseHelper : FrameLayout {

    companion object {
        private const val TAG = "FingerDragHelper"

        private const val DURATION = 200L   //默认视图恢复初始大小动画时长

        /**
         * Compared in pixels with the vertical offset when the finger lifts: only a downward
         * offset above 500 closes, unless upward close is enabled, in which case the absolute
         * value is used.
         */
        private const val MAX_CLOSE_Y = 500 //触发关闭的滑动距离阈值
    }

    /**
     * 拖动事件接口
     */
    interface OnFingerDragCloseListener {

        /**
         * 是否允许首次触摸事件拦截，拖动前触发
         *
         * @param event 触摸事件
         */
        fun allowInterceptTouchEvent(event: MotionEvent): Boolean

        /**
         * 是否允许拖动视图
         */
        fun enableDragClose(): Boolean {
            return true
        }

        /**
         * 是否允许向上拖动关闭视图
         */
        fun enableUpDragClose(): Boolean = false

        /**
         * 拖动最终结果，手指抬起后拖动视图最终结果
         *
         * @param tx 水平偏移
         * @param ty 垂直偏移
         * @param scale 缩放
         */
        fun onDragClose(tx: Float, ty: Float, scale: Float) = Unit

        /**
         * 拖动视图Y轴进度修改，拖动时进度改变
         *
         * @param percent 拖动进度
         */
        fun onChangedTranslationY(percent: Float) = Unit

    }

    /**
     * Set from the single child in onFinishInflate; every drag method and getter reads it, so the
     * view must be inflated with its one child before any touch or getter call.
     */
    private lateinit var mChildView: View

    /**
     * 触发滑动的最小距离
     */
    private val mTouchSlop by lazy { ViewConfiguration.getTouchSlop() }


    private var mLastTranslationX = 0f      //最后一次水平偏移值

    private var mLastTranslationY = 0f      //最后一次垂直偏移值

    private var mLastDownX = 0f             //最后一次按下 X 轴

    private var mLastDownY = 0f             //最后一次按下 Y 轴

    /**
     * Once true it is never cleared here, so after a close the view ignores all further drags and
     * interception.
     */
    private var mClosed = false

    /**
     * True from animation start until end or cancel; it blocks new drags so a touch cannot fight
     * the return animation.
     */
    private var mIsAnimating = false

    private var mDuration = DURATION        //视图复原动画时长

    private var mScale = 1f

    private var mTranslationX = 0f

    private var mTranslationY = 0f

    private var onFingerDragCloseListener: OnFingerDragCloseListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Exactly one child is required; zero or several children throw.
        if (childCount != 1) {
            throw IllegalArgumentException("$TAG, can only have one child view")
        }
        try {
            mChildView = getChildAt(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetState() {
        translation(0f, 0f)
        scale(1f)
        updateLastTranslation(0f, 0f)
    }

    /**
     * Example: with a touch slop of 8 px, a vertical move of 16 px still counts as slop and 17 px
     * does not.
     */
    private fun isTouchSlop(y: Float): Boolean {
        return abs(y) <= mTouchSlop * 2
    }

    /**
     * 是否允许拖动关闭
     */
    private fun enableDragClose() = !mClosed && onFingerDragCloseListener?.enableDragClose() == true && mChildView.visibility == VISIBLE && !mIsAnimating

    /**
     * 是否向上拖动关闭
     */
    private fun enableUpDragClose() = !mClosed && onFingerDragCloseListener?.enableUpDragClose() == true && mChildView.visibility == VISIBLE

    /**
     * 是否允许触摸事件拦截，默认允许拖动关闭生效才拦截
     * 外部可通过 [OnFingerDragCloseListener.allowInterceptTouchEvent] 修改是否拦截
     */
    private fun allowInterceptTouchEvent(event: MotionEvent) =
            !mClosed && onFingerDragCloseListener?.allowInterceptTouchEvent(event) == true


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var result = false
        ev?.let {
            if (enableDragClose()) {
                // ANDing action with actionMasked equals the masked action, so pointer index bits
                // are dropped.
                when (it.action and it.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        // Only vertical distance from the down point is checked, so a mostly
                        // horizontal move never triggers interception.
                        if (!isTouchSlop(it.rawY - mLastDownY) && allowInterceptTouchEvent(it)) result = true
                    }
                    // The down position is stored here because a child may receive the rest of the
                    // gesture, and later moves are measured from this point.
                    MotionEvent.ACTION_DOWN -> {
                        mLastDownX = it.rawX
                        mLastDownY = it.rawY
                    }
                }

            }
        }
        return result
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            //当前视图允许手指拖动时才拦截当前触摸事件
            if (enableDragClose()) {
                when (it.action and it.actionMasked) {
                    MotionEvent.ACTION_MOVE -> onTouchEventMove(it)
                    MotionEvent.ACTION_UP -> onTouchEventUp()
                    MotionEvent.ACTION_DOWN -> {
                        mLastDownX = it.rawX
                        mLastDownY = it.rawY
                    }
                }
            }
        }
        // Always consumes the event, even when dragging is disabled, so this view keeps receiving
        // the rest of the gesture.
        return true
    }

    private fun onTouchEventMove(event: MotionEvent) {
        // The offset is the finger's travel since the down event plus the stored earlier offset,
        // which resetState sets back to zero.
        val x = event.rawX - mLastDownX + mLastTranslationX
        val y = event.rawY - mLastDownY + mLastTranslationY
        translation(x, y)
        // Example: with a screen height of 2000 and y = 500, the child is scaled to 0.75.
        scale(translationYPercent(y))
    }

    private fun onTouchEventUp() {
        // With upward close disabled, a negative offset is never above the threshold, so an upward
        // drag always resets.
        val checked = if (!enableUpDragClose()) mTranslationY else abs(mTranslationY)
        if (checked > MAX_CLOSE_Y) onCloseTranslation()
        else onResetLocation()
    }

    private fun onCloseTranslation() {
        mClosed = true
        // mClosed is set before the callback so any touch arriving while the listener handles the
        // close is ignored.
        onFingerDragCloseListener?.onDragClose(mTranslationX, mTranslationY, mScale)
    }

    /**
     * 视图复原初始状态
     */
    private fun onResetLocation() {
        val va = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("x", mTranslationX, 0f),
                PropertyValuesHolder.ofFloat("y", mTranslationY, 0f),
                PropertyValuesHolder.ofFloat("scale", mScale, 1f)
        )
        va.duration = mDuration
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cancel forwards here and the animator then also calls end, so this guard lets
                // resetState run only once.
                if (mIsAnimating) {
                    resetState()
                    invalidate()
                }
                mIsAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)

            }

            override fun onAnimationStart(animation: Animator) {
                mIsAnimating = true
            }
        })

        va.addUpdateListener {
            val x = it.getAnimatedValue("x") as Float
            val y = it.getAnimatedValue("y") as Float
            val scale = it.getAnimatedValue("scale") as Float
            translation(x, y)
            scale(scale)
            // Tracks the animated offset as the base for later moves; resetState zeroes it when
            // the animation finishes.
            updateLastTranslation(x, y)
        }

        va.start()
    }

    /**
     * Y轴偏移百分比计算（相对屏幕高度）
     *
     * @param y Y 轴偏移
     */
    private fun translationYPercent(y: Float) =
            abs(y).let { if (it.isNaN()) 0f else 1f - it / context.getScreenHeight() }.let { if (it.isNaN()) 0f else max(0f, it) }


    fun setOnFingerDragCloseListener(fingerDragCloseListener: OnFingerDragCloseListener?) = apply {
        this.onFingerDragCloseListener = fingerDragCloseListener
    }

    fun getChildView() = mChildView

    /**
     * 最终视图在X轴的缩放值
     */
    fun getTotalScaleX() = scaleX * getChildView().scaleX

    /**
     * 最终视图在Y轴的缩放值
     */
    fun getTotalScaleY() = scaleY * getChildView().scaleY

    /**
     * 设置视图复原动画时长，需在拖动前设置生效
     */
    fun setDuration(duration: Long) = apply {
        // Read only when onResetLocation builds its animator, so a change affects the next return
        // animation, not one already running.
        this.mDuration = duration
    }

    private fun updateLastTranslation(tx: Float, ty: Float) {
        this.mLastTranslationX = tx
        this.mLastTranslationY = ty
    }

    private fun scale(scale: Float) {
        // A NaN request keeps the current scale, and negative values are clamped to 0.
        val value = max(0f, if (scale.isNaN()) mScale else scale)
        mChildView.scaleX = value
        mChildView.scaleY = value
        mScale = value
    }

    private fun translation(x: Float, y: Float) {
        // Scroll values are negated so the content moves in the finger's direction, and truncated
        // to whole pixels while the float offset is kept for later math.
        scrollX = -x.toInt()
        scrollY = -y.toInt()
        mTranslationX = x
        mTranslationY = y
        onFingerDragCloseListener?.onChangedTranslationY(translationYPercent(y))
    }

}
