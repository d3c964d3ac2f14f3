/*
 * Two-level Bitmap cache that owns one memory-cache wrapper and one disk-cache wrapper over
 * Fresco's image pipeline and forwards calls to them. Lookups try memory first and fall back to a
 * blocking disk read, while clearing wipes both levels in the same call.
 */
package cn.velmeria.common.torvedor.webimage.fresco.cache;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskCache;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageMemoryCache;

public final class FrescoImageCache implements IWebImageCache<Bitmap> {

    private final IWebImageMemoryCache<Bitmap> _memoryCache = new FrescoImageMemoryCache();
    private final IWebImageDiskCache<Bitmap> _diskCache = new FrescoImageDiskCache();

    public FrescoImageCache() {

    }

    @Override
    public void clearCaches() {
        getMemoryCache().clear();
        getDiskCache().clear();
    }

    @Override
    public IWebImageDiskCache<Bitmap> getDiskCache() {
        return _diskCache;
    }

    @Override
    public IWebImageMemoryCache<Bitmap> getMemoryCache() {
        return _memoryCache;
    }

    @Override
    public Bitmap get(Uri uri) {
        Bitmap memoryBitmap = getMemoryCache().get(uri);
        if (memoryBitmap != null) {
            return memoryBitmap;
        }
        // A null from memory counts as a miss and falls through to the disk cache, which blocks
        // while it reads and decodes from disk.
        return getDiskCache().get(uri);
    }

}
