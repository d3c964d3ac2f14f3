/*
 * Bridges ImageOptions to Fresco. The two convert methods first write the options into the view's
 * hierarchy, then return controller builders whose requests come from buildRequest and whose
 * listener comes from loadEndListener. The other static methods work on the pipeline directly:
 * they prefetch, read disk cache files and bitmaps, write a bitmap to the main disk cache, evict
 * memory entries, and crop a bitmap to a circle. Bitmaps handed out are copies made by copyBitmap,
 * which closes the pipeline's reference.
 */
package cn.velmeria.lmkit.graphics.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

/**
 * Turns ImageOptions into Fresco controllers and hierarchies, and reads and writes the pipeline's
 * caches.
 */
public final class FrescoHelper {

    private FrescoHelper() {
    }

    /**
     * Sets up the view's hierarchy for the options and returns a controller builder for the uri;
     * the caller may add to it before building.
     */
    public static PipelineDraweeControllerBuilder convertOption(RecyclingImageView view, Uri uri,
                                                                ImageOptions options, boolean autoPlay) {
        // The hierarchy is changed on the view at once, before any controller is built from the
        // returned builder.
        applyHierarchy(view, options);
        // Animations play when either the autoPlay argument or the options ask for it; the
        // listener is null when the options carry no OnLoadEnd.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(buildRequest(uri, options))
                .setAutoPlayAnimations(autoPlay || (options != null && options.isAutoPlayAnimations()))
                .setControllerListener(loadEndListener(options));
        if (options != null && options.getLowResUri() != null) {
            builder.setLowResImageRequest(ImageRequest.fromUri(options.getLowResUri()));
        }
        // With resetView false, the view's current controller is handed to the builder for reuse
        // instead of a new one being made.
        if (options != null && !options.isResetView()) {
            builder.setOldController(view.getController());
        }
        return builder;
    }

    /**
     * Like convertOption, but shows the first of the uris that can be had, tried in order.
     */
    public static PipelineDraweeControllerBuilder convertOptionMultiUri(RecyclingImageView view, ImageOptions options,
                                                                        List<Uri> uris) {
        applyHierarchy(view, options);
        // One request per uri, in list order, each with the same resize, blur and progressive
        // settings. Unlike convertOption, this method always reuses the old controller, whatever
        // isResetView says, and it sets no low-res request.
        ImageRequest[] requests = new ImageRequest[uris.size()];
        for (int i = 0; i < requests.length; i++) {
            requests[i] = buildRequest(uris.get(i), options);
        }
        return Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(requests)
                .setAutoPlayAnimations(options != null && options.isAutoPlayAnimations())
                .setOldController(view.getController())
                .setControllerListener(loadEndListener(options));
    }

