/*
 * Runs an image load in stages. loadImage checks the memory cache on the calling thread, hands the
 * disk lookup and loadBitmap to the executor, then posts the view update and the callback to the
 * main thread. mPending records the key each view last asked for, and stillWanted checks it before
 * a late result is shown. init() is the only reader of the three init hooks, and a subclass must
 * call it before loadImage, because the executor is used without a null check.
 */
package cn.velmeria.lmkit.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.cache.ImageCache;

/**
 * Loads bitmaps for keys of type T into image views (or only for the load-end callback) through
 * a memory cache, a disk cache and, on a miss, loadBitmap, run on the worker's executor. A view
 * that was given another key meanwhile is left alone when the older load ends.
 */
public abstract class ImageWorker<T> {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys keep a view dropped by its screen from staying reachable through its pending
     * entry; every access locks the map, because the calling thread and the main thread both use
     * it.
     */
    private final Map<ImageView, Object> mPending = new WeakHashMap<>();

    private ImageCache<T> mCache;
    private Executor mExecutor;
    private Resources mResources;

    protected abstract ImageCache<T> initCache();

    protected abstract Executor initExecutor();

    protected abstract Resources initResources();

    /**
     * Makes the bitmap of the key when no cache holds it (e.g. downloads it); null on failure.
     */
    protected abstract Bitmap loadBitmap(T data);

    protected void init() {
        mCache = initCache();
        mExecutor = initExecutor();
        mResources = initResources();
    }

    public ImageCache<T> getCache() {
        return mCache;
    }

    protected Resources getResources() {
        return mResources;
    }

    public void loadImage(final T data, final ImageView imageView, final ImageOptions options) {
        final ImageView view = options != null && options.isIgnoreImageView() ? null : imageView;
        Bitmap cached = mCache == null ? null : mCache.getBitmapFromMemCache(data);
        if (cached != null) {
            if (view != null) {
                synchronized (mPending) {
                    // A memory hit cancels any older pending load for the view, so that load later
                    // finds no entry and does not overwrite this bitmap.
                    mPending.remove(view);
                }
                view.setImageBitmap(cached);
            }
            deliver(options, Callback.RESULT_SUCCESS_FROM_LOCAL, cached);
            return;
        }
        if (view != null) {
            synchronized (mPending) {
                // This replaces any earlier key for the view, so an older load with a different
                // key is skipped in stillWanted.
                mPending.put(view, data);
            }
            if (options != null && options.getLoadingImage() != null) {
                view.setImageDrawable(options.getLoadingImage());
            } else if (options != null && options.getLoadingImageRes() != 0) {
                view.setImageResource(options.getLoadingImageRes());
            }
        }
        mExecutor.execute(() -> {
            int result = Callback.RESULT_SUCCESS_FROM_LOCAL;
            Bitmap bitmap = mCache == null ? null : mCache.getBitmapFromDiskCache(data);
            boolean fromDisk = bitmap != null;
            if (bitmap == null) {
                bitmap = loadBitmap(data);
                result = bitmap != null ? Callback.RESULT_SUCCESS : Callback.RESULT_FAILED;
            }
            if (bitmap != null && mCache != null) {
                // A bitmap read from disk goes only into memory, while one made by loadBitmap goes
                // to disk as well.
                mCache.addBitmapToCache(data, bitmap, !fromDisk);
            }
            final Bitmap loaded = bitmap;
            final int code = result;
            mMainHandler.post(() -> {
                // The view changes only when its pending key matches this load, but the callback
                // is told in either case.
                if (view != null && stillWanted(view, data)) {
                    if (loaded != null) {
                        view.setImageBitmap(loaded);
                    } else if (options != null && options.getFailImage() != null) {
                        view.setImageDrawable(options.getFailImage());
                    } else if (options != null && options.getFailImageRes() != 0) {
                        view.setImageResource(options.getFailImageRes());
                    }
                }
                deliver(options, code, loaded);
            });
        });
    }

    private boolean stillWanted(ImageView view, T data) {
        synchronized (mPending) {
            Object wanted = mPending.get(view);
            // Removing the entry lets only the first matching result through; a second load of an
            // equal key for the same view then finds nothing and leaves the view as it is.
            if (wanted != null && wanted.equals(data)) {
                mPending.remove(view);
                return true;
            }
            return false;
        }
    }

    private void deliver(ImageOptions options, int result, Bitmap bitmap) {
        Callback<Bitmap> callback = options == null ? null : options.getOnLoadEndCallback();
        if (callback != null) {
            callback.onCallback(result, 0, bitmap);
        }
    }
}
