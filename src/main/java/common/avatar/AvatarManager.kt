/*
 * Loads user avatars and the head-wear ornaments drawn over them into image views, through
 * @JvmStatic entry points that Java and Kotlin callers share. Avatar calls stamp the view with the
 * user id, resolve a user card and build size-specific URLs. Ornament calls record the wanted id
 * on an OrnamentAvatarView and fetch the ornament through OrnamentDbCache. They then hop to the UI
 * thread and drop the result unless the view still wants that id. Static ornaments are shown as
 * web images and rescaled from the cached bitmap's size, while status-one ornaments play as SVGA
 * into a cache file named by an MD5 of the URL; when a user's current ornament is unknown, one
 * pending OrnamentLoadCallback per user waits in ornamentLoaders until dispatchLoadResult delivers
 * the id.
 */
package common.avatar

import android.animation.ObjectAnimator
import android.net.Uri
import android.util.SparseArray
import app.request.OrnamentRequests
import app.webapi.AvatarApi
import app.webapi.OrnamentRepository
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.graphics.CacheStat
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.pengpeng.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.e_2
import com.opensource.svgaplayer.h_2
import com.transitionseverywhere.utils.FloatProperty
import common.log.LogUtil
import common.ui.FriendUiHelper
import common.util.StoragePaths
import common.util.UserCardManager
import common.widget.OrnamentAvatarView
import app.AppState
import app.FileUtil
import image.view.WebImageProxyView
import app.image.FrescoWebImageEngine
import app.image.WebImageFacade
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ornament.flight.OrnamentCache
import ornament.flight.OrnamentDbCache
import ornament.shop.model.ItemDisplay
import ornament.shop.model.SelectionListener
import ornament.item.Ornament
import share.ShareFileUtils

object AvatarManager{

    /**
     * Runs the disk-cache size lookups of displayWebp and of the static branch of the
     * four-argument displayOrnamentAvatar off the main thread; each job switches to
     * Dispatchers.Main before touching views.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Fit-center template read only by displayOrnamentAvatar(view, uri), which sets
     * autoPlayAnimation on the result of copy() rather than on this field.
     */
    private val defaultOptions = DisplayOptions(DisplayScaleType.FIT_CENTER)

    /**
     * A null card draws nothing. The card's file name and the requested format build the URL. For
     * format "l" a second URL with format "s" for the same file becomes the low-res placeholder;
     * for every other format an empty string tells displayAvatarWithFallback to skip the
     * placeholder.
     */
    private fun displayAvatarByCard(
        userId: Int,
        imageView: WebImageProxyView,
        format: String?,
        options: DisplayOptions?,
        card: UserCard?,
    ) {
        if (card == null) return
        val hashName = AvatarApi.obtainAvatarFileName(card)
        val avatarUrl = AvatarApi.obtainAvatarUrl(userId, hashName, format)
        if (format == "l") {
            val lowResUrl = AvatarApi.obtainAvatarUrl(userId, hashName, "s")
            displayAvatarWithFallback(imageView, options, avatarUrl, lowResUrl)
        } else {
            displayAvatarWithFallback(imageView, options, avatarUrl, "")
        }
    }

    /**
     * Both branches post through Dispatcher.runOnUiThread, so the image helper is called on the UI
     * thread whatever thread reached here; an empty lowResAvatarUrl selects the plain load.
     */
    private fun displayAvatarWithFallback(
        imageView: WebImageProxyView,
        options: DisplayOptions?,
        realAvatarUrl: String,
        lowResAvatarUrl: String
    ) {
        if (lowResAvatarUrl.isEmpty()){
            Dispatcher.runOnUiThread { loadImageOnUiThread(realAvatarUrl, imageView, options) }
        }else{
            Dispatcher.runOnUiThread { displayWithLowRes(options, realAvatarUrl, imageView, lowResAvatarUrl) }
        }
    }

    /**
     * Works on options?.copy() and fills lowResUri only when it is null or blank, so a placeholder
     * the caller already set wins over the derived "s" URL. When options is null, options2 is null
     * too and the image is shown without any low-res placeholder.
     */
    private fun displayWithLowRes(options: DisplayOptions?, realAvatarUrl: String, imageView: WebImageProxyView, lowResAvatarUrl: String) {
        val options2: DisplayOptions? = options?.copy()?.apply {
            if (lowResUri == null || lowResUri.toString().isBlank()) {
                lowResUri = Uri.parse(lowResAvatarUrl)
            }
        }
        WebImageFacade.getImageDisplayHelper().displayUrl(realAvatarUrl,imageView, options2)
    }

