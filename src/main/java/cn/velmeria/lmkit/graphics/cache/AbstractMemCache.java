/*
 * Base for in-memory bitmap caches keyed by T, sized in megabytes through init, with abstract
 * counters for current size, capacity, key count, hits and evictions.
 */
package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;

public abstract class AbstractMemCache<T> {

    public abstract void init(int memCacheSizeInMB);

    public abstract void add(T key, Bitmap bitmap);

    public abstract void remove(T key);

    public abstract void clear();

    public abstract Bitmap get(T data);

    public abstract int size();

    public abstract int maxSize();

    public abstract int keys();

    public abstract int hits();

    public abstract int evictions();
}
