package cn.velmeria.common.torvedor.webimage.fresco.cache;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageMemoryCache;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;

import com.facebook.drawee.backends.pipeline.c;
import com.facebook.imagepipeline.m.b;

import m.b.d.h.a;

public final class FrescoImageMemoryCache implements IWebImageMemoryCache<Bitmap> {

    public FrescoImageMemoryCache() {

    }

    @Override
    public void clear() {
        c.a().c();
    }

    @Override
    public boolean contains(Uri uri) {
        return c.a().t(uri);
    }

    @Override
    public void remove(Uri uri) {
        c.a().g(uri);
    }

    @Override
    public Bitmap get(Uri uri) {
        b imageRequest = b.a(uri);
        m.b.e.c<a<com.facebook.imagepipeline.i.c>> dataSource = c.a().n(imageRequest, null);
        try {
            // The data source is closed even when extracting the bitmap throws.
            return FrescoUtils.Companion.safelyGetBitmapFromDataSource(dataSource);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void set(Uri uri, Bitmap item) {
        // Items reach memory only through the image pipeline, so direct insertion always throws.
        throw new UnsupportedOperationException("不支持直接添加内存缓存");
    }

}