    private fun loadImageOnUiThread(
        realAvatarUrl: String,
        imageView: WebImageProxyView,
        options: DisplayOptions?
    ) {
        WebImageFacade.getImageDisplayHelper().displayUrl(realAvatarUrl, imageView, options)
    }

    /**
     * Reads the card straight from UserCardManager and builds the URL from whatever card comes
     * back; unlike displayAvatar, it never queries again when the card type is 2.
     */
    @JvmStatic
    fun getAvatarUri(userId:Int, format : String) : Uri{
        val card = UserCardManager.getUserCard(userId)
        val hashName = AvatarApi.obtainAvatarFileName(card)
        val realUrl = AvatarApi.obtainAvatarUrl(userId, hashName, format)
        return Uri.parse(realUrl)
    }

    @JvmStatic
    fun getSmallAvatarUri(userId: Int): Uri {
        return getAvatarUri(userId, "s")
    }

    /**
     * playSvga turns the returned URI back into a string, both for the player and for the MD5
     * cache name.
     */
    @JvmStatic
    fun getHeadWearSvgaUri(ornamentId:Int, fileName: String?, size : String = ""):Uri{
        val realUrl = OrnamentRepository.buildSvgaUrl(ornamentId, fileName, size)
        return Uri.parse(realUrl)
    }

    /** Mounts are ornaments too: their animation comes from the same place. */
    @JvmStatic
    fun getMountsSvgaUri(ornamentId: Int, fileName: String?, size: String): Uri {
        return getHeadWearSvgaUri(ornamentId, fileName, size)
    }

    @JvmStatic
    fun getAvatarUriSmall(userId: Int): Uri {
        return getSmallAvatarUri(userId)
    }

    /**
     * Looks up where Fresco keeps the current master user's "s" avatar on disk. If that file is
     * absent or empty, the path ShareFileUtils gives for the default_avatar_failed drawable is
     * returned instead.
     */
    @JvmStatic
    fun getAvatarCachePath():String{
        val uri = getAvatarUri(MasterManager.getMasterId(), "s")
        var cachePath = FrescoHelper.getDiskCacheFilePath(uri)

        if(!FileUtil.exists(cachePath) || FileUtil.isEmptyFile(cachePath)){
            cachePath = ShareFileUtils.getDrawableFilePath(AppState.getApplication(), R.drawable.default_avatar_failed, null)
        }

        return cachePath
    }

    /**
     * Starts the image load at once, then sizes it in the background. Both base scales are the
     * ItemDisplay width and height times 1.12, and for a non-square cached bitmap scaleY is
     * multiplied by width/height. Example: width and height 1 with a 200x100 bitmap give scaleX
     * 1.12 and scaleY 2.24. If either value is zero, as displayHiddenHeadWear sets, the 1 to 1.17
     * animation is used instead.
     */
    @JvmStatic
    fun displayWebp(
        imageView: OrnamentAvatarView,
        uri: Uri,
        headWearOptions: ItemDisplay,
    ) {
        WebImageFacade.getImageDisplayHelper().displayUri(uri, imageView.ornamentView, null)
        scope.launch {
            val scaleX = headWearOptions.width * 1.12f
            var scaleY = headWearOptions.height * 1.12f

            // Null when the bitmap is not in the disk cache; the ItemDisplay-derived values are
            // then used unchanged.
            val pair = FrescoHelper.getBitmapFormDiskCache(uri)
            if (pair != null) {
                val webpWidth = pair.width
                val webpHeight = pair.height
                LogUtil.e2("alu-test", "displayWebp width = $webpWidth, height = $webpHeight")
                if (webpWidth != webpHeight) {
                    scaleY *= webpWidth.toFloat() / webpHeight.toFloat()
                }
                LogUtil.info("alu-test","displayWebp scaleX = $scaleX, scaleY = $scaleY")
            }

            withContext(Dispatchers.Main) {
                if (scaleX != 0f && scaleY != 0f) {
                    animateWebImageScale(imageView, scaleX, scaleY)
                } else {
                    animateWebImageScale(imageView, 1f, 1.17F)
                }
            }
        }
    } //end func displayWebp

