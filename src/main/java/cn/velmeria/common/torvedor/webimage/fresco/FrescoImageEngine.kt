package cn.velmeria.common.torvedor.webimage.fresco

import android.graphics.Bitmap
import android.net.Uri
import cn.velmeria.common.torvedor.webimage.framework.IWebImageEngine
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import com.facebook.drawee.backends.pipeline.c
import com.facebook.imagepipeline.d.l_2
import com.facebook.imagepipeline.m.b
import m.b.d.b.a
import webimage.fresco.view.FrescoImageView

class FrescoImageEngine(
        override val cache: IWebImageCache<Bitmap>,
        override val presenter: IWebImagePresenter<FrescoImageView>
) : IWebImageEngine<Bitmap, FrescoImageView> {
    /**
     * These two prefetch methods pass no caller context and give no completion signal.
     */
    override fun prefetchImageToDiskCache(uri: Uri) {
        val imageRequest = b.a(uri)!!
        c.a().A(imageRequest, null)
    }

    override fun prefetchImageToMemoryCache(uri: Uri) {
        val imageRequest = b.a(uri)!!
        c.a().y(imageRequest, null)
    }

    override fun prefetchImageToDiskCache(uri: Uri, callback: IWebImageDiskQueryListener<Bitmap>) {
        val imageRequest = b.a(uri)!!
        val dataSource = l_2.l().j().h(imageRequest, null)

        // Each outcome (success, failure or cancellation) calls the callback, so a caller waiting
        // on it always gets an answer, possibly null.
        dataSource.g(object : m.b.e.b<m.b.d.h.a<com.facebook.imagepipeline.i.c>?>() {
            override fun onFailureImpl(dataSource: m.b.e.c<m.b.d.h.a<com.facebook.imagepipeline.i.c>?>) {
                callback.onQueryResult(null)
            }

            override fun onNewResultImpl(dataSource: m.b.e.c<m.b.d.h.a<com.facebook.imagepipeline.i.c>?>) {
                val imageReference = dataSource.f()
                try {
                    // Only static bitmap results are returned; any other image type, or a missing
                    // reference, reports null.
                    if (imageReference != null && imageReference.R() is com.facebook.imagepipeline.i.b) {
                        val bitmap = (imageReference.R() as com.facebook.imagepipeline.i.b).C()
                        if (bitmap != null && !bitmap.isRecycled) {
                            // The copy is handed to the callback because the pooled bitmap may be
                            // recycled once the reference is closed in finally.
                            val resultBitmap = bitmap.copy(bitmap.config, bitmap.isMutable)
                            callback.onQueryResult(resultBitmap)
                            return
                        }
                    }
                    callback.onQueryResult(null)
                } finally {
                    m.b.d.h.a.C(imageReference)
                    dataSource.close()
                }
            }

            override fun onCancellation(dataSource: m.b.e.c<m.b.d.h.a<com.facebook.imagepipeline.i.c>?>) {
                callback.onQueryResult(null)
            }

        }, a.a())
    }
}
