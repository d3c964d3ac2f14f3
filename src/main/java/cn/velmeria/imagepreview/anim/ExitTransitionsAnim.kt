/*
 * Plays the exit transition that shrinks the current preview page into the on-screen rect of
 * endView. The constructor decides the path. A null endView, an API level below 18, or an image
 * size that cannot be read calls denyCallback right away. Otherwise it stores the displayed image
 * size and waits for the next pre-draw. onPreDraw moves the child's scale and scroll onto the drag
 * helper, then startAnim animates a clip rect from the full helper to a crop with the target's
 * aspect. Scale, translation, outline corners and host alpha all follow the same fraction, and
 * endCallback runs on both end and cancel.
 */
package cn.velmeria.imagepreview.anim

import android.animation.Animator
import android.animation.RectEvaluator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.component.dragclose.FingerDragCloseHelper
import cn.velmeria.imagepreview.databinding.ItemImagePreviewBinding
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.imagepreview.utils.ImageUtil
import cn.velmeria.imagepreview.utils.PreviewUtil

class ExitTransitionsAnim(
    private val hosting: IActivityHosting,
    private var builder: ImagePreview.Builder,
    private var itemBinding: ItemImagePreviewBinding,
    private val endView: View?,
    private var previewData: PreviewData,
    private val resetOnCloseBefore: Boolean = true,
    private val duration: Long = 200L,
    private val denyCallback: () -> Unit,
    private val endCallback: () -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    // 使用 FingerDragCloseHelper，因为动画执行时使用到的 translationX，translationY，scaleX，scaleY 的初始数值
    private val startView: FingerDragCloseHelper = itemBinding.dragHelper

    private val imageView: BigImageView = itemBinding.imageView

    // 判断是否是长图
    private val isLongImage by lazy {
        // Resolved on first use, which is inside getImageViewDisplaySize during init; with no
        // current image file the page is treated as a normal image.
        val path = imageView.currentImageFile?.absolutePath
        if (path == null) {
            false
        } else {
            ImageUtil.isLongImage(path)
        }
    }

    // 图片显示的尺寸
    // 此尺寸为 FingerDragCloseHelper 使用 translationX，translationY，scaleX，scaleY 调整后的图片显示尺寸
    private lateinit var imageDisplaySize: Pair<Int, Int>

    init {
        // endView 为空，动画直接结束。执行 denyCallback()
        if (endView == null) {
            denyCallback()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 不支持 ObjectAnimator.ofObject 操作 View 的 clipBounds 属性的直接结束。执行 denyCallback()
            denyCallback()
        } else {
            // 获取 imageView 显示的图片的尺寸
            val size = getImageViewDisplaySize()
            if (size == null) {
                denyCallback()
            } else {
                imageDisplaySize = size
                // 在下一次绘制前开始执行动画
                startView.viewTreeObserver.addOnPreDrawListener(this)
                // Assigning the layout params again requests a new layout, which makes sure a
                // pre-draw pass actually comes to trigger onPreDraw.
                startView.layoutParams = startView.layoutParams as ViewGroup.LayoutParams
            }
        }
    }

    /**
     * 开始执行动画
     */
    private fun startAnim() {
        val endView = endView ?: return
        val start = getStartViewRect()
        val end = builder.getViewRect(endView) ?: PreviewUtil.getRectInScreen(endView)

        // 获取 FingerDragCloseHelper 使用 translationX，translationY，scaleX，scaleY 而产生的缩放
        val fingerScaleXOffset = startView.scaleX
        val fingerScaleYOffset = startView.scaleY
        val fingerTranslationXOffset = startView.translationX
        val fingerTranslationYOffset = startView.translationY

        // 得到动画执行时 FingerDragCloseHelper 图片原始显示尺寸和有缩放尺寸之间的缩放比例
        val scaleOffset = calculateScaleOffset(end)
        // 获取得到要执行的动画的 translationX，translationY 的偏移值
        val translationOffset = calculateTranslationOffset(start, end, fingerScaleYOffset * scaleOffset)
        // 得到动画执行时的转场图形裁切区域图形和最终裁切区域图形
        val clip = getClipBoundsRect(start, end)
        // 得到转场图形圆角裁切成员变量
        val transitionsViewRadius = previewData.transitionsViewRadius ?: builder.getTransitionsViewRadius()
        // 实例化自定义的圆角 ViewOutlineProvider 实现类
        val callback = AppCompatRadiusViewOutlineProvider(startView, transitionsViewRadius, false)

        // 得到动画执行前 FingerDragCloseHelper 的背景透明度
        val startBackgroundAlpha = hosting.getAlpha()

        // 开始执行动画
        val anim = ValueAnimator.ofObject(RectEvaluator(Rect()), clip.first, clip.second)
        anim.duration = duration
        anim.addUpdateListener {
            // 得到动画进度
            val progress = it.animatedFraction
            val rect = it.animatedValue as Rect
            // FingerDragCloseHelper 的 scaleX 和 scaleY 的缩放动画
            startView.scaleX = fingerScaleXOffset * (1 - (1 - scaleOffset) * progress)
            startView.scaleY = fingerScaleYOffset * (1 - (1 - scaleOffset) * progress)
            // FingerDragCloseHelper translationX 和 translationY 的位移动画
            startView.translationX = fingerTranslationXOffset + translationOffset.first * progress
            startView.translationY = fingerTranslationYOffset + translationOffset.second * progress
            startView.clipBounds = rect
            callback.setClipPercent(rect, it.animatedFraction)
            // The host fades from whatever alpha it had when the exit began, so a page already
            // dimmed by dragging reaches 0 with no jump.
            hosting.setAlpha(startBackgroundAlpha * (1 - progress))
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                endCallback()
            }

            override fun onAnimationCancel(animation: Animator) {
                endCallback()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.start()
    }

    /**
     * 计算要执行的缩放的缩放比
     */
    private fun calculateScaleOffset(end: Rect): Float {
        val imageDisplayWidth = imageDisplaySize.first
        val imageDisplayHeight = imageDisplaySize.second
        // Taking the larger ratio makes the scaled image cover the target in both directions, and
        // the clip rect then trims the excess. Example: a 1000x500 display into a 200x200 target
        // gives max(0.2, 0.4) = 0.4.
        return maxOf(
            end.width().toFloat() / imageDisplayWidth,
            end.height().toFloat() / imageDisplayHeight
        )
    }

    /**
     * 计算需要执行的动画的偏移值
     */
    private fun calculateTranslationOffset(
        start: Rect,
        end: Rect,
        imageScale: Float
    ): Pair<Float, Float> {
        val translationDx: Float
        val translationDy: Float
        if (isLongImage) {
            translationDx = end.centerX().toFloat() - start.centerX()
            // 长图在计算 translationDy 时要加上 imageHeightDiff / 2 的调整
            val imageHeightDiff = start.height() * imageScale - end.height()
            // Example: a start height of 2000 with imageScale 0.5 is 1000 px; against a 200 px
            // target the difference is 800, so dy gains 400.
            translationDy = end.centerY().toFloat() - start.centerY() + imageHeightDiff / 2
        } else {
            translationDx = end.centerX().toFloat() - start.centerX()
            translationDy = end.centerY().toFloat() - start.centerY()
        }
        return translationDx to translationDy
    }

    /**
     * 计算得到执行动画初始和终止位置指定的转场图片（起始图片）的可视区域图形和普通视图（目标元素）的可视区域图形
     */
    private fun getClipBoundsRect(start: Rect, end: Rect): Pair<Rect, Rect> {
        // Long images are cropped from the top, wider-than-tall images are cropped by a
        // height-derived scale, and everything else by a centered crop.
        val clip = when {
            isLongImage -> getClipBoundsRectByTopCenter(start, end)
            imageDisplaySize.first > imageDisplaySize.second -> getClipBoundsRectByWidthCenter(
                start,
                end
            )
            else -> getClipBoundsRectByCenterCrop(start, end)
        }
        return clip
    }

    /**
     * 获取得到执行动画开始时准备裁切的图形和执行完成后转场图形的可视区域图形。
     * 以上方中心为目标图形裁切点
     * 执行完成后转场图形的可视区域图形
     */
    private fun getClipBoundsRectByTopCenter(start: Rect, end: Rect): Pair<Rect, Rect> {
        // 得到执行动画开始时，转场图形的可视区域图形
        val startClipBoundsRect = Rect(0, 0, start.width(), start.height())

        // 得到目标视图的区域缩放比实现转场图形到目标区域
        val scale = minOf(
            startClipBoundsRect.width().toFloat() / end.width(),
            startClipBoundsRect.height().toFloat() / end.height()
        )
        // Example: a 1080x2000 start and a 200x200 target give scale min(5.4, 10) = 5.4, so the
        // end clip is 1080x1080. With dx 0 and dy 0 this is (0,0,1080,1080), the top square of the
        // page.
        val endWidth = end.width() * scale
        val endHeight = end.height() * scale
        val dx = (startClipBoundsRect.width() - endWidth) / 2
        // 结束图形顶部对齐，dy 直接使用 0
        val dy = 0f
        // 执行完成后转场图形的可视区域图形
        val endClipBoundsRect = Rect(
            dx.toInt(),
            dy.toInt(),
            (dx + endWidth).toInt(),
            (dy + endHeight).toInt()
        )

        return startClipBoundsRect to endClipBoundsRect
    }

    /**
     * 获取得到执行动画开始时准备裁切的图形和执行完成后转场图形的可视区域图形。
     * 以宽度中心为目标图形裁切点
     * 执行完成后转场图形的可视区域图形
     */
    private fun getClipBoundsRectByWidthCenter(start: Rect, end: Rect): Pair<Rect, Rect> {
        // 得到执行动画开始时，转场图形的可视区域图形
        val startClipBoundsRect = Rect(0, 0, start.width(), start.height())

        // 得到目标视图的区域缩放比实现转场图形到目标区域
        val scale = imageDisplaySize.second.toFloat() / startView.getTotalScaleY() / end.height()
        val endWidth = end.width() * scale
        val endHeight = end.height() * scale
        val dx = (startClipBoundsRect.width() - endWidth) / 2
        val dy = (startClipBoundsRect.height() - endHeight) / 2
        // 执行完成后转场图形的可视区域图形
        val endClipBoundsRect = Rect(
            dx.toInt(),
            dy.toInt(),
            (dx + endWidth).toInt(),
            (dy + endHeight).toInt()
        )

        return startClipBoundsRect to endClipBoundsRect
    }

    /**
     * 获取得到执行动画开始时准备裁切的图形和执行完成后转场图形的可视区域图形。
     * 以图片中心点为目标图形裁切点
     * 执行完成后转场图形的可视区域图形
     */
    private fun getClipBoundsRectByCenterCrop(start: Rect, end: Rect): Pair<Rect, Rect> {
        // 得到执行动画开始时，转场图形的可视区域图形
        val startClipBoundsRect = Rect(0, 0, start.width(), start.height())

        // 得到目标视图的区域缩放比实现转场图形到目标区域
        val scale = minOf(
            startClipBoundsRect.width().toFloat() / end.width(),
            startClipBoundsRect.height().toFloat() / end.height()
        )
        val endWidth = end.width() * scale
        val endHeight = end.height() * scale
        val dx = (startClipBoundsRect.width() - endWidth) / 2
        // Same scale as the top-centered case, but centered vertically: 1080x2000 against 200x200
        // gives dy (2000-1080)/2 = 460 and the clip (0,460,1080,1540).
        val dy = (startClipBoundsRect.height() - endHeight) / 2
        // 执行完成后转场图形的可视区域图形
        val endClipBoundsRect = Rect(
            dx.toInt(),
            dy.toInt(),
            (dx + endWidth).toInt(),
            (dy + endHeight).toInt()
        )

        return startClipBoundsRect to endClipBoundsRect
    }

    /**
     * 获取 imageView 显示的图片的尺寸
     */
    private fun getImageViewDisplaySize(): Pair<Int, Int>? {
        // 当执行卷长图流程，或动画执行前调用重置方法的时候，需要对 imageView 进行重置
        if (isLongImage || resetOnCloseBefore) {
            // This runs before the size is measured, so the factory's scale and the file read
            // below reflect the image view after this hook.
            builder.getImageViewFactory().onExitAnimBefore(imageView)
        }
        // 得到 imageView 的初始尺寸
        val path = imageView.currentImageFile?.absolutePath ?: return null
        val totalScaleX = startView.getTotalScaleX()
        val totalScaleY = startView.getTotalScaleY()
        val scale = builder.getImageViewFactory().getScale(imageView)
        val widthHeight = ImageUtil.getWidthHeight(path).let {
            // Example: a 2000x1000 file with factory scale 0.54 and total helper scale 1 gives
            // 1080x540.
            it[0] * scale * totalScaleX to it[1] * scale * totalScaleY
        }
        // 尺寸异常时返回 null
        return if (widthHeight.first > 0 && widthHeight.second > 0) {
            // A zero or negative side returns null, which makes init call denyCallback instead of
            // animating.
            widthHeight.run { first.toInt() to second.toInt() }
        } else {
            null
        }
    }

    /**
     * 获取得到 FingerDragCloseHelper 位移和滚动的结果
     */
    private fun getStartViewRect(): Rect {
        val startLeft = startView.translationX // 获取FingerDragCloseHelper的left值
        val startTop = startView.translationY // 获取FingerDragCloseHelper的top值
        val startRight = startLeft + startView.width // 获取FingerDragCloseHelper的right值
        val startBottom = startTop + startView.height // 获取FingerDragCloseHelper的bottom值
        // The rect comes from the helper's translation and unscaled size, so it sits relative to
        // its layout position rather than in screen coordinates.
        return Rect(
            startLeft.toInt(),
            startTop.toInt(),
            startRight.toInt(),
            startBottom.toInt()
        )
    }

    /**
     * 清除 logicView 层级的尺寸和缩放、位移，并重置它的尺寸缩放位移到实际显示的图片数据上
     */
    private fun resetViewState() {
        // logicView 需要进行重置的缩放倍数，位移，滚动的距离 scrollX，scrollY
        val logicView = startView.getChildView()
        val scrollX = startView.scrollX
        val scrollY = startView.scrollY
        val scaleX = logicView.scaleX
        val scaleY = logicView.scaleY
        // The child's scale moves to the helper. This overwrites any scale the helper had, and
        // startAnim then shrinks from this value.
        logicView.scaleX = 1f
        logicView.scaleY = 1f
        // 保持这个缩放倍数，保证后面手指释放时原始的缩放倍数和拖动执行动画
        startView.scaleX = scaleX
        startView.scaleY = scaleY
        // 重置 logicView 的位移、滚动到 logicView 可视区域图形的左上角。
        // 保证动画执行时，logicView 的左上角和发起转场动画的转场图片的左上角位于屏幕同一位置
        startView.scrollX = 0
        startView.scrollY = 0
        // Scrolling by s shifts the content left by s, and translating by -s shifts the view by
        // the same amount. Swapping one for the other keeps the content at the same screen spot
        // while the clip rect starts at (0,0).
        startView.translationX = -scrollX.toFloat()
        startView.translationY = -scrollY.toFloat()
    }

    override fun onPreDraw(): Boolean {
        // The listener is removed first so the animation is set up exactly once. Returning true
        // lets the current frame draw.
        startView.viewTreeObserver.removeOnPreDrawListener(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            resetViewState()
            startAnim()
        } else {
            denyCallback()
        }
        return true
    }


}
