/*
 * Adapts Fresco's in-memory bitmap cache to the Uri-keyed memory cache contract. Reads query only
 * the bitmap memory cache, so they do not go to disk or the network. Adding an entry is rejected,
 * while contains, remove and clear forward straight to the pipeline.
 */
package cn.velmeria.common.torvedor.webimage.fresco.cache;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageMemoryCache;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

public final class FrescoImageMemoryCache implements IWebImageMemoryCache<Bitmap> {

    public FrescoImageMemoryCache() {

    }

    @Override
    public void clear() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public boolean contains(Uri uri) {
        return Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
    }

    @Override
    public void remove(Uri uri) {
        Fresco.getImagePipeline().evictFromMemoryCache(uri);
    }

    @Override
    public Bitmap get(Uri uri) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        // fetchImageFromBitmapCache looks only in the bitmap memory cache, and its data source is
        // read right away without waiting for it to finish.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, null);
        try {
            return FrescoUtils.Companion.safelyGetBitmapFromDataSource(dataSource);
        } finally {
            // Closed in finally so the data source is released whether reading the bitmap returns
            // or throws.
            dataSource.close();
        }
    }

    @Override
    public void set(Uri uri, Bitmap item) {
        // Every call throws, so callers cannot use set to add entries to this cache level.
        throw new UnsupportedOperationException("不支持直接添加内存缓存");
    }

}