    /**
     * Parse listener for playSvga that holds the OrnamentAvatarView weakly, so a pending parse
     * does not keep the view reachable and a collected view makes a(...) return early. It picks a
     * scale from the ItemDisplay, the item's two dimensions and the screen title. It then shows
     * the parsed item and applies that scale, while onError only logs.
     */
    private class SvgaParseCallback(
        ornamentAvatarView: OrnamentAvatarView,
        private val headWearOptions: ItemDisplay
    ) : SVGAParser.d_2 {
        private val viewRef = WeakReference(ornamentAvatarView)

        override fun a(videoItem: h_2) {
            val view = viewRef.get() ?: return

            val width = videoItem.q().b().toInt()
            val height = videoItem.q().a().toInt()
            // Starts at 1.26 and takes the ItemDisplay width and height only when width exceeds 1,
            // so the zero sizes set by displayHiddenHeadWear keep 1.26.
            var scaleX = 1.26f
            var scaleY = 1.26f
            if (headWearOptions.width > 1) {
                scaleX = headWearOptions.width
                scaleY = headWearOptions.height
            }
            // Only when the two dimensions are equal does the title, matched case-insensitively,
            // pick a fixed scale: owner avatar 1.28, normal and music seats 1.34, accompany seat
            // 1.4, and the me and room-profile screens 1.34. Any other title falls to the else
            // branch.
            if (width == height) {
                if ("mOwnerAvatar".equals(headWearOptions.title, true)) {
                    scaleX = 1.28f
                    scaleY = 1.28f
                } else if ("NormalSeat".equals(headWearOptions.title, true) || "MusicSeat".equals(headWearOptions.title, true)) {
                    scaleX = 1.34f
                    scaleY = 1.34f
                } else if ("AccompanySeat".equals(headWearOptions.title, true)) {
                    scaleX = 1.4f
                    scaleY = 1.4f
                } else if ("MeUI".equals(headWearOptions.title, true) || "RoomProfile".equals(headWearOptions.title, true)) {
                    scaleX = 1.34f
                    scaleY = 1.34f
                }else {
                    scaleX = scaleX * 1.04f
                    scaleY = scaleX * 1.04f
                }
            }
            LogUtil.e2("alu-test", "ParseCompletionImp scaleX = $scaleX, scaleY = $scaleY")
            // The item is drawn only when k() on the SVGA view returns false and the view still
            // has isLoadSvga set; otherwise it is dropped. When drawn, it is wrapped in e_2, set
            // as the drawable and t() is called before the scale is applied.
            if (!view.svgaOrnamentView.k()) {
                if (view.isLoadSvga) {
                    LogUtil.e2("SVGA", "SVGAParser.ParseCompletion onComplete()")
                    val drawable = e_2(videoItem)
                    view.svgaOrnamentView.setImageDrawable(drawable)
                    view.svgaOrnamentView.t()
                    animateSvgaScale(view, floatArrayOf(scaleX, scaleY))
                }
            }
        }

        override fun onError() {
            LogUtil.e2("SVGA", "SVGAParser.ParseCompletion onError()")
        }
    } //end class SvgaParseCallback

    /**
     * A null view or a non-positive id is ignored. The view is tagged with userId before any
     * asynchronous work, so onHeadWearLoaded can tell whether the view was since reused for
     * another user. A type-2 card first shows the default avatar; with queryMode 1 that is final,
     * otherwise FriendUiHelper.queryUserCard runs with the mode while the view is held weakly.
     * Other cards draw at once.
     */
    @JvmStatic
    fun displayAvatar(
        userId: Int,
        imageView: WebImageProxyView?,
        options: DisplayOptions? = null,
        format: String = "xs",
        card: UserCard? = null,
        queryMode: Int = 2
    ) {
        if (imageView == null || userId <= 0) return

        imageView.setTag(R.id.avatar_tag_key, userId)

        val cardRef = card ?: UserCardManager.getUserCard(userId)

        if (cardRef.cardType == 2) {
            showDefaultAvatar(imageView, options)

            if (queryMode == 1) {
                return
            }
            val weakReferView: WeakReference<WebImageProxyView?> = WeakReference(imageView)
            FriendUiHelper.queryUserCard(userId, { resultCard: UserCard, userHonor: UserHonor? ->
                onHeadWearLoaded(weakReferView, userId, format, options, resultCard, userHonor)
            }, queryMode)
        } else {
            displayAvatarByCard(userId, imageView, format, options, cardRef)
        }
    }

