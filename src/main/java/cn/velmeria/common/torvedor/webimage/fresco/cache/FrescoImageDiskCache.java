/*
 * Exposes Fresco's disk caches as a Uri-keyed Bitmap disk cache. Both read methods build an image
 * request whose lowest permitted level is the disk cache, so the pipeline decodes a cached entry
 * rather than downloading the image. The blocking get waits for the data source's final result,
 * while the listener variant subscribes and hands the result on without waiting. Writes and
 * file-path lookups skip the pipeline and work on the file caches directly through the encoded
 * cache key derived from the uri.
 */
package cn.velmeria.common.torvedor.webimage.fresco.cache;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskCache;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;

public final class FrescoImageDiskCache implements IWebImageDiskCache<Bitmap> {

    public FrescoImageDiskCache() {

    }

    @Override
    public void clear() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    @Override
    public boolean contains(Uri uri) {
        return Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }

    @Override
    public String getFilePath(Uri uri) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        // The key is computed with a null caller context, and the same key is used for both file
        // caches below.
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

        String filePath = null;

        // 先查主磁盘缓存，查不到再查小图磁盘缓存
        BinaryResource result = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        // Only a file-backed resource has a path; a miss or any other resource type leaves
        // filePath null.
        if (result instanceof FileBinaryResource) {
            final File file = ((FileBinaryResource) result).getFile();
            filePath = file.getAbsolutePath();
        }
        // The small-image cache is checked only when the main cache gave no path; if neither holds
        // the entry, the method returns null.
        if (filePath == null || filePath.length() == 0) {
            result = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            if (result instanceof FileBinaryResource) {
                final File file = ((FileBinaryResource) result).getFile();
                filePath = file.getAbsolutePath();
            }
        }

        return filePath;
    }

    @Override
    public void remove(Uri uri) {
        Fresco.getImagePipeline().evictFromDiskCache(uri);
    }

    @Override
    public Bitmap get(Uri uri) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Capping the request at the disk-cache level means a disk miss ends the request without a
        // network download.
        imageRequestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null, ImageRequest.RequestLevel.DISK_CACHE);
        try {
            // Blocks the calling thread until the pipeline delivers its final result; any
            // throwable, including a failure of the data source, is printed and turned into a null
            // return.
            CloseableReference<CloseableImage> result = DataSources.waitForFinalResult(dataSource);
            return FrescoUtils.Companion.safelyGetBitmapFromCloseableReference(result);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit path, including after a successful return, so the data source is
            // closed even when the bitmap was read.
            dataSource.close();
        }
    }

    @Override
    public void set(Uri uri, final Bitmap item) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        // The encoded key is taken for this uri, so the entry is found by later disk
        // lookups of the same uri.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        try {
            // The bitmap is re-encoded as PNG at quality 100 and written only to the main file
            // cache; an IOException from the insert is printed and otherwise ignored, so the
            // caller gets no signal that the write failed.
            Fresco.getImagePipelineFactory().getMainFileCache().insert(cacheKey, stream -> item.compress(Bitmap.CompressFormat.PNG, 100, stream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void get(Uri uri, final IWebImageDiskQueryListener<Bitmap> listener) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        imageRequestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null, ImageRequest.RequestLevel.DISK_CACHE);
        // CallerThreadExecutor runs these callbacks on the thread that delivers the data source's
        // result, so the listener must not assume it is called on the thread that started the
        // lookup.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                final Bitmap bitmap = FrescoUtils.Companion.safelyGetBitmapFromDataSource(dataSource);
                listener.onQueryResult(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed lookup, such as a disk miss, still calls the listener, passing null, so
                // the listener is called for a success as well as for a failure.
                listener.onQueryResult(null);
            }

        }, CallerThreadExecutor.getInstance());
    }

}
