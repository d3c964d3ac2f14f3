/*
 * Shows a couple-house ornament either as a static web image or as a looping SVGA animation. Both
 * views are stacked full size, and only one is visible at a time. fileType chooses the path: 0
 * loads the image URL, 1 plays the SVGA URL with a local cache file named by the MD5 of that URL,
 * and other values change nothing. The SVGA view's tag holds the current SVGA file name, which
 * show and resumeSvgaAnimation use to restart playback. The static path clears that tag.
 */
package couple.cphouse.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import common.log.LogUtil
import common.svga.YWSVGAView
import common.util.StoragePaths
import couple.cphouse.CpOrnamentUrls
import couple.cphouse2.CpHouseOrnamentDetailWrapper
import image.view.WebImageProxyView
import app.image.WebImageFacade
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

class CpHouseOrnamentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val imageView: WebImageProxyView = WebImageProxyView(context)
    private val svgaView: YWSVGAView = YWSVGAView(context)

    init {
        // The SVGA view is added second, so it sits above the image view.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(svgaView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun displayNormalImage(fileName: String) {
        // A blank name returns before any visibility change, so the previous content stays on
        // screen.
        if (fileName.isBlank()) {
            return
        }
        svgaView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        // Clearing the tag stops resumeSvgaAnimation from bringing back an SVGA after a static
        // image was chosen.
        svgaView.tag = null

        val imageUrl = CpOrnamentUrls.INSTANCE.getImageUrl(fileName)
        val options = DisplayOptions()
        options.scaleType = DisplayScaleType.CENTER_CROP
        options.fadeDuration = 100
        logInfo("[displayNormalImg] fileName = $fileName")
        WebImageFacade.getImageDisplayHelper().displayUrl(imageUrl, imageView, options)
    }

    private fun displaySvgaImage(fileName: String) {
        if (fileName.isBlank()) {
            return
        }
        imageView.visibility = View.GONE
        svgaView.visibility = View.VISIBLE
        // The tag is the only record of what to replay after a pause.
        svgaView.tag = fileName

        val svgaUrl = CpOrnamentUrls.INSTANCE.getSvgaUrl(fileName)
        val resFile = md5Key(svgaUrl)
        logInfo("[displaySVGAImg] url = $svgaUrl, fileName = $fileName, key = $resFile")

        svgaView.autoPlay = true
        // Each call starts the loop again from the URL and the cache path, through a callback that
        // holds the view weakly.
        svgaView.playLoopingWithListener(svgaUrl, StoragePaths.cpHouseOrnamentFile(resFile), SvgaLoadCallback(svgaView))
    }

    /**
     * Builds the hex digest of the URL's UTF-8 bytes: 16 bytes give 32 lowercase characters. A
     * byte of -1 formats as ff because %x treats a Byte as unsigned, and Locale.ENGLISH keeps the
     * digits ASCII whatever the device locale.
     */
    private fun md5Key(url: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val mdBytes = digest.digest(url.toByteArray(Charset.forName("UTF-8")))
        val sb = StringBuilder()
        mdBytes.forEach { sb.append(String.format(Locale.ENGLISH, "%02x", it)) }
        return sb.toString()
    }

    private fun logInfo(msg: String) {
        LogUtil.e2(TAG2, msg)
    }

    fun displayOrnament(detailWrapper: CpHouseOrnamentDetailWrapper) {
        logInfo("[displayOrnament] ornamentName = ${detailWrapper.ornamentDetail.ornamentName}")
        displayOrnamentFiles(detailWrapper.ornamentDetail.imageFilename,
            detailWrapper.ornamentDetail.svgaFilename,
            detailWrapper.ornamentDetail.fileType)
    }

    fun displayOrnamentFiles(imageFileName: String, svgaFileName: String, displayType: Int) {
        when (displayType) {
            0 -> {
                displayNormalImage(imageFileName)
            }
            1 -> {
                displaySvgaImage(svgaFileName)
            }
        }
    }

    fun displayPreviewOrnament(detailWrapper: CpHouseOrnamentDetailWrapper) {
        // unlockState 0 takes the regular file names and any other value takes the unlock file
        // names. fileType is shared by both sets.
        if (detailWrapper.unlockState == 0) {
            logInfo("[displayPreviewOrnament] display unlocked ornament!")
            displayOrnamentFiles(detailWrapper.ornamentDetail.imageFilename,
                detailWrapper.ornamentDetail.svgaFilename,
                detailWrapper.ornamentDetail.fileType)
        } else {
            logInfo("[displayPreviewOrnament] display locked ornament!")
            displayOrnamentFiles(detailWrapper.ornamentDetail.imageUnlockFilename,
                detailWrapper.ornamentDetail.svgaUnlockFilename,
                detailWrapper.ornamentDetail.fileType)
        }
    }

    /** Shows the ornament again and restarts its SVGA, if it has one. */
    fun show() {
        visibility = View.VISIBLE
        resumeSvgaAnimation()
    }

    /** Hides the ornament and pauses its SVGA. */
    fun hide() {
        // INVISIBLE keeps the view's layout space while it is hidden.
        visibility = View.INVISIBLE
        pauseSvgaAnimation()
    }

    fun pauseSvgaAnimation() {
        if (svgaView.isAnimating) {
            logInfo("[pauseSVGAAnimation] pause SVGA Animation")
            svgaView.pauseAnimation()
        }
    }

    fun resumeSvgaAnimation() {
        // A null tag means the last display was a static image or nothing, so there is nothing to
        // resume.
        val fileName = svgaView.tag as? String
        logInfo("[resumeSVGAAnimation] resume SVGA Animation, fileName = $fileName")
        if (!svgaView.isAnimating && fileName != null) {
            // Resuming reloads through displaySvgaImage instead of continuing the paused drawable.
            displaySvgaImage(fileName)
        }
    }

    private class SvgaLoadCallback(svgaView: YWSVGAView) : SVGAParser.ParseCompletion {

        /**
         * Weak so that a pending parse does not keep a detached view alive.
         */
        private val viewRef = WeakReference(svgaView)

        override fun onComplete(videoItem: SVGAVideoEntity) {
            LogUtil.e2(TAG2, "SVGA load success!")
            val svgaView = viewRef.get() ?: return
            // Skips starting when the view is already animating, so a second load does not restart
            // it.
            if (!svgaView.isAnimating) {
                val drawable = SVGADrawable(videoItem)
                svgaView.setImageDrawable(drawable)
                LogUtil.e2(TAG2, "start SVGA Animation")
                svgaView.startAnimation()
            }
        }

        /**
         * Failure only logs; the SVGA view stays visible with no new drawable.
         */
        override fun onError() {
            LogUtil.e2(TAG2, "SVGA load fail!")
        }
    }
}

/**
 * File-level tag shared by the view and its nested callback.
 */
private const val TAG2 = "CpHouseOrnamentView"