    /**
     * Redraws only if the view is still alive and its avatar tag still equals userId. Example: a
     * row tagged 42 and then rebound to 57 ignores the late reply for 42.
     */
    private fun onHeadWearLoaded(
        imageViewRef: WeakReference<WebImageProxyView?>,
        userId: Int,
        format: String?,
        options: DisplayOptions?,
        card: UserCard,
        userHonor: UserHonor?
    ) {
        val imageView = imageViewRef.get()
        if (imageView != null) {
            val viewTagUid = imageView.getTag(R.id.avatar_tag_key) as Int
            if (viewTagUid == userId) {
                displayAvatarByCard(userId, imageView, format, options, card)
            }
        }
    }

    /**
     * Shows the bundled default_avatar_failed drawable with the caller's options.
     */
    private fun showDefaultAvatar(imageView: WebImageProxyView, options: DisplayOptions?) {
        WebImageFacade.getImageDisplayHelper().displayResource(R.drawable.default_avatar_failed, imageView, options)
    }

    /**
     * Runs displayAvatarBlock first, which by default draws the "s" avatar into avatarView, and
     * then handles the ornament. An id of 0 releases any shown ornament. Otherwise the view's
     * ornamentId is set before the asynchronous OrnamentDbCache lookup, so a later call for
     * another id makes this result stale.
     */
    @JvmStatic
    fun displayAvatarThen(
        userId: Int,
        headwearId: Int,
        imageView: OrnamentAvatarView?,
        options: DisplayOptions?,
        displayAvatarBlock: () -> Unit = {
            imageView?.avatarView?.let { simpleImageView ->
                displayAvatar(userId, simpleImageView, options, "s")
            }
        }
    ) {
        if (imageView == null) return

        displayAvatarBlock()

        if (headwearId == 0) {
            imageView.releaseOrnament()
            return
        }

        imageView.ornamentId = headwearId
        val ref: WeakReference<OrnamentAvatarView?> = WeakReference(imageView)
        OrnamentDbCache.loadCached(headwearId) { success, ornamentId, flight ->
            onOrnamentResult(ref, success, ornamentId, flight)
        }
    }

    /**
     * Every result, failures included, is posted to the UI thread, where onOrnamentReady drops the
     * failures.
     */
    private fun onOrnamentResult(
        ref: WeakReference<OrnamentAvatarView?>,
        success: Boolean,
        ornamentId: Int,
        flight: Ornament?
    ) {
        Dispatcher.runOnUiThread {
            onOrnamentReady(success, flight, ref, ornamentId)
        }
    }

    /**
     * Ignores a failure, a collected view, or a view that now wants another ornament. The
     * ItemDisplay is built with no setters, and its imageUrl serves both as the lookup key and as
     * the format. When hasStatusOne is false the static image goes through
     * displayOrnamentAvatar(view, uri) with its 1.37 scale; otherwise the SVGA form plays.
     */
    private fun onOrnamentReady(
        success: Boolean,
        flight: Ornament?,
        ref: WeakReference<OrnamentAvatarView?>,
        ornamentId: Int
    ) {
        if (!success || flight == null) return
        val view = ref.get() ?: return
        if (view.ornamentId != ornamentId) return

        val headWearOptions = ItemDisplay.newBuilder().build()
        // Released only after the staleness checks pass, so a stale result leaves the current
        // ornament on screen.
        view.releaseOrnament()

        if (!flight.hasStatusOne()) {
            val hashName = flight.getUrlByKey(headWearOptions.imageUrl)
            val format = headWearOptions.imageUrl
            displayOrnamentAvatar(view, getHeadWearImageUri(ornamentId, hashName, format))
        } else {
            val hashName = flight.getAltUrlByKey(headWearOptions.imageUrl)
            val format = headWearOptions.imageUrl
            val svgaUri = getHeadWearSvgaUri(ornamentId, hashName, format)
            playSvga(view, svgaUri.toString(), headWearOptions)
        }
    }

