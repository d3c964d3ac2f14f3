package cn.velmeria.common.torvedor.webimage.fresco.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.debug.DebugConfig
import cn.velmeria.lmkit.graphics.fresco.BitmapMemoryCacheParamsSupplier
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.network.http.Http
import com.facebook.drawee.d.q_2
import com.facebook.imagepipeline.i.c
import com.facebook.imagepipeline.i.i_2
import com.facebook.imagepipeline.i.j_2
import common.log.LogUtil
import java.io.File
import m.b.d.g.b
import m.b.d.g.e_2
import m.b.d.h.a

class FrescoUtils {
    companion object {
        @JvmStatic
        fun convertScaleType(scaleType: DisplayScaleType): q_2.b {
            return when (scaleType) {
                DisplayScaleType.FIT_XY -> q_2.b.a
                DisplayScaleType.FIT_START -> q_2.b.b
                DisplayScaleType.FIT_CENTER -> q_2.b.c_3
                DisplayScaleType.FIT_END -> q_2.b.d
                DisplayScaleType.CENTER -> q_2.b.e
                DisplayScaleType.CENTER_CROP -> q_2.b.g
                DisplayScaleType.CENTER_INSIDE -> q_2.b.f
            }
        }

        @JvmStatic
        fun initialize(context: Context, baseDirectoryPath: File) {
            val okhttp3Builder = com.facebook.imagepipeline.backends.okhttp3.a.a(context, Http.client())
            // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory but dropping
            // alpha.
            okhttp3Builder.M(Bitmap.Config.RGB_565)

            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            okhttp3Builder.L(BitmapMemoryCacheParamsSupplier(activityManager))

            val diskCacheConfigBuilder = m.b.b.b.c.m(context)
            diskCacheConfigBuilder.o(baseDirectoryPath)
            // 512 MB disk cache
            diskCacheConfigBuilder.p(512L * 1024 * 1024)

            okhttp3Builder.O(diskCacheConfigBuilder.n())

            val listener = e_2.b()

            // Clears the bitmap cache when the system reports low memory
            listener.a { trimType ->
                val ratio = trimType.a()
                LogUtil.e2("Fresco", String.format("Fresco onCreate suggestedTrimRatio : %.2f", ratio))

                // Trim ratios are compared by value against the three memory-pressure types; any
                // other trim request leaves the cache in place.
                if (b.OnCloseToDalvikHeapLimit.a() == ratio
                        || b.OnSystemLowMemoryWhileAppInBackground.a() == ratio
                        || b.OnSystemLowMemoryWhileAppInForeground.a() == ratio) {
                    FrescoHelper.clearBitmapCache()
                }
            }
            // Progressive decoding: every second scan, good enough from scan 5 on
            okhttp3Builder.R(object : com.facebook.imagepipeline.g.e_2 {
                override fun getQualityInfo(currentScanNumber: Int): j_2 {
                    // Worked example: scans 1 and 3 are marked not good enough, scans 5 and 7 are
                    // marked good enough.
                    return i_2.d(currentScanNumber, currentScanNumber >= 5, false)
                }

                override fun getNextScanNumberToDecode(currentScanNumber: Int): Int {
                    // Skips every other scan, so starting from 1 the decoded scans are 1, 3, 5,
                    // and so on.
                    return currentScanNumber + 2
                }
            })

            okhttp3Builder.P(listener)
            okhttp3Builder.N(true)

            // This runs only when debug is disabled.
            if (!DebugConfig.isEnabled()) {
                com.facebook.drawee.a.c.a()
            }

            // Must run after every builder setting above, since the config is built from the
            // builder here.
            com.facebook.drawee.backends.pipeline.c.c(context, okhttp3Builder.K())
        }

        @JvmStatic
        fun safelyGetBitmapFromCloseableReference(imageReference: a<c>?): Bitmap? {
            // A null reference or a non-bitmap image returns null and is not closed here.
            if (imageReference != null && imageReference.R() is com.facebook.imagepipeline.i.b) {
                try {
                    val imageResult = imageReference.R() as com.facebook.imagepipeline.i.b
                    val bitmap = imageResult.C()
                    if (bitmap != null && !bitmap.isRecycled) {
                        // Returns a copy because the reference is closed in finally, after which
                        // the pooled bitmap may be reused or recycled.
                        return bitmap.copy(bitmap.config, bitmap.isMutable)
                    }
                } finally {
                    a.C(imageReference)
                }
            }

            return null
        }

        @JvmStatic
        fun safelyGetBitmapFromDataSource(dataSource: m.b.e.c<a<c>>): Bitmap? {
            // The data source itself is not closed here; only the reference taken from it is
            // released.
            return safelyGetBitmapFromCloseableReference(dataSource.f())
        }
    }
}
