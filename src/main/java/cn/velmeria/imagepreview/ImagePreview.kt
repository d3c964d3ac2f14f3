/*
 * Keeps a process-wide map of preview configurations keyed by builder hash code, plus a fluent
 * Builder that collects images, transition views, gesture flags, durations, indicator classes and
 * listeners. Call initialize once with the Application: it stores the Application globally and
 * sets up BigImageViewer with a Fresco-backed loader. Builder.start checks the context, list and
 * index, then rejects builders already in the map and any start within 1500 of the previous one.
 * It then records where each transition view sits on screen and launches ImagePreviewActivity or a
 * custom action. start only checks the map; entries are added and removed through enter and exit,
 * and getBuilder finds them by getStackKey.
 */
package cn.velmeria.imagepreview

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import cn.velmeria.common.DrawableKt
import cn.velmeria.common.GlobalKt
import cn.velmeria.common.NumberKt
import cn.velmeria.imagepreview.component.bigimageview.BigImageViewer
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator
import cn.velmeria.imagepreview.component.frescoimageloader.FrescoImageLoader
import cn.velmeria.imagepreview.factory.DefaultImageViewFactory
import cn.velmeria.imagepreview.factory.FrescoImageViewFactory
import cn.velmeria.imagepreview.indicator.AbsShowIndicator
import cn.velmeria.imagepreview.indicator.DefaultShowIndicator
import cn.velmeria.imagepreview.listener.OnPreviewClickListener
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener
import cn.velmeria.imagepreview.listener.OnPreviewPageChangeListener
import cn.velmeria.imagepreview.model.ImageUri
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.model.PreviewList
import cn.velmeria.imagepreview.progress.DefaultLoadProgress
import cn.velmeria.imagepreview.ui.ImagePreviewActivity
import cn.velmeria.imagepreview.utils.PreviewUtil
import java.lang.ref.WeakReference
import java.util.Objects

object ImagePreview {

    /**
     * Keyed by Builder.getStackKey, so it holds at most one entry per key; enter on an existing
     * key replaces the stored builder.
     */
    private val stack = mutableMapOf<Int, Builder>()

    /**
     * Shared by every builder, so the start throttle is global: a second builder started within
     * the interval is ignored too.
     */
    private var lastPreviewTime: Long = 0L

    private const val SINGLE_CLICK_INTERVAL: Long = 1500L

    /**
     * When true, invalid state in start throws IllegalArgumentException instead of returning
     * silently, and getTransitionsViewByIndex fails fast on a null list.
     */
    private var DEBUG_MODE = false

    /**
     * 获取Builder
     * @param key  Builder.hashCode
     * */
    @JvmStatic
    fun getBuilder(key: Int): Builder? {
        // Returns null for a key that was never entered or has already been removed by exit.
        return stack[key]
    }

    /**
     * 进入
     * */
    @JvmStatic
    fun enter(builder: Builder) {
        stack[builder.getStackKey()] = builder
    }

    /**
     * 是否存在
     * */
    @JvmStatic
    fun exists(builder: Builder): Boolean {
        return stack[builder.getStackKey()] != null
    }

    /**
     * 退出
     * */
    @JvmStatic
    fun exit(builder: Builder?) {
        // A null builder is ignored, so callers may pass a possibly missing builder without
        // checking it first.
        builder ?: return
        stack.remove(builder.getStackKey())
    }

    /**
     * @param debug 调试模式
     * */
    @JvmStatic
    fun initialize(app: Application, debug: Boolean = false) {
        // The Application is stored before the image loader is built, so anything that reads the
        // global Application during loader setup already finds it.
        GlobalKt.setAPPLICATION(app)
        DEBUG_MODE = debug

        BigImageViewer.initialize(FrescoImageLoader.with(app))
    }

    /**
     * 大图预览
     *
     *      使用要点：
     *      ①、设置图片列表：
     *         1. setPreviewUrl 或者 setPreviewRes 或者 setPreviewData
     *              用于指定需要展示哪些图片资源
     *         2. 指定是否允许单击关闭 或者 指定是否允许下拉关闭
     *              这用于设置预览图的手势属性
     *
     *      ②、设置预览配置的监听回调：
     *         1. setOnPreviewPageChangeListener
     *              监听预览图滑动回调
     *         2. setOnPreviewLongClickListener
     *              监听预览图的长按回调
     *         3. setOnPreviewClickListener
     *              监听预览图的单击回调
     * */
    class Builder(ctx: Context) {