    /**
     * Same flow as displayAvatarThen, but the avatar uses the given format, and applyHeadWear
     * derives the ornament size tag from that format.
     */
    @JvmStatic
    fun displayAvatarWithOrnament(
        userId: Int,
        ornamentId: Int,
        imageView: OrnamentAvatarView?,
        format: String
    ) {
        if (imageView == null) return

        displayAvatar(userId, imageView.avatarView, null, format)

        if (ornamentId == 0) {
            imageView.releaseOrnament()
            return
        }

        imageView.ornamentId = ornamentId
        val ref: WeakReference<OrnamentAvatarView?> = WeakReference(imageView)
        OrnamentDbCache.loadCached(ornamentId) { success, loadedId, flight ->
            onOrnamentLoaded(ref, format, imageView, ornamentId, success, loadedId, flight)
        }
    }

    /**
     * Unlike onOrnamentResult, failures are dropped here before the UI-thread hop.
     */
    private fun onOrnamentLoaded(
        ref: WeakReference<OrnamentAvatarView?>,
        format: String,
        imageView: OrnamentAvatarView,
        ornamentId: Int,
        success: Boolean,
        loadedId: Int,
        flight: Ornament?
    ) {
        if (!success || flight == null) return

        Dispatcher.runOnUiThread {
            applyHeadWear(ref, loadedId, format, imageView, ornamentId, flight)
        }
    }

    /**
     * Staleness is judged against loadedId, the id the cache reported, while URLs are built from
     * ornamentId, the id that was requested. An "xs" avatar gets the "m" head-wear tag; every
     * other format gets an empty tag.
     */
    private fun applyHeadWear(
        ref: WeakReference<OrnamentAvatarView?>,
        loadedId: Int,
        format: String,
        imageView: OrnamentAvatarView,
        ornamentId: Int,
        flight: Ornament
    ) {
        val view = ref.get() ?: return
        if (view.ornamentId != loadedId) return

        view.releaseOrnament()
        val headWearSize = if (format == "xs") "m" else ""
        val headWearOptions = ItemDisplay.newBuilder().apply {
            setTag(headWearSize)
        }.build()

        displayOrnamentAvatar(imageView, ornamentId, flight, headWearOptions)
    }

    /**
     * Static ornaments start loading at once and are scaled on the coroutine scope. scaleY is
     * 1.41, and for a non-square cached bitmap scaleX is 1.41 times width/height; for example,
     * 300x200 gives 2.115. Because animateWebImageScale ends on its last argument, the view
     * finishes at 1.41. Status-one ornaments go to playSvga with the same ItemDisplay.
     */
    private fun displayOrnamentAvatar(
        imageView: OrnamentAvatarView,
        ornamentId: Int,
        flight: Ornament,
        headWearOptions: ItemDisplay
    ) {
        if (!flight.hasStatusOne()) {
            val hashName = flight.getUrlByKey(headWearOptions.imageUrl)
            val format = headWearOptions.imageUrl
            val uri = getHeadWearImageUri(ornamentId, hashName, format)

            WebImageFacade.getImageDisplayHelper().displayUri(uri, imageView.ornamentView, null)

            scope.launch {
                val scaleY = 1.41f
                var scaleX = scaleY

                val pair = FrescoHelper.getBitmapFormDiskCache(uri)
                if (pair != null) {
                    val webpWidth = pair.width
                    val webpHeight = pair.height
                    if (webpWidth != webpHeight) {
                        scaleX = webpWidth.toFloat() / webpHeight * scaleY
                    }
                    LogUtil.info("alu-test","displayOrnamentAvatar scaleX = $scaleX, scaleY = $scaleY")
                }

                withContext(Dispatchers.Main) {
                    animateWebImageScale(imageView, scaleX, scaleY)
                }
            }
        } else {
            val hashName = flight.getAltUrlByKey(headWearOptions.imageUrl)
            val format = headWearOptions.imageUrl
            val svgaUri = getHeadWearSvgaUri(ornamentId, hashName, format)
            playSvga(imageView, svgaUri.toString(), headWearOptions)
        }
    }

    /**
     * The property writes one value to both scaleX and scaleY of ornamentView, animating from the
     * first argument to the second. With zero duration and one restart repeat, the animator jumps
     * to the end, so the view ends uniformly scaled to the scaleY argument.
     */
    private fun animateWebImageScale(view: OrnamentAvatarView, scaleX: Float, scaleY: Float) {
        val animator = ObjectAnimator.ofFloat(
            view.ornamentView,
            object : FloatProperty<WebImageProxyView>() {
                override fun setValue(target: WebImageProxyView, value: Float) {
                    target.scaleX = value
                    target.scaleY = value
                }
            },
            scaleX, scaleY
        )
        animator.duration = 0L
        animator.repeatCount = 1
        animator.start()
    }

