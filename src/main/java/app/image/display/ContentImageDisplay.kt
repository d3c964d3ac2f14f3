/*
 * Shows privilege images in proxy image views and loads bubble bitmaps through a BubbleIconWorker.
 * showImage and showRoundImage both go through bindImage, which tags the view with the privilege
 * id, holds it weakly and observes ItemCache. Results reach displayOnUi on the UI thread, which
 * draws only if loading succeeded, the view is alive and its tag still matches. loadBubbleImage is
 * not bound to a view: it builds a key from the bubble type and hands the result to the caller's
 * callback. The trailing methods are other names for showImage.
 */
package app.image.display

import android.graphics.Bitmap
import android.net.Uri
import app.webapi.BubbleRepository
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.graphics.ImageOptions
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import app.image.FrescoWebImageEngine
import java.lang.ref.WeakReference
import privilege.bubble.cache.ItemCache
import privilege.model.PrivilegeInfo
import privilege.bubble.BubbleIconWorker

/**
 * 气泡图片显示
 *
 */
class ContentImageDisplay {

    private val imageLoader = BubbleIconWorker()
    /**
     * The placeholder and the failure image are the same drawable, so a pending load and a failed
     * one look alike; images fade in over 100.
     */
    private val displayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    /**
     * A 4.5dp radius converted to pixels; only showRoundImage applies it.
     */
    private val roundParams = RoundParams(radius = ViewHelper.dp2px(4.5f).toFloat())

    private fun onImageReady(imageViewRef: WeakReference<WebImageProxyView>, owner: ContentImageDisplay, loaded: Boolean, privilegeId: Int, info: PrivilegeInfo?) {
        Dispatcher.runOnUiThread { displayOnUi(loaded, imageViewRef, privilegeId, info, owner) }
    }

    private fun displayOnUi(loaded: Boolean, imageViewRef: WeakReference<WebImageProxyView>, privilegeId: Int, info: PrivilegeInfo?, owner: ContentImageDisplay) {
        if (loaded) {
            val view = imageViewRef.get()
            if (view != null) {
                // Matches the id stored by bindImage, so a view rebound to another privilege
                // ignores this older result.
                val tagId = view.getTag(67108864) as Int
                if (tagId == privilegeId) {
                    // For example, privilegeId 12 with iconUrl "a.png" gives the key "12_p_a.png",
                    // which BubbleRepository.resolveUrl turns into the URL.
                    val uri = Uri.parse(BubbleRepository.resolveUrl("${privilegeId}_p_${info!!.iconUrl}"))
                    FrescoWebImageEngine.INSTANCE.presenter.display(uri, view, owner.displayOptions)
                }
            }
        }
    }

    private fun bindImage(privilegeId: Int, imageView: WebImageProxyView) {
        // 记录当前绑定的id，回调时校验视图未被复用
        imageView.setTag(67108864, privilegeId)
        val ref = WeakReference(imageView)
        val owner = this
        ItemCache.observeItem(privilegeId) { loaded, key, data ->
            onImageReady(ref, owner, loaded, key, data)
        }
    }

    fun showImage(privilegeId: Int, imageView: WebImageProxyView) {
        bindImage(privilegeId, imageView)
    }

    fun showRoundImage(privilegeId: Int, imageView: WebImageProxyView) {
        // Set before binding so that it is already in place when the image arrives; showImage does
        // not touch roundParams, so a view keeps whatever it already had.
        imageView.roundParams = roundParams
        bindImage(privilegeId, imageView)
    }

    /**
     * 加载气泡图片
     *
     * @param bubbleBean 气泡数据
     * @param bubbleType 气泡类型
     * @param callback   图片加载回调
     */
    fun loadBubbleImage(bubbleBean: PrivilegeInfo, bubbleType: Int, callback: Callback<Bitmap>?) {
        val imageUrl: String
        val id = bubbleBean.privilegeId
        // Picks the key format from the type: 0 uses tip with _r_, 1 uses detail with _l_, 3 uses
        // iconUrl with _p_ (the same form displayOnUi uses), and any other value, 2 included, uses
        // code with _d_. For example, id 5, type 1 and detail "x" give "5_l_x".
        when (bubbleType) {
            0 ->                 //如果是气泡来则使用(资源服id+_r_+资源路径)作为key
                imageUrl = "${id}_r_${bubbleBean.tip}"

            1 ->                 //如果是气泡正文则使用(资源服id+_l_+资源路径)作为key
                imageUrl = "${id}_l_${bubbleBean.detail}"
            3 ->                 //工具条头像，使用iconUrl
                imageUrl = "${id}_p_${bubbleBean.iconUrl}"
            else -> imageUrl = "${id}_d_${bubbleBean.code}"
        }
        // Since the image view is ignored and null is passed, the bitmap is delivered only through
        // the callback, which is passed on as given, even when null.
        val options = ImageOptions.Builder().apply {
            isIgnoreImageView(true)
            onLoadEndCallback(callback)
        }.build()
        imageLoader.loadImage(imageUrl, null, options)
    }



    // ---- the names callers use for showImage ----

    fun displayImage(privilegeId: Int, imageView: WebImageProxyView) = showImage(privilegeId, imageView)

    fun displayOrnament(privilegeId: Int, imageView: WebImageProxyView) = showImage(privilegeId, imageView)

    fun loadImage(privilegeId: Int, imageView: WebImageProxyView) = showImage(privilegeId, imageView)

    fun showOrnamentImage(privilegeId: Int, imageView: WebImageProxyView) = showImage(privilegeId, imageView)
}
