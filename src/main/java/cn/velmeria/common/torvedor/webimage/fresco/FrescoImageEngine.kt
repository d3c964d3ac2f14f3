/*
 * Implements the web-image engine on Fresco's image pipeline. It hands back the cache and
 * presenter it was built with, and prefetches a URI into the disk cache or the bitmap memory
 * cache. The callback form of disk prefetch instead fetches and decodes the image, then reports
 * either a standalone Bitmap copy or null to the listener. All prefetch methods use the global
 * pipeline, so Fresco must already be initialized, as FrescoUtils.initialize does.
 */
package cn.velmeria.common.torvedor.webimage.fresco

import android.graphics.Bitmap
import android.net.Uri
import cn.velmeria.common.torvedor.webimage.framework.IWebImageEngine
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import webimage.fresco.view.FrescoImageView

class FrescoImageEngine(
        private val cache: IWebImageCache<Bitmap>,
        private val presenter: IWebImagePresenter<FrescoImageView>
) : IWebImageEngine<Bitmap, FrescoImageView> {

    override fun getCache(): IWebImageCache<Bitmap> = cache

    override fun getPresenter(): IWebImagePresenter<FrescoImageView> = presenter

    override fun prefetchImageToDiskCache(uri: Uri) {
        val imageRequest = ImageRequest.fromUri(uri)!!
        // The returned data source is dropped and the caller context is null, so the caller learns
        // nothing about completion or failure.
        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null)
    }

    override fun prefetchImageToMemoryCache(uri: Uri) {
        val imageRequest = ImageRequest.fromUri(uri)!!
        Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, null)
    }

    override fun prefetchImageToDiskCache(uri: Uri, callback: IWebImageDiskQueryListener<Bitmap>) {
        val imageRequest = ImageRequest.fromUri(uri)!!
        // A decoded fetch is used here rather than a plain disk prefetch, so the listener can
        // receive an actual Bitmap.
        val dataSource = ImagePipelineFactory.getInstance().imagePipeline.fetchDecodedImage(imageRequest, null)

        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // the listener must handle being called off the main thread.
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>?>() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
                callback.onQueryResult(null)
            }

            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
                // The result is a reference owned by this subscriber, which is why it is closed in
                // finally whichever branch returns.
                val imageReference = dataSource.result
                try {
                    if (imageReference != null && imageReference.get() is CloseableBitmap) {
                        val bitmap = (imageReference.get() as CloseableBitmap).underlyingBitmap
                        if (bitmap != null && !bitmap.isRecycled) {
                            // The copy survives the reference being closed below; a bitmap with no
                            // config is copied as ARGB_8888.
                            val resultBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, bitmap.isMutable)
                            callback.onQueryResult(resultBitmap)
                            return
                        }
                    }
                    // A missing result, a non-bitmap image, or a null or recycled bitmap all
                    // report null.
                    callback.onQueryResult(null)
                } finally {
                    CloseableReference.closeSafely(imageReference)
                    dataSource.close()
                }
            }

            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
                // Cancellation is reported the same way as failure, as a null result.
                callback.onQueryResult(null)
            }

        }, CallerThreadExecutor.getInstance())
    }
}