    /**
     * The value from OrnamentCache.getCount(userId) is used as the user's head-wear id. A value of
     * -1 means it is not yet known, and the work moves to queueOrnamentLoad, which also draws the
     * avatar. If the known id equals the view's current ornamentId, reloading is skipped;
     * otherwise loadHeadWear fetches it, and 0 clears the ornament.
     */
    @JvmStatic
    fun displayOrnament(
        userId: Int,
        imageView: OrnamentAvatarView?,
        headWearOptions: ItemDisplay,
        format: String = "xs"
    ) {
        if (imageView == null) return

        val headwearId = OrnamentCache.getCount(userId)
        if (headwearId == -1) {
            queueOrnamentLoad(userId, imageView, headWearOptions, format)
            return
        }

        displayAvatar(userId, imageView.avatarView, null, format)
        if (headwearId == imageView.ornamentId) {
            return
        }
        loadHeadWear(headwearId, imageView, headWearOptions)
    }

    /**
     * Keeps displayOrnament's default "xs" format for callers that do not pass one.
     */
    @JvmStatic
    fun displayOrnamentSimple(
        userId: Int,
        imageView: OrnamentAvatarView?,
        headWearOptions: ItemDisplay
    ) {
        displayOrnament(userId, imageView, headWearOptions)
    }

    @JvmStatic
    fun queueOrnamentLoadSimple(
        userId: Int,
        imageView: OrnamentAvatarView?,
        headWearOptions: ItemDisplay
    ) {
        queueOrnamentLoad(userId, imageView, headWearOptions)
    }

    /**
     * Shared by displayOrnament and OrnamentLoadCallback. An id of 0 releases the ornament.
     * Otherwise the id is stored on the view before the cache lookup so onHeadWearReady can
     * discard stale replies.
     */
    private fun loadHeadWear(
        headwearId: Int,
        imageView: OrnamentAvatarView?,
        headWearOptions: ItemDisplay
    ) {
        if (imageView == null) return

        if (headwearId == 0) {
            imageView.releaseOrnament()
            return
        }
        imageView.ornamentId = headwearId
        val ref: WeakReference<OrnamentAvatarView?> = WeakReference(imageView)
        OrnamentDbCache.loadCached(headwearId) { success, ornamentId, flight ->
            onHeadWearResult(ref, headWearOptions, success, ornamentId, flight)
        }
    }

    private fun onHeadWearResult(
        ref: WeakReference<OrnamentAvatarView?>,
        headWearOptions: ItemDisplay,
        success: Boolean,
        ornamentId: Int,
        flight: Ornament?
    ) {
        Dispatcher.runOnUiThread {
            onHeadWearReady(success, flight, ref, ornamentId, headWearOptions)
        }
    }

    /**
     * Static ornaments go through displayWebp, which scales from the caller's ItemDisplay width
     * and height rather than from the fixed values of displayOrnamentAvatar. Animated ones go
     * through playSvga with the same options.
     */
    private fun onHeadWearReady(
        success: Boolean,
        flight: Ornament?,
        ref: WeakReference<OrnamentAvatarView?>,
        ornamentId: Int,
        headWearOptions: ItemDisplay
    ) {
        if (success && flight != null) {
            val view = ref.get() ?: return
            if (view.ornamentId != ornamentId) return

            view.releaseOrnament()
            if (!flight.hasStatusOne()) {
                val hashName = flight.getUrlByKey(headWearOptions.imageUrl)
                val format = headWearOptions.imageUrl
                displayWebp(
                    view,
                    getHeadWearImageUri(ornamentId, hashName, format),
                    headWearOptions
                )
            } else {
                val hashName = flight.getAltUrlByKey(headWearOptions.imageUrl)
                val format = headWearOptions.imageUrl
                val svgaUri = getHeadWearSvgaUri(ornamentId, hashName, format)
                playSvga(view, svgaUri.toString(), headWearOptions)
            }
        }
    }

