package cn.velmeria.common.torvedor.webimage.fresco.cache;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskCache;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;

import com.facebook.drawee.backends.pipeline.c;
import com.facebook.imagepipeline.b.k_2;
import com.facebook.imagepipeline.d.l_2;
import com.facebook.imagepipeline.m.b;

import java.io.File;
import java.io.IOException;

import m.b.a.a;
import m.b.b.a.d_2;

public final class FrescoImageDiskCache implements IWebImageDiskCache<Bitmap> {

    public FrescoImageDiskCache() {

    }

    @Override
    public void clear() {
        c.a().b();
    }

    @Override
    public boolean contains(Uri uri) {
        return c.a().u(uri);
    }

    @Override
    public String getFilePath(Uri uri) {
        b imageRequest = b.a(uri);
        final d_2 cacheKey = k_2.f().d(imageRequest, null);

        String filePath = null;

        // 先查主磁盘缓存，查不到再查小图磁盘缓存
        a result = l_2.l().n().c(cacheKey);
        if (result instanceof m.b.a.b) {
            final File file = ((m.b.a.b) result).d();
            filePath = file.getAbsolutePath();
        }
        // A null or empty path from the main disk cache falls through to the second one; if
        // neither holds a file, null is returned.
        if (filePath == null || filePath.length() == 0) {
            result = l_2.l().t().c(cacheKey);
            if (result instanceof m.b.a.b) {
                final File file = ((m.b.a.b) result).d();
                filePath = file.getAbsolutePath();
            }
        }

        return filePath;
    }

    @Override
    public void remove(Uri uri) {
        c.a().e(uri);
    }

    @Override
    public Bitmap get(Uri uri) {
        com.facebook.imagepipeline.m.c imageRequestBuilder = com.facebook.imagepipeline.m.c.t(uri);
        // The request is limited to the disk-cache level, so this never triggers a network fetch.
        imageRequestBuilder.b();
        com.facebook.imagepipeline.m.b imageRequest = imageRequestBuilder.a();
        m.b.e.c<m.b.d.h.a<com.facebook.imagepipeline.i.c>> dataSource = c.a().i(imageRequest, null, b.c.DISK_CACHE);
        // Blocking read: any failure is printed and becomes null, and the data source is always
        // closed in finally.
        try {
            m.b.d.h.a result = m.b.e.d_2.c(dataSource);
            return FrescoUtils.Companion.safelyGetBitmapFromCloseableReference(result);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void set(Uri uri, final Bitmap item) {
        com.facebook.imagepipeline.m.b imageRequest = com.facebook.imagepipeline.m.b.a(uri);
        // The key is taken from the pipeline for this uri, so the entry is found by later disk
        // lookups of the same uri.
        d_2 cacheKey = c.a().q(imageRequest, null);
        try {
            // Stored as lossless PNG at quality 100; a write IOException is only printed, so
            // callers get no failure signal.
            c.b().n().g(cacheKey, stream -> item.compress(Bitmap.CompressFormat.PNG, 100, stream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void get(Uri uri, final IWebImageDiskQueryListener<Bitmap> listener) {
        com.facebook.imagepipeline.m.c imageRequestBuilder = com.facebook.imagepipeline.m.c.t(uri);
        imageRequestBuilder.b();
        com.facebook.imagepipeline.m.b imageRequest = imageRequestBuilder.a();
        m.b.e.c<m.b.d.h.a<com.facebook.imagepipeline.i.c>> dataSource = c.a().i(imageRequest, null, b.c.DISK_CACHE);
        // Asynchronous form: the listener gets one call per outcome, null on failure, run on the
        // executor passed last.
        dataSource.g(new m.b.e.b<m.b.d.h.a<com.facebook.imagepipeline.i.c>>() {

            @Override
            protected void onNewResultImpl(m.b.e.c<m.b.d.h.a<com.facebook.imagepipeline.i.c>> dataSource) {
                final Bitmap bitmap = FrescoUtils.Companion.safelyGetBitmapFromDataSource(dataSource);
                listener.onQueryResult(bitmap);
            }

            @Override
            protected void onFailureImpl(m.b.e.c<m.b.d.h.a<com.facebook.imagepipeline.i.c>> dataSource) {
                listener.onQueryResult(null);
            }

        }, m.b.d.b.a.a());
    }

}
