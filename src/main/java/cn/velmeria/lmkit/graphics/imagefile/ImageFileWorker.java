/*
 * Image worker for file paths. Its cache pairs an LRU memory cache with ImageFileDiskCache, which
 * decodes the file at each path. Loads run on a bounded thread pool, and resources come from the
 * application.
 */
package cn.velmeria.lmkit.graphics.imagefile;

import android.content.res.Resources;
import android.graphics.Bitmap;

import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;
import cn.velmeria.lmkit.graphics.cache.MemLruCache;

import app.AppState;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按文件路径读取图片
 */
public class ImageFileWorker extends ImageWorker {

    /**
     * Value passed to ImageCacheParams.memCacheSize; its unit is set by ImageCache.
     */
    public static final int DEFAULT_MEM_CACHE_SIZE = 2048;

    public ImageFileWorker() {
        init();
    }

    @Override
    protected ImageCache initCache() {
        ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams();
        imageCacheParams.diskCacheEnabled = true;
        imageCacheParams.memCacheEnabled = true;
        imageCacheParams.memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        return new ImageCache<>(imageCacheParams, new MemLruCache<String>(),
                new ImageFileDiskCache());
    }

    @Override
    protected Executor initExecutor() {
        // Five core threads, growing toward 20 only once the 15-slot queue is full; extra threads
        // stop after 30 seconds idle. With 20 threads busy and 15 tasks queued, the oldest queued
        // task is dropped to admit the new one.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 20, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(15), sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        return executor;
    }

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // The factory is static, so this counter numbers threads from 1 across every
        // ImageFileWorker instance.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ImageWorker (CachedThreadPool) Thread #"
                    + mCount.getAndIncrement());
        }
    };

    @Override
    protected Resources initResources() {
        return AppState.getApplication().getResources();
    }

    @Override
    protected Bitmap loadBitmap(Object data) {
        // Returns no bitmap itself; for this worker, files are decoded by ImageFileDiskCache.
        return null;
    }
}