    private fun getHeadWearImageUri(ornamentId: Int, hashName: String, format: String): Uri {
        val url = OrnamentRepository.buildSizedImageUrl(ornamentId, hashName, format)
        return Uri.parse(url)
    }

    /**
     * The cache name is the 32-character MD5 hex of the full URL, so the same URL always maps to
     * the same path from StoragePaths.ornamentAvatarPath and a different URL to another name. A
     * new SvgaParseCallback is created for each call.
     */
    private fun playSvga(view: OrnamentAvatarView, url:String, headWearOptions: ItemDisplay){
        LogUtil.info("SVGA","parser.parse begin: $url")
        val svganame = md5Hex(url)
        val cachePath = StoragePaths.ornamentAvatarPath(svganame)
        view.svgaOrnamentView.playLoopingWithListener(url, cachePath, SvgaParseCallback(view, headWearOptions))
    }

    /**
     * A width and height of 0 make displayWebp use its 1 to 1.17 fallback and leave
     * SvgaParseCallback at its 1.26 start value. The tag follows the same "xs" to "m" rule as
     * applyHeadWear.
     */
    @JvmStatic
    fun displayHiddenHeadWear(userId: Int, imageView: OrnamentAvatarView?, format: String) {
        val headWearSize = if (format == "xs") "m" else ""

        val headWearOptions = ItemDisplay.newBuilder().apply {
            setWidth(0f)
            setHeight(0f)
            setTag(headWearSize)
        }.build()
        displayOrnament(userId, imageView, headWearOptions, format)
    }

    /**
     * Same zero-duration animator as animateWebImageScale, but on svgaOrnamentView and fed from an
     * array. With the two values from SvgaParseCallback, the view ends uniformly at the second
     * one.
     */
    private fun animateSvgaScale(view: OrnamentAvatarView, scale: FloatArray) {
        val animator = ObjectAnimator.ofFloat(
            view.svgaOrnamentView,
            object : FloatProperty<SVGAImageView>() {
                override fun setValue(target: SVGAImageView, value: Float) {
                    target.scaleX = value
                    target.scaleY = value
                }
            },
            *scale
        )
        animator.duration = 0L
        animator.repeatCount = 1
        animator.start()
    }

    /**
     * Draws the avatar at once, then registers at most one pending loader per user and sends
     * queryCurOrnament only when it registers one. A second call for the same user while one is
     * pending draws that avatar but does not attach its view. The entry leaves the map when
     * onIndexChanged runs or when removeLoader is called.
     */
    @JvmStatic
    fun queueOrnamentLoad(
        userId: Int,
        imageView: OrnamentAvatarView?,
        headWearOptions: ItemDisplay,
        format: String = "xs"
    ) {
        if (imageView == null) return
        displayAvatar(userId, imageView.avatarView, null, format)
        if (ornamentLoaders[userId] == null) {
            ornamentLoaders[userId] =
                OrnamentLoadCallback(userId, imageView, headWearOptions)
            OrnamentRequests.queryCurOrnament(userId)
        }
    }

    /**
     * Pending loaders keyed by user id: queueOrnamentLoad writes them, dispatchLoadResult reads
     * them and removeLoader clears them.
     */
    private val ornamentLoaders: SparseArray<SelectionListener> = SparseArray()

    /**
     * Holds the view weakly and loads its head wear once the user's current ornament is known.
     */
    private class OrnamentLoadCallback(
        private val ornamentId: Int,
        ornamentAvatarView: OrnamentAvatarView,
        private val headWearOptions: ItemDisplay
    ) :
        SelectionListener {
        // Weak, so a queued request does not keep the view reachable; if the view is collected the
        // load is skipped but the loader still removes itself.
        private val viewRef: WeakReference<OrnamentAvatarView?> = WeakReference(ornamentAvatarView)

        // Treats index as the ornament id and loads only when it differs from what the view holds;
        // for example, a view on 7 receiving 7 does nothing. The ornamentId field holds the user
        // id passed by queueOrnamentLoad, so removeLoader clears this user's entry and a later
        // call can query again.
        override fun onIndexChanged(index: Int) {
            val view = viewRef.get()
            if (view != null && index != view.ornamentId) {
                loadHeadWear(index, view, headWearOptions)
            }
            removeLoader(ornamentId)
        }

    } //end class OrnamentLoadCallback

