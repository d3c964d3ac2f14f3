/*
 * Static Fresco helpers. convertScaleType maps the app's display scale types to Fresco's.
 * initialize builds an OkHttp-backed pipeline config with RGB_565 bitmaps, a memory-cache
 * supplier, a disk cache and a progressive JPEG policy, then starts Fresco. Call it before any
 * pipeline use, such as FrescoImageEngine. The bitmap helpers close the reference they are given
 * and return an independent copy, so callers must not touch that reference afterwards.
 */
package cn.velmeria.common.torvedor.webimage.fresco.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.debug.DebugConfig
import cn.velmeria.lmkit.graphics.fresco.BitmapMemoryCacheParamsSupplier
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.network.http.Http
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.components.DraweeEventTracker
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.image.QualityInfo
import common.log.LogUtil
import java.io.File

class FrescoUtils {
    companion object {
        @JvmStatic
        fun convertScaleType(scaleType: DisplayScaleType): ScalingUtils.ScaleType {
            return when (scaleType) {
                DisplayScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
                DisplayScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
                DisplayScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
                DisplayScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
                DisplayScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
                DisplayScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
                DisplayScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
            }
        }

        @JvmStatic
        fun initialize(context: Context, baseDirectoryPath: File) {
            val okhttp3Builder = OkHttpImagePipelineConfigFactory.newBuilder(context, Http.client())
            // RGB_565 stores 2 bytes per pixel instead of 4, which halves decoded bitmap memory
            // but drops transparency.
            okhttp3Builder.setBitmapsConfig(Bitmap.Config.RGB_565)

            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Bitmap memory cache limits are supplied by BitmapMemoryCacheParamsSupplier from the
            // ActivityManager.
            okhttp3Builder.setBitmapMemoryCacheParamsSupplier(BitmapMemoryCacheParamsSupplier(activityManager))

            val diskCacheConfigBuilder = DiskCacheConfig.newBuilder(context)
            diskCacheConfigBuilder.setBaseDirectoryPath(baseDirectoryPath)
            // 512 MB disk cache
            diskCacheConfigBuilder.setMaxCacheSize(512L * 1024 * 1024)

            okhttp3Builder.setMainDiskCacheConfig(diskCacheConfigBuilder.build())

            val listener = NoOpMemoryTrimmableRegistry.getInstance()

            // Clears the bitmap cache when the system reports low memory
            listener.registerMemoryTrimmable { trimType ->
                val ratio = trimType.suggestedTrimRatio
                LogUtil.e2("Fresco", String.format("Fresco onCreate suggestedTrimRatio : %.2f", ratio))

                // Trim types are matched by ratio, not identity, so any other trim type with the
                // same suggested ratio also clears the bitmap cache.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.suggestedTrimRatio == ratio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.suggestedTrimRatio == ratio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.suggestedTrimRatio == ratio) {
                    FrescoHelper.clearBitmapCache()
                }
            }
            // Progressive decoding: every second scan, good enough from scan 5 on
            okhttp3Builder.setProgressiveJpegConfig(object : ProgressiveJpegConfig {
                override fun getQualityInfo(currentScanNumber: Int): QualityInfo {
                    // Example: after scan 1 the next decode is scan 3, then scan 5, which is the
                    // first scan marked good enough; no partial scan is ever marked full quality.
                    return ImmutableQualityInfo.of(currentScanNumber, currentScanNumber >= 5, false)
                }

                override fun getNextScanNumberToDecode(currentScanNumber: Int): Int {
                    return currentScanNumber + 2
                }
            })

            okhttp3Builder.setMemoryTrimmableRegistry(listener)
            // Lets the pipeline shrink images during decoding when a request asks for a resize.
            okhttp3Builder.setDownsampleEnabled(true)

            if (!DebugConfig.isEnabled()) {
                // Drawee event tracking stays on only when DebugConfig is enabled.
                DraweeEventTracker.disable()
            }

            // Runs only after every setter above, because build() freezes the configuration passed
            // to Fresco.
            Fresco.initialize(context, okhttp3Builder.build())
        }

        @JvmStatic
        fun safelyGetBitmapFromCloseableReference(imageReference: CloseableReference<CloseableImage>?): Bitmap? {
            // A null reference or a non-bitmap image returns null; the reference is still closed.
            if (imageReference != null && imageReference.get() is CloseableBitmap) {
                try {
                    val imageResult = imageReference.get() as CloseableBitmap
                    val bitmap = imageResult.underlyingBitmap
                    if (bitmap != null && !bitmap.isRecycled) {
                        // The return happens inside try, so finally still closes the reference
                        // before the copy reaches the caller.
                        return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, bitmap.isMutable)
                    }
                } finally {
                    CloseableReference.closeSafely(imageReference)
                }
            } else {
                // A null or non-bitmap reference is still closed, so this helper always takes
                // ownership of what it is given.
                CloseableReference.closeSafely(imageReference)
            }

            return null
        }

        @JvmStatic
        fun safelyGetBitmapFromDataSource(dataSource: DataSource<CloseableReference<CloseableImage>>): Bitmap? {
            // The helper closes only the reference taken from the data source; the data source
            // itself stays open and remains the caller's to close.
            return safelyGetBitmapFromCloseableReference(dataSource.result)
        }
    }
}
