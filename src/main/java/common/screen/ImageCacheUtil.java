package common.screen;

import android.content.Context;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class ImageCacheUtil {

    /**
     * 获取已缓冲的图片文件
     *
     * @param context context
     * @param uri     图片uri
     * @return file
     */
    public static File getCachedFile(Context context, Uri uri) {
        // Returns null when there is no cache key or no cached entry. The cast assumes the cached
        // resource is a FileBinaryResource.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), context);

        if (cacheKey != null) {
            BinaryResource cachedResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);

            if (cachedResource != null) {
                File cachedFile = ((FileBinaryResource) cachedResource).getFile();

                return cachedFile;
            }
        }
        return null;
    }
}
