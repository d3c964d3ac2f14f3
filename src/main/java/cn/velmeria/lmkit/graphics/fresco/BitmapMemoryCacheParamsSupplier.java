package cn.velmeria.lmkit.graphics.fresco;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

import java.util.concurrent.TimeUnit;

/**
 * Size of Fresco's decoded-bitmap memory cache: a quarter of the app's heap class, at most 256
 * bitmaps; the figures are read again every five minutes.
 */
public class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 256;

    private final ActivityManager mActivityManager;

    public BitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        return new MemoryCacheParams(getMaxCacheSize(), MAX_CACHE_ENTRIES, Integer.MAX_VALUE,
                Integer.MAX_VALUE, Integer.MAX_VALUE, TimeUnit.MINUTES.toMillis(5));
    }

    private int getMaxCacheSize() {
        int heapBytes = Math.min(mActivityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        return heapBytes / 4;
    }
}
