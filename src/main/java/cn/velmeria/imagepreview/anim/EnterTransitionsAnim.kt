/*
 * Plays the enter transition for a preview page. When a start view is given, the host is made
 * fully transparent, and the animation is armed two ways: on the end view's next global layout, or
 * after a 300 ms fallback. Whichever fires first goes through onStartAnim, which removes both
 * triggers and calls startAnim. startAnim scales and translates endView so it covers the start
 * view's screen rect, then animates it back to identity. At the same time a ValueAnimator raises
 * the host alpha from 0 to 1 over the same duration. With a null startView the constructor
 * schedules nothing.
 */
package cn.velmeria.imagepreview.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.imagepreview.utils.PreviewUtil

/**
 * ## 动画
 * 进入动画：起始视图不为空时，渲染第0帧后开始执行进入动画，导入的是起始视图，目标视图
 * 不执行关闭过程
 */
class EnterTransitionsAnim @JvmOverloads constructor(
    private val hosting: IActivityHosting,
    private val startView: View?,
    private val endView: View,
    private var builder: ImagePreview.Builder,
    private val duration: Long = 200L,
    private val endCallback: (() -> Unit)? = null
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 未收到布局回调时，延迟启动动画作为保底
     */
    private val delayStart: Runnable = Runnable {
        onStartAnim()
    }
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    init {
        if (null != startView) {
            hosting.setAlpha(0f)
            // Hiding the host first keeps the full-size page from showing before the transition;
            // the listener waits for a layout pass so endView has real bounds when they are read.
            endView.viewTreeObserver.addOnGlobalLayoutListener(this)
            // 如果view未开始draw，无法获取 view的宽高的，延迟执行保底
            handler.postDelayed(delayStart, 300L)
        }
    }

    private fun onStartAnim() {
        // Both triggers are removed here, so the later one cannot start a second animation.
        handler.removeCallbacks(delayStart)
        endView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        startAnim()
    }

    /**
     * 开始执行进入预览过程
     * startView 为空的时候直接设置为不透明并结束
     */
    private fun startAnim() {
        var sView = startView ?: run {
            hosting.setAlpha(1.0f)
            return
        }
        val startRect = builder.getViewRect(sView) ?: PreviewUtil.getRectInScreen(sView)
        //  拿到目标需要执行 view的 rect
        val endRect: Rect = PreviewUtil.getRectInScreen(endView)
        //  执行view的左侧 top的差值
        val startLeft = startRect.left - endRect.left
        val startTop = startRect.top - endRect.top

        //  执行计算view size
        val startWR = startRect.width().toFloat()
        val endWR = endRect.width().toFloat()

        val startHR = startRect.height().toFloat()
        val endHR = endRect.height().toFloat()

        // A 100 px wide start over a 1080 px wide end gives xRate about 0.093; a zero end size
        // yields NaN or infinity, which checkFloatValue turns into 0.
        val xRate = startWR / endWR
        val yRate = startHR / endHR

        val scaleX = xRate.checkFloatValue(0f)
        val scaleY = yRate.checkFloatValue(0f)
        try {
            // A top-left pivot makes scaling shrink toward the corner that the translation already
            // placed, so scale and position stay independent.
            endView.pivotX = 0f
            endView.pivotY = 0f
            // 初始化设置view的 缩放比例，设置view的 初始位置
            endView.scaleX = scaleX
            endView.scaleY = scaleY
            endView.translationX = startLeft.toFloat()
            endView.translationY = startTop.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 开始执行回复view的 动画
        endView.animate().setDuration(duration)
            .scaleX(1f) //  回到视图做真实的缩放比例
            .scaleY(1f)
            .translationX(0f) //  执行位移回到真实位移移位置
            .translationY(0f)
            .start()

        //  从透明过度到不透明亚
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        // The alpha follows the same fraction and duration as the view animation, so the fade and
        // the zoom finish together.
        animator.addUpdateListener {
            val alpha = it.animatedValue as Float
            hosting.setAlpha(alpha)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                endCallback?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }


    /**
     * Returns defValue for NaN, either infinity, MAX_VALUE or MIN_VALUE, and returns the value
     * itself otherwise.
     */
    private fun Float.checkFloatValue(defValue: Float): Float =
        if (arrayOf(
                Float.NaN, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.MAX_VALUE, Float.MIN_VALUE
            ).contains(this)
        ) defValue else this

    override fun onGlobalLayout() {
        onStartAnim()
    }
}
