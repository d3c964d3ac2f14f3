/*
 * Two-level memory cache. Up to 30 drawables are held strongly in an access-ordered LRU map, and
 * evicted entries move into a static map of soft references that the collector may clear. Hits in
 * that soft map are promoted back into the LRU map.
 */
package moment.gif.cache;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存
 */

public class MemoryDrawableCache implements DrawableCache {

    /**
     * Static, so all instances share this soft level while each instance has its own LRU map.
     */
    private static final ConcurrentHashMap<String, SoftReference<Drawable>> softCache = new ConcurrentHashMap<String, SoftReference<Drawable>>(15);

    /**
     * lru缓存
     */
    private HashMap<String, Drawable> lruCache = new LinkedHashMap<String, Drawable>(15, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Drawable> eldest) {
            // Called after each insertion: the 31st distinct key evicts the least recently used
            // entry into softCache.
            if (size() > 30) {
                // 缓存空间达到最大值 就把最少使用的元素放到软引用缓存中
                softCache.put(eldest.getKey(), new SoftReference<Drawable>(eldest.getValue()));
                return true;
            }
            return false;
        }
    };

    @Override
    public void put(String uri, Drawable drawable) {
        if (drawable != null) {
            synchronized (lruCache) {
                lruCache.put(uri, drawable);
            }
        }
    }

    @Override
    public Drawable get(String uri) {
        Drawable data = null;
        synchronized (lruCache) {
            data = lruCache.get(uri);
            if (data != null) {
                lruCache.remove(uri);
                lruCache.put(uri, data);
                return data;
            }
        }
        SoftReference<Drawable> softReference = softCache.get(uri);
        if (softReference != null) {
            data = softReference.get();
            if (data != null) {
                // 将软引用缓存中的元素移回lru缓存
                synchronized (lruCache) {
                    // Promotion may itself evict another entry into softCache.
                    lruCache.put(uri, data);
                }
                softCache.remove(uri);
                return data;
            } else {
                // The referent was reclaimed, so the empty entry is dropped.
                softCache.remove(uri);
            }
        }
        return null;
    }
}
