package common.screen;

import android.content.Context;
import android.net.Uri;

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
        // resource is an m.b.a.b.
        m.b.b.a.d_2 cacheKey = com.facebook.imagepipeline.b.k_2.f().d(com.facebook.imagepipeline.m.b.a(uri), context);

        if (cacheKey != null) {
            m.b.a.a cachedResource = com.facebook.imagepipeline.d.l_2.l().n().c(cacheKey);

            if (cachedResource != null) {
                File cachedFile = ((m.b.a.b) cachedResource).d();

                return cachedFile;
            }
        }
        return null;
    }
}
