package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;

/**
 * A memory cache in front of a disk cache; either may be left out.
 */
public class ImageCache<T> {

    public static class ImageCacheParams {
        public boolean memCacheEnabled;
        public boolean diskCacheEnabled;
        /**
         * Memory cache size in KB.
         */
        public int memCacheSize = 4096;
    }

    private final AbstractMemCache<T> mMemCache;
    private final AbstractDiskCache<T> mDiskCache;

    public ImageCache(ImageCacheParams params, AbstractMemCache<T> memCache, AbstractDiskCache<T> diskCache) {
        mMemCache = params.memCacheEnabled ? memCache : null;
        mDiskCache = params.diskCacheEnabled ? diskCache : null;
        if (mMemCache != null) {
            mMemCache.init(Math.max(1, params.memCacheSize / 1024));
        }
    }

    public AbstractMemCache<T> getMemCache() {
        return mMemCache;
    }

    public AbstractDiskCache<T> getDiskCache() {
        return mDiskCache;
    }

    public Bitmap getBitmapFromMemCache(T data) {
        return mMemCache == null ? null : mMemCache.get(data);
    }

    public Bitmap getBitmapFromDiskCache(T data) {
        return mDiskCache == null ? null : mDiskCache.get(data);
    }

    /**
     * Puts the bitmap in the memory cache and, unless it came from there, in the disk cache.
     */
    public void addBitmapToCache(T data, Bitmap bitmap, boolean toDisk) {
        if (data == null || bitmap == null) {
            return;
        }
        if (mMemCache != null) {
            mMemCache.add(data, bitmap);
        }
        if (toDisk && mDiskCache != null && !mDiskCache.contains(data)) {
            mDiskCache.add(data, bitmap);
        }
    }
}