        /**
         * Stays null until one of the setPreview calls runs; start refuses to launch while it is
         * null or empty.
         */
        private var previewList: PreviewList? = null

        /**
         * Held weakly so a builder kept in the global map does not keep an Activity alive;
         * getContext returns null once the context is collected.
         */
        private var ctxWeakReference: WeakReference<Context>? = WeakReference(ctx)

        private var index = 0

        /**
         * The JVM getter is renamed because the private getViewRectMap function below would
         * otherwise have the same JVM signature as the property getter.
         */
        @get:JvmName("lazyViewRectMap")
        private val viewRectMap: MutableMap<View, Rect> by lazy { mutableMapOf() }

        private var imageViewFactory: DefaultImageViewFactory = FrescoImageViewFactory()

        private var transitionsViewRef: WeakReference<View>? = null

        /**
         * Null means no failure placeholder, and getFailureDrawable then returns null.
         */
        private var failurePlaceHolder: Int? = null

        private var transitionsViewRadius: Float = 0F

        private var progressIndicator: Class<out ProgressIndicator> = DefaultLoadProgress::class.java

        private var showIndicator: Class<out AbsShowIndicator>? = DefaultShowIndicator::class.java

        private var enableClickClose = true

        private var enableDragClose = true

        private var enableUpDragClose = true

        private var enterTransitionsDuration: Long = 200

        private var exitTransitionsDuration: Long = 200

        private var previewPageChangeListener: OnPreviewPageChangeListener? = null

        private var previewLongClickListener: OnPreviewLongClickListener? = null

        private var previewClickListener: OnPreviewClickListener? = null

        /**
         * The position is not bounds-checked here; start resets any index at or past the list size
         * to 0.
         */
        fun setIndex(position: Int): Builder {
            index = position
            return this
        }

        fun getIndex(): Int {
            return index
        }

        fun getPreviewList(): PreviewList? {
            return previewList
        }

        fun getImageViewFactory(): DefaultImageViewFactory {
            return imageViewFactory
        }

        fun getProgressIndicatorClass(): Class<out ProgressIndicator> {
            return progressIndicator
        }

        fun getShowIndicatorClass(): Class<out AbsShowIndicator>? {
            return showIndicator
        }

        fun getTransitionsViewRadius(): Float {
            return transitionsViewRadius
        }

        fun getEnterTransitionsDuration(): Long {
            return enterTransitionsDuration
        }

        fun getExitTransitionsDuration(): Long {
            return exitTransitionsDuration
        }

        fun getEnableClickClose(): Boolean {
            return enableClickClose
        }

        /**
         * Non-chaining twin of enableClickClose; both write the same flag.
         */
        fun setEnableClickClose(enable: Boolean) {
            enableClickClose = enable
        }

        fun getEnableDragClose(): Boolean {
            return enableDragClose
        }

        fun getEnableUpDragClose(): Boolean {
            return enableUpDragClose
        }

        fun enableClickClose(cls: Boolean): Builder {
            enableClickClose = cls
            return this
        }

        /**
         * Writes enableDragClose, the flag that getEnableDragClose reports.
         */
        fun enableDownDragClose(cls: Boolean): Builder {
            enableDragClose = cls
            return this
        }

        fun enableUpDragClose(cls: Boolean): Builder {
            enableUpDragClose = cls
            return this
        }

        fun setPreviewRes(resId: Int): Builder {
            return setPreviewRes(listOf(resId))
        }

        fun setPreviewUrl(url: String): Builder {
            return setPreviewUrl(listOf(url))
        }

        /**
         * Each pair becomes one item with the string as its url and the view as its
         * transitionsView. The new list replaces any list set earlier.
         */
        fun setPreviewUrlWithView(resList: List<Pair<String, View>>): Builder {
            val data = mutableListOf<PreviewData>()
            resList.forEach {
                data.add(PreviewData(origin = ImageUri(url = it.first)).apply { transitionsView = it.second })
            }
            return setPreviewData(data)
        }