    private static void applyHierarchy(RecyclingImageView view, ImageOptions options) {
        // Null options leave the hierarchy exactly as it was, including any earlier rounding,
        // colour filter or placeholder.
        if (options == null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        Drawable loading = options.getLoadingImage();
        // A drawable on the options wins over a resource id; the builder clears one whenever the
        // other is set, so at most one is present.
        if (loading == null && options.getLoadingImageRes() != 0) {
            loading = view.getContext().getResources().getDrawable(options.getLoadingImageRes());
        }
        // Background mode draws the loading image behind the image and clears the placeholder.
        // Otherwise the placeholder is replaced when resetView is true or a loading image exists,
        // so resetView true with no loading image removes any old placeholder.
        if (options.isBackground()) {
            hierarchy.setBackgroundImage(loading);
            hierarchy.setPlaceholderImage(null);
        } else if (options.isResetView() || loading != null) {
            hierarchy.setPlaceholderImage(loading);
        }
        // Without a failure image in the options, the hierarchy keeps whatever failure image it
        // had before.
        if (options.getFailImage() != null) {
            hierarchy.setFailureImage(options.getFailImage());
        } else if (options.getFailImageRes() != 0) {
            hierarchy.setFailureImage(options.getFailImageRes());
        }
        // Negative durations, including the default of -1, keep the hierarchy's own fade time.
        if (options.getFadeDuration() >= 0) {
            hierarchy.setFadeDuration(options.getFadeDuration());
        }
        if (options.isGrayscale()) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every colour to grey; the else branch clears the filter, so a
            // reused view does not stay grey.
            matrix.setSaturation(0);
            hierarchy.setActualImageColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            hierarchy.setActualImageColorFilter(null);
        }
        // Full rounds to a circle and ignores the radii. Corner passes the four radii through, so
        // radii left at their default of zero give square corners.
        if (!options.isRounded()) {
            hierarchy.setRoundingParams(null);
        } else if (options.getRoundedType() == ImageOptions.RoundedType.Full) {
            hierarchy.setRoundingParams(RoundingParams.asCircle());
        } else {
            float[] r = options.getRoundedRadii();
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(r[0], r[1], r[2], r[3]));
        }
    }

    private static ImageRequest buildRequest(Uri uri, ImageOptions options) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (options != null) {
            // The image is resized only when both sides are positive: 200x0 requests the full
            // size.
            if (options.getResizeWidth() > 0 && options.getResizeHeight() > 0) {
                builder.setResizeOptions(new ResizeOptions(options.getResizeWidth(), options.getResizeHeight()));
            }
            // The blur is a postprocessor on the decoded image, with the options' radius (8 unless
            // changed).
            if (options.isBlur()) {
                builder.setPostprocessor(new IterativeBoxBlurPostProcessor(options.getBlurRadius()));
            }
            builder.setProgressiveRenderingEnabled(options.isProgressiveRendering());
        }
        return builder.build();
    }

    private static BaseControllerListener<ImageInfo> loadEndListener(ImageOptions options) {
        final ImageOptions.OnLoadEnd onLoadEnd = options == null ? null : options.getOnLoadEnd();
        // The caller receives a null listener when there is no OnLoadEnd to report to.
        if (onLoadEnd == null) {
            return null;
        }
        return new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // Only the final image, with its info present, is reported; intermediate images
                // set on the way do not reach onLoadEnd.
                if (imageInfo != null) {
                    onLoadEnd.onLoadEnd(ImageOptions.SOURCE_IMAGE, imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Options cannot be null here, since onLoadEnd came from them. The size is the
                // failure drawable's intrinsic size, e.g. a 48x48 drawable gives (SOURCE_FAILURE,
                // 48, 48), or 0x0 when the failure image is a resource id or absent.
                Drawable fail = options.getFailImage();
                onLoadEnd.onLoadEnd(ImageOptions.SOURCE_FAILURE,
                        fail != null ? fail.getIntrinsicWidth() : 0, fail != null ? fail.getIntrinsicHeight() : 0);
            }
        };
    }

    /**
     * Fetches the image into the caches (disk included) and hands a copy of the decoded bitmap to
     * the callback, if there is one.
     */
    public static void prefetchImageToDisk(final String url, ImageOptions options,
                                           final FrescoBitmapCallback<Bitmap> callback) {
        // A null url fails through the callback with a null url argument, without touching the
        // pipeline.
        if (url == null) {
            if (callback != null) {
                callback.onFailure(null, new IllegalArgumentException("url is null"));
            }
            return;
        }
        ImageRequest request = buildRequest(Uri.parse(url), options);
        // Without a callback, the image is only fetched into the disk cache; with a callback, it
        // is decoded as well, so that a bitmap can be handed over.
        if (callback == null) {
            Fresco.getImagePipeline().prefetchToDiskCache(request, null);
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // CallerThreadExecutor runs these methods on the thread that delivers the result, so the
        // callback may be called off the main thread.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // Unfinished progressive results are skipped. getResult gives a new reference,
                // which copyBitmap closes.
                if (!source.isFinished()) {
                    return;
                }
                Bitmap bitmap = copyBitmap(source.getResult());
                if (bitmap != null) {
                    callback.onSuccess(url, bitmap);
                } else {
                    callback.onFailure(url, new IllegalStateException("no bitmap for " + url));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                callback.onFailure(url, source.getFailureCause());
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> source) {
                callback.onCancel(url);
            }
        }, CallerThreadExecutor.getInstance());
    }

    public static void prefetchImageToDisk(String url, ImageOptions options) {
        prefetchImageToDisk(url, options, null);
    }

    /**
     * A copy of the bitmap held by the reference, which is closed; null when there is none.
     */
    private static Bitmap copyBitmap(CloseableReference<CloseableImage> ref) {
        try {
            // Only static bitmaps are copied; an animated image or any other kind of
            // CloseableImage gives null.
            if (ref != null && ref.get() instanceof CloseableBitmap) {
                Bitmap bitmap = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // A null config falls back to ARGB_8888. The copy is immutable and stays valid
                    // after the reference is closed below.
                    return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                }
            }
            return null;
        } finally {
            // The reference is closed on every path, including a null reference and a copy that
            // throws.
            CloseableReference.closeSafely(ref);
        }
    }

    private static CacheKey encodedCacheKey(Uri uri) {
        // The key comes from a bare request for the uri, and every lookup and insert below uses
        // it, so a bitmap stored by addBitmapToDiskCache is found by getDiskCacheFilePath.
        return DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
    }

    /**
     * Path of the disk cache file that holds the image of this uri (main cache first, then the
     * small-image cache); null when it is not cached.
     */
    public static String getDiskCacheFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        CacheKey key = encodedCacheKey(uri);
        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
        BinaryResource resource = factory.getMainFileCache().getResource(key);
        // A resource that is missing or not backed by a file sends the lookup on to the
        // small-image cache.
        if (!(resource instanceof FileBinaryResource)) {
            resource = factory.getSmallImageFileCache().getResource(key);
        }
        if (resource instanceof FileBinaryResource) {
            File file = ((FileBinaryResource) resource).getFile();
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Decodes the image of this uri from the disk cache only, blocking; null when it is not there.
     */
    public static Bitmap getBitmapFormDiskCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null, ImageRequest.RequestLevel.DISK_CACHE);
        try {
            // This blocks the calling thread until the pipeline finishes; any failure, including
            // an interruption, yields null.
            return copyBitmap(DataSources.waitForFinalResult(dataSource));
        } catch (Throwable e) {
            return null;
        } finally {
            // The data source is closed after the copy is made, so the pipeline can release its
            // bitmap.
            dataSource.close();
        }
    }

    /**
     * Stores the bitmap as PNG in the main disk cache under the uri's key.
     */
    public static void addBitmapToDiskCache(Uri uri, final Bitmap bitmap) {
        if (uri == null || bitmap == null) {
            return;
        }
        try {
            // The bitmap is written only to the main cache, never to the small-image cache, and it
            // is stored as PNG whatever its source format was.
            ImagePipelineFactory.getInstance().getMainFileCache().insert(encodedCacheKey(uri),
                    stream -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the decoded image of this uri from the memory cache.
     */
    public static void clearBitMapCacheByUri(Uri uri) {
        if (uri != null) {
            // Only this uri's entries are evicted; all other memory entries stay.
            Fresco.getImagePipeline().evictFromMemoryCache(uri);
        }
    }

    public static void clearBitmapCache() {
        // All of the pipeline's memory caches are emptied, and the disk caches are left as they
        // are.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * A round copy of the bitmap (cut to the circle inside it), or null for none.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The side of the square output is the shorter side: for a 300x200 bitmap, size is 200.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // The shader is shifted so the centre square is drawn: for 300x200 the offset is (-50, 0),
        // which cuts 50 pixels off each side.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Pixels outside the circle of radius size/2 are never drawn, so they stay transparent in
        // the new ARGB_8888 bitmap.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
