/*
 * Plays a mount entrance animation inside a FrameLayout, either as an MP4 alpha video with a
 * bubble overlay or as an SVGA animation that carries the user's avatar. playAnim loads the
 * ornament by id on the IO dispatcher and rebuilds the animation info from the ornament's fields.
 * It then sends the MP4 path to MountsAnimController.playVideo, or loads a rounded avatar bitmap
 * and sends it to playSvga. Two holder objects sit between the players and the outside callbacks,
 * and each hides the whole layer when playback ends.
 */
package anim.mounts

import torvavan.EmptyPlayerAction
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import app.AppState
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ViewMountsAnimLayerBinding
import com.opensource.svgaplayer.SVGACallback
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.ScaleType
import common.avatar.AvatarManager
import common.log.LogUtil
import common.svga.SvgaFinishCallback
import app.image.FrescoWebImageEngine
import app.image.WebImageFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ornament.flight.OrnamentDbCache
import ornament.item.Ornament

class MountsAnimViewLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated mp4, svga and bubble views directly to this
     * layout.
     */
    private val viewBinding = ViewMountsAnimLayerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both holders are created once and handed to the controller only as WeakReferences, so these
     * fields keep them alive for the life of the layer.
     */
    private val alphaCallback = AlphaCallbackHolder()
    private val svgaCallback = SvgaCallbackHolder()
    /**
     * The default top margin is 40dp and stays in use unless the styled attribute overrides it.
     */
    private var bubbleTopMargin = ViewHelper.dp2px(40f)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MountsAnimViewLayer).apply {
            // Index 0 of the MountsAnimViewLayer styleable array; without it the 40dp default is
            // kept.
            bubbleTopMargin = getDimensionPixelSize(0, bubbleTopMargin)
            recycle()
        }
        // Runs after the attribute is read so the bubble gets the final margin.
        updateBubbleLayout()
    }

    private fun updateBubbleLayout() {
        // Existing FrameLayout params keep their gravity and only the top margin changes.
        // Otherwise new wrap-content params centred horizontally are created.
        val params = viewBinding.bubbleAnimView.layoutParams as? LayoutParams
            ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER_HORIZONTAL
            }
        params.topMargin = bubbleTopMargin
        viewBinding.bubbleAnimView.layoutParams = params
    }

    /**
     * These View extensions ignore their receiver and always act on the matching view in the
     * binding, so calling them on any view gives the same result.
     */
    private fun View.stopSvga() = viewBinding.svgaAnimView.stopAnimation()

    private fun View.stopMp4IfPlaying() = with(viewBinding.mp4AnimView) {
        if (isPlaying()) stopPlay()
    }

    /**
     * release() is stronger than stopPlay(): it is used when the MP4 player is torn down, not just
     * paused between animations.
     */
    private fun View.stopMp4() = viewBinding.mp4AnimView.release()

    private fun View.resetBubble() = viewBinding.bubbleAnimView.cancelAnimation()

    private fun hideBubbleView() = hideView(viewBinding.bubbleAnimView)

    private fun hideMp4View() = hideView(viewBinding.mp4AnimView)

    private fun hideSvgaView() = hideView(viewBinding.svgaAnimView)

    /**
     * Only VISIBLE views change to GONE; an INVISIBLE view is left as it is.
     */
    private fun hideView(v: View) {
        if (v.visibility == View.VISIBLE) {
            v.visibility = View.GONE
        }
    }

    private fun showView(v: View) {
        if (v.visibility == View.GONE || v.visibility == View.INVISIBLE) {
            v.visibility = View.VISIBLE
        }
    }

    /**
     * The MP4 view is stopped before it is released, and each view is stopped before it is hidden.
     */
    private fun resetAll() {
        viewBinding.run {
            mp4AnimView.stopMp4IfPlaying()
            mp4AnimView.stopMp4()
            hideMp4View()
            mp4AnimView.resetBubble()
            hideBubbleView()
            svgaAnimView.stopSvga()
            hideSvgaView()
        }
    }

    // 获取生命周期管理者
    private fun getLifecycleOwner(): LifecycleOwner? = (context as? LifecycleOwner) ?: run {
        // When this returns null, playEnterAnimation skips playVideo even though the layer has
        // already been shown.
        log("context is not a LifecycleOwner object!")
        null
    }

    private fun queryOrnament(id: Int, callback: (Ornament?) -> Unit) {
        // Main.immediate makes the caller's callback run on the main thread, and it runs without a
        // redispatch when the call is already on main.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            val resultPair = async(Dispatchers.IO) {
                suspendCoroutine<Pair<Boolean, Ornament?>> { cont ->
                    OrnamentDbCache.loadCached(id) { success, type, data ->
                        cont.resume(success to data)
                    }
                }
            }
            // Success with a null ornament is treated the same as failure, so the callback gets
            // null in both cases.
            resultPair.await().run {
                if (first && second != null) {
                    callback(second)
                } else {
                    callback(null)
                }
            }
        }
    }

    /**
     * Unlike the SVGA path, this only stops the MP4 player and does not release it, so the same
     * player instance is reused for the next video.
     */
    private fun playEnterAnimation(animInfo: MountsAnimInfo) = viewBinding.run {
        // 停止之前可能正在播放的动画
        svgaAnimView.stopSvga()
        hideSvgaView()
        mp4AnimView.stopMp4IfPlaying()
        hideMp4View()
        bubbleAnimView.resetBubble()
        // 显示容器
        showView(this@MountsAnimViewLayer)
        getLifecycleOwner()?.let {
            MountsAnimController.INSTANCE.playVideo(it, mp4AnimView, bubbleAnimView, animInfo, WeakReference(alphaCallback))
        }
    }

    /**
     * Waits for the disk-cache prefetch of the "xxs" avatar. A null result falls back to the
     * default failed-avatar drawable, and either bitmap then gets rounded corners.
     */
    private fun CoroutineScope.loadUserAvatar(userId: Int): Deferred<Bitmap> = async(Dispatchers.IO) {
        suspendCoroutine<Bitmap> { continuation ->
            AvatarManager.getAvatarUri(userId, "xxs").run {
                FrescoWebImageEngine.INSTANCE.prefetchImageToDiskCache(this, object : IWebImageDiskQueryListener<Bitmap> {
                    override fun onQueryResult(key: Bitmap?) {
                        if (key != null) {
                            continuation.resume(key)
                        } else {
                            continuation.resume(AppState.getDrawable(R.drawable.default_avatar_failed).toBitmap())
                        }
                    }
                })
            }
        }.run {
            FrescoHelper.getRoundedCornerBitmap(this)!!
        }
    }

    /**
     * Type 0 loads the avatar asynchronously and delivers it on the main thread. Type 1 reads the
     * small avatar from the disk cache synchronously on the calling thread. Any other type never
     * calls the callback.
     */
    private fun getAvatarBitmap(userId: Int, type: Int, callback: (Bitmap?) -> Unit) {
        if (type == 0) {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                callback(loadUserAvatar(userId).await())
            }
        } else if (type == 1) {
            callback(
                FrescoHelper.getBitmapFormDiskCache(
                    AvatarManager.getAvatarUriSmall(
                        userId
                    )
                ).run { FrescoHelper.getRoundedCornerBitmap(this) })
        }
    }

    /**
     * Here the MP4 player is fully released, because the SVGA view takes over the screen.
     */
    private fun playSvgaAnim(animInfo: MountsAnimInfo, type: Int) {
        // 停止动画
        stopMp4IfPlaying()
        stopMp4()
        resetBubble()
        stopSvga()
        // 显示容器
        showView(this)
        getAvatarBitmap(animInfo.userId, type) {
            // If no bitmap is returned, no SVGA is started.
            if (null != it) {
                MountsAnimController.INSTANCE.playSvga(viewBinding.svgaAnimView, animInfo, it, WeakReference(svgaCallback))
            }
        }
    }

    fun playAnim(animInfo: MountsAnimInfo, type: Int) {
        // If no ornament is found, nothing plays and the layer is left untouched.
        queryOrnament(animInfo.ornamentId) { ornament ->
            ornament?.run {
                // User fields come from the caller, while the id, name and both timestamps come
                // from the loaded ornament.
                MountsAnimInfo(
                    animInfo.userId, animInfo.userName, animInfo.wealth,
                    ornamentId, ornamentName, mp4Timestamp, svgaTimestamp
                ).apply {
                    // Status two is checked first, so an ornament with both statuses plays as MP4.
                    if (hasStatusTwo()) {
                        playEnterAnimation(this)
                    } else if (hasStatusOne()) {
                        playSvgaAnim(this, type)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Players are stopped and views hidden, but the layer's own visibility is left as it is;
        // reset() also hides the layer.
        resetAll()
    }

    // 重置 组件
    fun reset() {
        resetAll()
        hideView(this)
    }

    // 设置mp4动画回调
    // 同时只会显示一个动画，每次只能接受一个回调
    fun setPlayerAction(playerAction: IPlayerAction) {
        // Replaces any earlier action, so only the most recent caller is notified.
        alphaCallback.setPlayerAction2(playerAction)
    }

    // 设置svga动画回调
    fun setSVGACallback(callback: SVGACallback) {
        svgaCallback.setCallback(callback)
    }

    /**
     * Forwards SVGA events to a single callback set from outside.
     */
    inner class SvgaCallbackHolder : SvgaFinishCallback() {
        private var callback: SVGACallback? = null
        fun setCallback(c: SVGACallback?) {
            callback = c
        }

        override fun onFinished() {
            // The layer is hidden before the outside callback runs, so that callback already sees
            // the layer gone.
            hideView(this@MountsAnimViewLayer)
            callback?.onFinished()
        }

        /**
         * When no callback is set, the elvis operator yields Unit, so these overrides do nothing.
         */
        override fun onRepeat() = callback?.onRepeat() ?: Unit

        override fun onPause() = callback?.onPause() ?: Unit

        override fun onStep(frame: Int, percentage: Double) = callback?.onStep(frame, percentage) ?: Unit
    }

    /**
     * Forwards MP4 player events to one outside IPlayerAction. Events not overridden here fall
     * through to EmptyPlayerAction.
     */
    inner class AlphaCallbackHolder : EmptyPlayerAction() {
        private var playerAction: IPlayerAction? = null

        override fun endAction() {
            // 播放完隐藏容器
            hideView(this@MountsAnimViewLayer)
            playerAction?.endAction()
        }

        override fun startAction() {
            playerAction?.startAction()
        }

        override fun onVideoSizeChanged(startFrame: Int, endFrame: Int, scaleType: ScaleType) {
            playerAction?.onVideoSizeChanged(startFrame, endFrame, scaleType)
        }

        fun setPlayerAction2(action: IPlayerAction?) {
            playerAction = action
        }
    }

    private companion object {
        /**
         * Every message uses the class name as its log tag.
         */
        fun log(msg: String) {
            LogUtil.log("MountsAnimViewLayer", msg)
        }
    }
}