        fun setPreviewResWithView(resList: List<Pair<Int, View>>): Builder {
            val data = mutableListOf<PreviewData>()
            resList.forEach {
                data.add(PreviewData(origin = ImageUri(drawableRes = it.first)).apply { transitionsView = it.second })
            }
            return setPreviewData(data)
        }

        fun setPreviewUrl(url: String, view: View): Builder {
            return setPreviewUrlWithView(listOf(Pair(url, view)))
        }

        fun setPreviewResWithView(resId: Int, view: View): Builder {
            return setPreviewResWithView(listOf(Pair(resId, view)))
        }

        fun setImageViewFactory(factory: DefaultImageViewFactory): Builder {
            this.imageViewFactory = factory
            return this
        }

        fun setProgressIndicator(cls: Class<out ProgressIndicator>): Builder {
            this.progressIndicator = cls
            return this
        }

        fun setShowIndicator(cls: Class<out AbsShowIndicator>?): Builder {
            this.showIndicator = cls
            return this
        }

        fun setTransitionsViewRadius(radius: Float): Builder {
            transitionsViewRadius = radius
            return this
        }

        fun setEnterTransitionsDuration(duration: Long): Builder {
            enterTransitionsDuration = duration
            return this
        }

        fun setExitTransitionsDuration(duration: Long): Builder {
            exitTransitionsDuration = duration
            return this
        }

        /**
         * A view set here takes precedence over the per-item transition view in
         * getEnterTransitionsView.
         */
        fun setTransitionsView(element: View): Builder {
            transitionsViewRef = WeakReference(element)
            return this
        }

        fun setOnPreviewPageChangeListener(l: OnPreviewPageChangeListener?): Builder {
            previewPageChangeListener = l
            return this
        }

        fun setOnPreviewLongClickListener(l: OnPreviewLongClickListener?): Builder {
            previewLongClickListener = l
            return this
        }

        fun setOnPreviewClickListener(l: OnPreviewClickListener?): Builder {
            previewClickListener = l
            return this
        }

        /**
         * These three setters write the same fields as the chaining setOnPreview variants but
         * return nothing.
         */
        fun setPreviewPageChangeListener(l: OnPreviewPageChangeListener?) {
            previewPageChangeListener = l
        }

        fun setPreviewLongClickListener(l: OnPreviewLongClickListener?) {
            previewLongClickListener = l
        }

        fun setPreviewClickListener(l: OnPreviewClickListener?) {
            previewClickListener = l
        }

        fun setFailurePlaceHolder(res: Int): Builder {
            this.failurePlaceHolder = res
            return this
        }

        /**
         * Every setPreviewData overload ends in the PreviewList version, so the last call wins and
         * replaces the whole list.
         */
        fun setPreviewData(previewData: PreviewData): Builder =
                setPreviewData(PreviewList(listOf(previewData)))

        /** 图片数据列表 */
        fun setPreviewData(previewList: List<PreviewData>): Builder =
                setPreviewData(PreviewList(previewList))

        /** 图片列表 */
        fun setPreviewData(previewList: PreviewList): Builder {
            this.previewList = previewList
            return this
        }

        /** 图片资源列表 */
        fun setPreviewRes(resList: List<Int>): Builder {
            val data = mutableListOf<PreviewData>()
            resList.forEach {
                data.add(PreviewData(origin = ImageUri(drawableRes = it)))
            }
            return setPreviewData(data)
        }

        /** 网络图片列表 */
        fun setPreviewUrl(urls: List<String>): Builder {
            val data = mutableListOf<PreviewData>()
            urls.forEach {
                data.add(PreviewData(origin = ImageUri(url = it)))
            }
            return setPreviewData(data)
        }

        fun getContext(): Context? {
            return ctxWeakReference?.get()
        }

        /**
         * Returns null until onStartBefore has recorded the view, and also for any view that was
         * not recorded.
         */
        fun getViewRect(view: View): Rect? {
            return getViewRectMap()[view]
        }

        fun getStackKey(): Int {
            // Uses the builder's own hashCode, so the same instance always maps to the same key in
            // the global map.
            return this.hashCode()
        }

