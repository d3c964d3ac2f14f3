/*
 * Keeps bitmaps in an Android LruCache whose budget is counted in bytes through getByteCount, so
 * the least recently used entries go once the limit is passed. The cache is made lazily, so any
 * call before init builds one of the default size.
 */
package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of bitmaps, bounded by their byte size; the least recently used go first.
 */
public class MemLruCache<T> extends AbstractMemCache<T> {

    private static final int DEFAULT_SIZE_MB = 4;

    private LruCache<T, Bitmap> mCache;

    /**
     * Every member goes through here, so a missing init never leaves mCache null; in that case 4
     * MB is used.
     */
    private LruCache<T, Bitmap> cache() {
        if (mCache == null) {
            init(DEFAULT_SIZE_MB);
        }
        return mCache;
    }

    @Override
    public void init(int memCacheSizeInMB) {
        // Megabytes become bytes with a floor of 1 MB: 0 or -3 gives 1048576, and 4 gives 4194304.
        // Calling init again replaces the cache and drops what it held.
        int bytes = Math.max(1, memCacheSizeInMB) * 1024 * 1024;
        mCache = new LruCache<T, Bitmap>(bytes) {
            @Override
            protected int sizeOf(T key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public void add(T key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache().put(key, bitmap);
        }
    }

    @Override
    public void remove(T key) {
        if (key != null) {
            cache().remove(key);
        }
    }

    @Override
    public void clear() {
        cache().evictAll();
    }

    @Override
    public Bitmap get(T data) {
        return data == null ? null : cache().get(data);
    }

    /**
     * Bytes held now.
     */
    @Override
    public int size() {
        return cache().size();
    }

    @Override
    public int maxSize() {
        return cache().maxSize();
    }

    @Override
    public int keys() {
        return cache().snapshot().size();
    }

    @Override
    public int hits() {
        return cache().hitCount();
    }

    @Override
    public int evictions() {
        return cache().evictionCount();
    }
}
