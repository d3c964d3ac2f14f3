/*
 * ImageWorker keyed by strings. Its flag selects the cache setup: with the flag set, a
 * MemoryBitmapCache plus a thumbnail BitmapDiskCache; without it, only a full-size
 * BitmapDiskCache. The executor comes from the shared image-worker pool and the resources from the
 * application. The flag is assigned before init() because initCache reads it.
 */
package message.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;

import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;

import app.AppState;

import common.concurrent.ThreadPools;

import java.util.concurrent.Executor;

public class EmoticonImageWorker extends ImageWorker<String> {

    private boolean memCacheEnabled;

    public EmoticonImageWorker(boolean memCacheEnabled) {
        this.memCacheEnabled = memCacheEnabled;

        init();
    }

    @Override
    protected ImageCache<String> initCache() {
        if (memCacheEnabled) {
            ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams();
            imageCacheParams.diskCacheEnabled = true;
            imageCacheParams.memCacheEnabled = true;
            imageCacheParams.memCacheSize = 1024;

            return new ImageCache<>(imageCacheParams, new MemoryBitmapCache(), new BitmapDiskCache(memCacheEnabled));
        } else {
            ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams();
            imageCacheParams.diskCacheEnabled = true;
            return new ImageCache<>(imageCacheParams, null, new BitmapDiskCache(memCacheEnabled));
        }
    }

    @Override
    protected Executor initExecutor() {
        return ThreadPools.INSTANCE.getImageWorkerExecutor();
    }

    @Override
    protected Resources initResources() {
        return AppState.getApplication().getResources();
    }

    @Override
    protected Bitmap loadBitmap(String url) {
        return null;
    }
}