    /**
     * A null view or an imageId of 0 clears the image of a non-null view instead. Otherwise the
     * ornament comes from OrnamentDbCache, and only a successful result is drawn, on the UI
     * thread.
     */
    @JvmStatic
    fun loadOrnamentCallback(imageId: Int, imageView: WebImageProxyView?, resources: Int) {
        if (imageView != null && imageId != 0) {
            OrnamentDbCache.loadCached(imageId) { result, ornamentId, flight ->
                displayWhenReady(
                    resources,
                    imageView,
                    result,
                    ornamentId,
                    flight
                )
            }
        } else
            imageView?.setImageURI(null as Uri?)
    }//end func loadOrnamentCallback

    private fun displayWhenReady(
        resources: Int,
        imageView: WebImageProxyView,
        success: Boolean,
        ornamentId: Int,
        flight: Ornament?
    ) {
        if (success && flight != null) {
            Dispatcher.runOnUiThread { loadOrnamentInto(ornamentId, resources, flight, imageView) }
        }
    }//end func displayWhenReady

    private fun loadOrnamentInto(
        ornamentId: Int,
        resources: Int,
        flight: Ornament,
        imageView: WebImageProxyView
    ) {
        // Pendant positions 1 to 4 read the timestamps of slots 0 to 3.
        val url = OrnamentRepository.buildImageUrl(ornamentId, resources, flight.getOptionValue(resources - 1))
        WebImageFacade.getImageDisplayHelper().displayUrl(url, imageView, null)
    }//end func loadOrnamentInto

    /**
     * Receives the reply to queryCurOrnament. With no pending loader for userId it does nothing;
     * otherwise the loader handles index and removes itself.
     */
    @JvmStatic
    fun dispatchLoadResult(userId: Int, index: Int) {
        val list = ornamentLoaders[userId]
        list?.onIndexChanged(index)

    }//end func dispatchLoadResult

    /**
     * Removing an entry lets a later queueOrnamentLoad for this user send a new query.
     */
    @JvmStatic
    fun removeLoader(userId: Int) {
        ornamentLoaders.remove(userId)
    }//end func removeLoader

    /**
     * Used by onOrnamentReady. Unlike the four-argument overload, it reads the disk cache on the
     * calling thread and launches no coroutine. The animation always ends at 1.37 whatever the
     * ratio; for example, 200x100 starts at 2.74 and ends at 1.37.
     */
    private fun displayOrnamentAvatar( imageView: OrnamentAvatarView, uri: Uri) {
        // Load the image into the Fresco view with a copy of the fit-center options
        val displayOptions = defaultOptions.copy()
        displayOptions.autoPlayAnimation = true
        FrescoWebImageEngine.ImageLoaderHolder.getPresenter().display(
            uri,
            imageView.ornamentView,
            displayOptions
        )

        // Get the bitmap from disk cache
        val pair = FrescoHelper.getBitmapFormDiskCache(uri)
        var scaleX = 1.37f // The default horizontal scale

        if (pair != null) {
            val webpWidth = pair.width.toFloat()
            val webpHeight = pair.height.toFloat()
            val scaleY = 1.37f // The default vertical scale

            if (webpWidth == webpHeight) {
                scaleX = 1.37f
            } else {
                // Proportionally scale horizontally based on the width-height ratio
                val ratio = webpWidth / webpHeight
                scaleX = ratio * 1.37f
            }

            // Log the computed scale
            LogUtil.e2("Webp", "displayOrnamentAvatar scaleX = $scaleX, scaleY = $scaleY")
        }

        // Use animation to scale the image to the target size
        animateWebImageScale(imageView, scaleX, 1.37F)

    }

    @JvmStatic
    fun getCacheStat(): CacheStat? {
        return null
    }

    /**
     * Each digest byte is formatted as two lowercase hex digits with Locale.ENGLISH, so the output
     * does not vary with the device locale. The 16-byte MD5 digest yields 32 characters.
     */
    private fun md5Hex(text: String): String {
        // Get an instance of MessageDigest with MD5 algorithm
        val md = MessageDigest.getInstance("MD5")

        // Update the digest using the input text as UTF-8 bytes
        md.update(text.toByteArray(Charset.forName("UTF-8")))

        // Compute the final hash
        val digest = md.digest()

        // Convert byte array to hex string
        return digest.joinToString("") { String.format(Locale.ENGLISH, "%02x", it) }
    }
}//end class AvatarManager