        private fun getViewRectMap(): MutableMap<View, Rect> {
            return viewRectMap
        }

        fun getTransitionsView(): View? {
            return transitionsViewRef?.get()
        }

        fun getTransitionsViewByIndex(): View? {
            if (DEBUG_MODE) {
                // requireNonNull throws a NullPointerException with this message when the list is
                // missing in debug mode.
                Objects.requireNonNull(previewList, "ImagePreview, previewList is null")
            }
            // An index outside the list makes get throw; the exception is caught and printed, and
            // the method returns null.
            try {
                return previewList?.images?.get(NumberKt.getMinZero(getIndex()))?.transitionsView
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun getEnterTransitionsView(): View? {
            // The explicit transition view wins; for example, with no explicit view and index 2,
            // the third item's transitionsView is returned.
            return getTransitionsView() ?: getTransitionsViewByIndex()
        }

        fun getFailureDrawable(ctx: Context): Drawable? {
            val placeHolder = failurePlaceHolder ?: return null
            return DrawableKt.toDrawable(placeHolder, ctx)
        }

        fun getPreviewPageChangeListener(): OnPreviewPageChangeListener? {
            return previewPageChangeListener
        }

        fun getPreviewLongClickListener(): OnPreviewLongClickListener? {
            return previewLongClickListener
        }

        fun getPreviewClickListener(): OnPreviewClickListener? {
            return previewClickListener
        }

        /** 记录所有转场View在屏幕中的位置 */
        private fun onStartBefore() {
            // Collects the builder-level view first, then each item's view. The same view
            // appearing twice just overwrites its own map entry.
            val viewList = mutableListOf<View>()

            getTransitionsView()?.apply {
                viewList.add(this)
            }
            previewList?.images?.forEach {
                it.transitionsView?.apply {
                    viewList.add(this)
                }
            }

            // Cleared first so rectangles recorded by an earlier start do not linger for views
            // that are no longer in the list.
            getViewRectMap().clear()
            viewList.forEach {
                val rectInScreen = PreviewUtil.getRectInScreen(it)
                viewRectMap[it] = rectInScreen
            }
        }

        fun start() {
            start(null)
        }

        fun start(action: ((Context, Builder) -> Unit)? = null) {
            val context = getContext()
            if (context == null) {
                if (DEBUG_MODE) {
                    throw IllegalArgumentException("ImagePreview, context is null")
                }
                return
            }

            // A finishing Activity cannot host a new screen, so start quietly does nothing.
            if (context is Activity && context.isFinishing) {
                return
            }
            if (context is Activity) {
                // isDestroyed exists only from API 17, so the check is guarded by the SDK level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed) {
                    return
                }
            }

            // Covers both a null list and an empty one.
            if (previewList?.isNotEmpty() != true) {
                if (DEBUG_MODE) {
                    throw IllegalArgumentException("ImagePreview, images is empty")
                }
                return
            }

            // For example, with 3 images and index 5, debug mode throws; otherwise the index
            // becomes 0 and the preview opens on the first image.
            if (getIndex() >= previewList!!.size) {
                if (DEBUG_MODE) {
                    throw IllegalArgumentException("ImagePreview, index out of range")
                }
                setIndex(0)
            }
            // A builder already registered through enter is not started a second time.
            if (exists(this)) {
                if (DEBUG_MODE) {
                    throw IllegalArgumentException("ImagePreview, builder already exists")
                }
                return
            }

            // For example, with the previous start at 10000 and now 11000, the gap of 1000 is
            // under 1500, so the call returns. The timestamp only moves when a start passes, so
            // repeated taps do not keep extending the wait.
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastPreviewTime < SINGLE_CLICK_INTERVAL) {
                return
            }
            lastPreviewTime = currentTimeMillis

            // Positions are captured just before launch, after all checks, so rejected calls leave
            // the recorded rectangles unchanged and accepted ones use the current layout.
            onStartBefore()
            if (action != null) {
                // A supplied action fully replaces the Activity launch and receives the live
                // context and this builder.
                action(context, this)
            } else {
                ImagePreviewActivity.start(context, this)
            }
        }
    }

    /**
     * Shared tag constant under the library's name.
     */
    const val GLOBAL_TAG = "ImagePreview"
}
