/*
 * Downloads bitmaps over HTTP from an ImagePath's web path, with memory and disk caches in front
 * and a bounded thread pool for the loads. The constructor calls the base init after super(). The
 * init overrides supply the cache pair, the executor and the application resources.
 */
package common.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.AppState;

import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;
import cn.velmeria.lmkit.network.http.Http;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 从网络获取图片
 */
public class NetImageWorker extends ImageWorker<ImagePath> {
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Counting starts at 1, so pool threads get distinct, numbered names.
        private final AtomicInteger counter = new AtomicInteger(1);
        
        
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "NetImageWorker (CachedThreadPool) Thread #" + counter.getAndIncrement());
        }
    };
    
    public NetImageWorker() {
        super();
        init();
    }
    
    @Override
    protected Bitmap loadBitmap(ImagePath path) {
        String url = path.getWebPath();
        path.toString();
        
        // A null or empty web path, or any exception during the download, yields null instead of
        // propagating.
        if (!TextUtils.isEmpty(url)) {
            try {
                return (Http.getBitmap(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    @Override
    protected ImageCache<ImagePath> initCache() {
        // Both layers are enabled, with MemImageCache as the memory layer and DiskImageCache as
        // the disk layer.
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
        params.diskCacheEnabled = true;
        params.memCacheEnabled = true;
        params.memCacheSize = 2048;
        return new ImageCache<>(params,
                                new MemImageCache(),
                                new DiskImageCache());
    }
    
    @Override
    protected Executor initExecutor() {
        // Five fixed threads and a queue of at most 15 waiting loads. When both are full, the
        // oldest queued load is discarded to make room for the new one. Because the core size
        // equals the maximum, the 60-second keep-alive does not retire core threads unless core
        // timeouts are enabled.
        return new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS,
                                      new LinkedBlockingQueue<Runnable>(15),
                                      threadFactory,
                                      new ThreadPoolExecutor.DiscardOldestPolicy());
    }
    
    @Override
    protected Resources initResources() {
        // Resources come from the application rather than an activity, so the worker keeps no
        // activity reference.
        return AppState.getApplication().getResources();
    }
}
