/*
 * Binds an image source to a FrescoImageView: applyHierarchy sets what the view draws around the
 * image, then display attaches a new controller whose requests come from buildRequest and
 * postprocessor. Options resolve once per call, so the hierarchy and every request share them.
 * displayResource turns a resource id into a uri and takes the same path.
 */
package cn.velmeria.common.torvedor.webimage.fresco.presenter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import webimage.fresco.view.FrescoImageView

/**
 * Shows images in FrescoImageViews through Fresco: the view's DisplayOptions (or those passed)
 * set its hierarchy (scale type, placeholder, failure and overlay images, fade) and the request
 * (resize, blur, grey scale, memory cache, low-res and fallback uris, animation).
 */
class FrescoImagePresenter : IWebImagePresenter<FrescoImageView> {

    override fun display(uri: Uri, view: FrescoImageView) {
        display(uri, view, null)
    }

    override fun display(uri: Uri, view: FrescoImageView, options: DisplayOptions?) {
        // The passed options win over the view's own, and defaults apply only when neither exists.
        val opts = options ?: view.options ?: DisplayOptions()
        applyHierarchy(view, opts)
        val builder = Fresco.newDraweeControllerBuilder()
                .setOldController(view.controller)
                .setAutoPlayAnimations(opts.autoPlayAnimation)
        val multiUri = opts.multiUri
        if (multiUri != null && multiUri.isNotEmpty()) {
            // With a non-empty uri list the uri argument is ignored; Fresco tries the requests in
            // list order and shows the first it can load, each built with the same resize, cache
            // and postprocessing.
            builder.setFirstAvailableImageRequests(multiUri.map { buildRequest(it, opts) }.toTypedArray())
        } else {
            builder.setImageRequest(buildRequest(uri, opts))
        }
        // The low-res request skips buildRequest, so it gets no resize, blur or grey scale.
        opts.lowResUri?.let { builder.setLowResImageRequest(ImageRequest.fromUri(it)) }
        val listener = opts.listener
        if (listener != null) {
            builder.controllerListener = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // A null ImageInfo reports a 0 by 0 size; animatable is non-null only for
                    // animated images.
                    listener.onCompleted(imageInfo?.width ?: 0, imageInfo?.height ?: 0, animatable)
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    listener.onFailure(throwable)
                }
            }
        }
        view.controller = builder.build()
    }

    override fun displayResource(resId: Int, view: FrescoImageView) {
        displayResource(resId, view, null)
    }

    override fun displayResource(resId: Int, view: FrescoImageView, options: DisplayOptions?) {
        display(UriUtil.getUriForResourceId(resId), view, options)
    }

    /**
     * Drops the shown image and the running request; the placeholder shows again.
     */
    override fun reset(view: FrescoImageView) {
        view.controller = null
        view.hierarchy.reset()
    }

    private fun applyHierarchy(view: FrescoImageView, opts: DisplayOptions) {
        val hierarchy = view.hierarchy
        hierarchy.actualImageScaleType = FrescoUtils.convertScaleType(opts.scaleType)
        hierarchy.fadeDuration = opts.fadeDuration
        when {
            // Every slot is set on each call, null included, because the hierarchy stays with the
            // view and would otherwise keep earlier options' images; a drawable wins over a
            // resource id, and id 0 means none.
            opts.placeholderDrawable != null -> hierarchy.setPlaceholderImage(opts.placeholderDrawable)
            opts.placeholderImageResID != 0 -> hierarchy.setPlaceholderImage(opts.placeholderImageResID)
            else -> hierarchy.setPlaceholderImage(null)
        }
        if (opts.failureImageResID != 0) {
            hierarchy.setFailureImage(opts.failureImageResID)
        } else {
            hierarchy.setFailureImage(null)
        }
        hierarchy.setOverlayImage(opts.overlayImage)
    }

    private fun buildRequest(uri: Uri, opts: DisplayOptions): ImageRequest {
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
        // Decoding is resized only when the options give a size; without one the image decodes at
        // full size.
        opts.resizeOptions?.let { builder.resizeOptions = ResizeOptions(it.width, it.height) }
        if (opts.disableMemoryCache) {
            builder.disableMemoryCache()
        }
        postprocessor(opts)?.let { builder.postprocessor = it }
        return builder.build()
    }

    private fun postprocessor(opts: DisplayOptions): Postprocessor? {
        // Blur applies only for a positive radius; without grey scale the result is that blur
        // alone or null, so no postprocessor is attached.
        val blur = if (opts.blurRadius > 0) IterativeBoxBlurPostProcessor(opts.blurRadius) else null
        if (!opts.grayscale) {
            return blur
        }
        return object : BasePostprocessor() {
            override fun process(bitmap: Bitmap) {
                // Blur runs first, in place on the same bitmap, so grey is computed from blurred
                // pixels.
                blur?.process(bitmap)
                // Needs one int per pixel: a 1000 by 1000 bitmap takes a 4 MB array for the
                // duration of the call.
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                for (i in pixels.indices) {
                    val c = pixels[i]
                    // Weights red 30%, green 59% and blue 11% with integer division: pure red 255
                    // gives 7650 / 100 = 76, and white stays 255; alpha is kept.
                    val grey = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100
                    pixels[i] = Color.argb(Color.alpha(c), grey, grey, grey)
                }
                bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            }

            /**
             * With blur radius 5 the name is GrayscalePostprocessor5; without blur it is just
             * GrayscalePostprocessor.
             */
            override fun getName(): String = "GrayscalePostprocessor" + (if (blur != null) opts.blurRadius else "")
        }
    }
}
