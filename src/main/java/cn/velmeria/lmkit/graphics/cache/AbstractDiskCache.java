/*
 * Base for disk bitmap caches keyed by T, where subclasses supply lookup, storage and removal. The
 * final contains and get first pass each key through isValidCache, which accepts every key by
 * default. init, flush and close do nothing unless overridden.
 */
package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;

public abstract class AbstractDiskCache<T> {

    protected abstract boolean containsBitmap(T data);

    protected abstract Bitmap getBitmap(T data);

    public abstract void add(T data, Bitmap bitmap);

    public abstract void remove(T data);

    public abstract void clear();

    public void init(String dir, int size) {
    }

    public void flush() {
    }

    public void close() {
    }

    public final boolean contains(T data) {
        return isValidCache(data) && containsBitmap(data);
    }

    public final Bitmap get(T data) {
        // A key rejected by isValidCache yields null without getBitmap being called.
        return isValidCache(data) ? getBitmap(data) : null;
    }

    protected boolean isValidCache(T data) {
        return true;
    }
}
