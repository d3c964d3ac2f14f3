/*
 * Exposes one process-wide image engine that forwards every call to a single FrescoImageEngine
 * built from a FrescoImageCache and a FrescoImagePresenter. The public INSTANCE and the nested
 * holder both reach that same inner engine, so cache and presenter state are shared by every
 * caller. The prefetch methods reject null arguments before forwarding, so a null uri or listener
 * fails here and not inside the inner engine.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.IWebImageEngine;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.common.torvedor.webimage.fresco.FrescoImageEngine;
import cn.velmeria.common.torvedor.webimage.fresco.cache.FrescoImageCache;
import cn.velmeria.common.torvedor.webimage.fresco.presenter.FrescoImagePresenter;

import kotlin.jvm.internal.Intrinsics;

import webimage.fresco.view.FrescoImageView;

/**
 * Fresco网络图片引擎。
 */
public final class FrescoWebImageEngine implements IWebImageEngine<Bitmap, FrescoImageView> {

    /**
     * This is created before the engine field below is assigned, which works only because the
     * private constructor never touches that field.
     */
    public static final FrescoWebImageEngine INSTANCE = new FrescoWebImageEngine();
    private static final IWebImageEngine<Bitmap, FrescoImageView> engine = new FrescoImageEngine(new FrescoImageCache(), new FrescoImagePresenter());

    private FrescoWebImageEngine() {
    }

    /** Static access to the shared engine's presenter and cache. */
    public static final class ImageLoaderHolder {
        private ImageLoaderHolder() {
        }

        public static IWebImagePresenter<FrescoImageView> getPresenter() {
            return INSTANCE.getPresenter();
        }

        public static IWebImageCache<Bitmap> getCache() {
            return INSTANCE.getCache();
        }
    }

    @Override
    public IWebImageCache<Bitmap> getCache() {
        return engine.getCache();
    }

    @Override
    public IWebImagePresenter<FrescoImageView> getPresenter() {
        return engine.getPresenter();
    }

    @Override
    public void prefetchImageToDiskCache(Uri uri) {
        // A null uri throws here before the inner engine sees it. The listener overload below
        // checks both of its arguments the same way.
        Intrinsics.checkNotNullParameter(uri, "uri");
        engine.prefetchImageToDiskCache(uri);
    }

    @Override
    public void prefetchImageToMemoryCache(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        engine.prefetchImageToMemoryCache(uri);
    }

    @Override
    public void prefetchImageToDiskCache(Uri uri, IWebImageDiskQueryListener<Bitmap> listener) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(listener, "listener");
        engine.prefetchImageToDiskCache(uri, listener);
    }
}
