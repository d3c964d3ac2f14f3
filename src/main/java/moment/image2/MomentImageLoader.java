package moment.image2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.compress.luban.Luban;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.graphics.CacheStat;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.AppState;
import app.FileUtil;
import app.webapi.MomentApi;
import app.image.WebImageFacade;

import common.cache.Pair2;
import common.audio.session.ScreenUtils;
import common.image.ImageDisplayHelper;
import common.log.LogUtil;
import common.screen.ImageCacheUtil;
import common.util.StoragePaths;

import moment.model.AttachInfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import webimage.fresco.view.FrescoImageView;

import java.io.File;
import java.io.IOException;

public final class MomentImageLoader {

    /**
     * Shared instance, needed by the static helpers that call the instance methods resourceUri and
     * compressImage.
     */
    public static final MomentImageLoader INSTANCE = new MomentImageLoader();

    /**
     * Chooses how obtainPictureUri builds a Uri: FILE points at the local copy under the moment
     * directory, WEB at the server URL.
     */
    public enum ImageScheme {
        FILE,
        WEB
    }

    /**
     * Used when displayPictureWithDefaults is given mask bit 4: the moment placeholder for both
     * loading and failure, center-crop scaling, no animation autoplay and a 100 ms fade.
     * getDefaultOptions returns this same object, so changing it changes every later default
     * display.
     */
    private static final DisplayOptions DEFAULT_OPTIONS;
    static {
        ScreenUtils.getScreenWidth();
        DEFAULT_OPTIONS = new DisplayOptions();
        DEFAULT_OPTIONS.setPlaceholderImageResID(R.drawable.moment_default_pic);
        DEFAULT_OPTIONS.setFailureImageResID(R.drawable.moment_default_pic);
        DEFAULT_OPTIONS.setScaleType(DisplayScaleType.CENTER_CROP);
        DEFAULT_OPTIONS.setAutoPlayAnimation(false);
        DEFAULT_OPTIONS.setFadeDuration(100);
    }

    public static void displayPicture(@Nullable AttachInfo attachInfo,
                                      @Nullable FrescoImageView imageView,
                                      DisplayOptions options,
                                      @NotNull String size,
                                      @NotNull Function0<Boolean> isLoadLargeFileFromLocalPredicate) {
        // Throws when called off the UI thread, so callers on worker threads must post to the main
        // thread first.
        if (!Dispatcher.isOnUiThread()) {
            throw new UnsupportedOperationException("请在UI线程调用该方法");
        }
        // A null attachment or view makes the call a no-op.
        if (attachInfo != null && imageView != null) {
            // The predicate decides between the local file and the server URL. By default it
            // checks whether the local file of the requested size exists.
            if (isLoadLargeFileFromLocalPredicate.invoke()) {
                Uri hdImageUri = obtainPictureUri(attachInfo, size, ImageScheme.FILE);
                // The identifier is set to the same Uri that is displayed, before the display
                // starts.
                imageView.setIdentifier(hdImageUri);
                WebImageFacade.getPresenter().display(hdImageUri, imageView, options);
            } else {
                Uri requestedImageUri = obtainPictureUri(attachInfo, size, ImageScheme.WEB);
                // For size "l" the predicate is asked again, and the large picture's Uri is
                // rebuilt with the scheme that answer selects.
                if (Intrinsics.areEqual(size, "l")) {
                    requestedImageUri = isLoadLargeFileFromLocalPredicate.invoke()
                            ? obtainPictureUri(attachInfo, "l", ImageScheme.FILE)
                            : obtainPictureUri(attachInfo, "l", ImageScheme.WEB);
                }
                imageView.setIdentifier(requestedImageUri);
                WebImageFacade.getPresenter().display(requestedImageUri, imageView, options);
            }
        }
    }

    /**
     * Fills omitted arguments from the mask bits: 4 selects DEFAULT_OPTIONS, 8 the "xs" size and
     * 16 a predicate that checks for the local file. For example, mask 28 = 4 + 8 + 16 replaces
     * all three, and 24 keeps the caller's options. The marker argument is ignored.
     */
    public static /* synthetic */ void displayPictureWithDefaults(AttachInfo attachInfo,
                                                                         FrescoImageView imageView,
                                                                         DisplayOptions options,
                                                                         String size,
                                                                         Function0 function0,
                                                                         int mask,
                                                                         Object marker) {
        if ((mask & 4) != 0) {
            options = DEFAULT_OPTIONS;
        }
        if ((mask & 8) != 0) {
            size = "xs";
        }
        if ((mask & 16) != 0) {
            // The lambda captures the size after the mask-8 default, so it checks the same size
            // that will be displayed. It needs a non-null attachment, but it only runs after
            // displayPicture's null check.
            String sizeName = size;
            function0 = () -> {
                Intrinsics.checkNotNull(attachInfo);
                return FileUtil.fileExists(MomentImageLoader.obtainPictureLocalPath(attachInfo, sizeName));
            };
        }
        displayPicture(attachInfo, imageView, options, size, function0);
    }

    public static void displayPictureDefault(@Nullable AttachInfo attachInfo,
                                             @Nullable FrescoImageView imageView) {
        // Mask 28 applies the default options, the "xs" size and the local-file predicate.
        displayPictureWithDefaults(attachInfo, imageView, null, null, null, 28, null);
    }

    public static void displayPictureWithOptions(@Nullable AttachInfo attachInfo,
                                                 @Nullable FrescoImageView imageView,
                                                 DisplayOptions options) {
        // Mask 24 keeps the caller's options but defaults the size to "xs" and uses the local-file
        // predicate.
        displayPictureWithDefaults(attachInfo, imageView, options, null, null, 24, null);
    }

    public static void displayPictureOfSize(@Nullable AttachInfo attachInfo, @Nullable FrescoImageView imageView,
                                            DisplayOptions options, @NotNull String size) {
        // Mask 16 defaults only the predicate.
        displayPictureWithDefaults(attachInfo, imageView, options, size, null, 16, null);
    }

    public static void displayResource(int resId, @Nullable RecyclingImageView recyclingImageView,
                                       @Nullable ImageOptions imageOptions) {
        if (resId != 0 && recyclingImageView != null) {
            ImageDisplayHelper.display(null, recyclingImageView, INSTANCE.resourceUri(resId), imageOptions);
        }
    }

    /**
     * Copies the same source file unchanged to both the large and the small local paths and
     * ignores both copy results; the medium and extra-small files are not written.
     */
    public static void copyPictures(AttachInfo attachInfo, String srcPath) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        String largePath = obtainPictureLocalPath(attachInfo, "l");
        String smallPath = obtainPictureLocalPath(attachInfo, "s");
        FileUtil.copyFile(srcPath, largePath);
        FileUtil.copyFile(srcPath, smallPath);
    }

    /**
     * Returns FileUtil.copyFile's result for the large path only.
     */
    public static boolean copyLargePicture(AttachInfo attachInfo, String srcPath) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        return FileUtil.copyFile(srcPath, obtainPictureLocalPath(attachInfo, "l"));
    }

    /**
     * Passes the fixed bounds 1080 by 1920 to compressImage together with the caller's quality.
     */
    public static boolean compressPicture(@NotNull AttachInfo attachInfo,
                                          @NotNull String inputFilePath, int quality) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        Intrinsics.checkNotNullParameter(inputFilePath, "srcPath");
        return INSTANCE.compressImage(attachInfo, inputFilePath, 1080, 1920, quality);
    }

    /** Every size a moment picture is stored in: large, medium, small and extra small. */
    public static final String[] PICTURE_SIZES = {"l", "m", "s", "xs"};

    private MomentImageLoader() {
    }

    /**
     * Writes all four sizes under the moment directory. It returns the result of saving the
     * extra-small file, or false when the large file cannot be written or decoded. Attachment type
     * 8 copies the source unchanged as the large file and derives the smaller sizes from a sampled
     * decode of the source within maxWidth by maxHeight. Every other type compresses the source
     * with Luban into the large path and derives the smaller sizes from that output.
     */
    public final boolean compressImage(AttachInfo attachInfo, String srcPath, int maxWidth, int maxHeight, int quality) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        Intrinsics.checkNotNullParameter(srcPath, "srcPath");
        String largePath = obtainPictureLocalPath(attachInfo, "l");
        String smallPath = obtainPictureLocalPath(attachInfo, "s");
        String mediumPath = obtainPictureLocalPath(attachInfo, "m");
        String xsPath = obtainPictureLocalPath(attachInfo, "xs");
        LogUtil.info("image_test", srcPath + ", maxWidth: " + maxWidth + ", maxHeight: " + maxHeight);
        if (attachInfo.getAttachType() == 8) {
            // A failed copy stops here, before any smaller size is written.
            if (!FileUtil.copyFile(srcPath, largePath)) {
                return false;
            }
            // The sampled bitmap, not the full-size copy, is the input for the smaller sizes.
            Bitmap sampledFile = ImageUtil.decodeSampledFile(srcPath, maxWidth, maxHeight, false);
            if (sampledFile != null) {
                return saveScaledBitmaps(sampledFile, smallPath, mediumPath, xsPath);
            }

        } else {
            LogUtil.info("image_test", largePath + ", quality: " + quality);
            try {
                // Luban reads the source and writes its compressed output to the large path; an
                // IOException returns false.
                Luban.with(AppState.getApplication()).load(srcPath).setFilePath(largePath).get();
                Bitmap decodeFile = BitmapFactory.decodeFile(largePath, null);
                // When the source is HEIF, the large file is rewritten from the decoded bitmap as
                // a JPEG at quality 100.
                if (Intrinsics.areEqual(WebImageFacade.Companion.getMimeType(srcPath), "image/heif")) {
                    FileUtil.saveBitmap(decodeFile, largePath, Bitmap.CompressFormat.JPEG, 100, true);
                }
                // If the large file cannot be decoded, no smaller size is written and the method
                // returns false at the end.
                if (decodeFile != null) {
                    return saveScaledBitmaps(decodeFile, smallPath, mediumPath, xsPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Writes the medium, small and extra-small JPEGs at quality 100. Each size is sampled from the
     * one before it (medium from the input, small from medium, extra-small from small), so this
     * order must hold. Only the extra-small save decides the result. A null bitmap or an empty
     * small or medium path returns false before any file is written.
     */
    private final boolean saveScaledBitmaps(Bitmap bitmap, String smallPath, String mediumPath, String xsPath) {
        if (bitmap == null || TextUtils.isEmpty(smallPath) || TextUtils.isEmpty(mediumPath)) {
            return false;
        }
        Pair2<Integer, Integer> computeSmallSize = computeSmallSize(bitmap);
        Pair2<Integer, Integer> computeMediumSize = computeMediumSize(bitmap);
        Pair2<Integer, Integer> computeXsSize = computeXsSize(bitmap);
        Bitmap mediumBitmap = ImageUtil.decodeSampledBitmap(bitmap, computeMediumSize.getFirst(), computeMediumSize.getSecond(), false);
        FileUtil.saveBitmap(mediumBitmap, mediumPath, Bitmap.CompressFormat.JPEG, 100, true);
        Bitmap smallBitmap = ImageUtil.decodeSampledBitmap(mediumBitmap, computeSmallSize.getFirst(), computeSmallSize.getSecond(), false);
        FileUtil.saveBitmap(smallBitmap, smallPath, Bitmap.CompressFormat.JPEG, 100, true);
        return FileUtil.saveBitmap(ImageUtil.decodeSampledBitmap(smallBitmap, computeXsSize.getFirst(), computeXsSize.getSecond(), false), xsPath, Bitmap.CompressFormat.JPEG, 100, true);
    }

    /**
     * Small bounds are 480 by 640. A bitmap narrower than 480 gets height 1920; otherwise one
     * shorter than 640 gets width 1080. For example, 300 by 2000 gives (480, 1920) and 2000 by 300
     * gives (1080, 640).
     */
    private final Pair2<Integer, Integer> computeSmallSize(Bitmap bitmap) {
        int maxHeight = 640;
        int maxWidth = 480;
        if (bitmap != null) {
            if (bitmap.getWidth() < 480) {
                maxHeight = 1920;
            } else if (bitmap.getHeight() < 640) {
                maxWidth = 1080;
            }
        }
        return new Pair2<>(maxWidth, maxHeight);
    }

    /**
     * Follows the same rule as the small size, with 600 by 800. For example, 500 by 3000 gives
     * (600, 1920), 1200 by 400 gives (1080, 800) and 1200 by 1600 keeps (600, 800).
     */
    private final Pair2<Integer, Integer> computeMediumSize(Bitmap bitmap) {
        int maxHeight = 800;
        int maxWidth = 600;
        if (bitmap != null) {
            if (bitmap.getWidth() < 600) {
                maxHeight = 1920;
            } else if (bitmap.getHeight() < 800) {
                maxWidth = 1080;
            }
        }
        return new Pair2<>(maxWidth, maxHeight);
    }

    /**
     * Uses a square 192 bound, loosened the same way: 100 by 500 gives (192, 1920) and 500 by 100
     * gives (1080, 192). Width is tested first, so 100 by 100 gives (192, 1920).
     */
    private final Pair2<Integer, Integer> computeXsSize(Bitmap bitmap) {
        int maxWidth = 192;
        int maxHeight = 192;
        if (bitmap != null) {
            if (bitmap.getWidth() < 192) {
                maxHeight = 1920;
            } else if (bitmap.getHeight() < 192) {
                maxWidth = 1080;
            }
        }
        return new Pair2<>(maxWidth, maxHeight);
    }

    public static CacheStat getCacheStat() {
        return null;
    }

    public static DisplayOptions getDefaultOptions() {
        return DEFAULT_OPTIONS;
    }

    /**
     * Looks up the cached file for this size's server URL through ImageCacheUtil. Returns null
     * when no file is recorded or the file is no longer on disk.
     */
    public static File getCachedFile(AttachInfo attachInfo, String size) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        Intrinsics.checkNotNullParameter(size, "size");
        File cachedFile = ImageCacheUtil.getCachedFile(AppState.getApplication(), obtainPictureUri(attachInfo, size, ImageScheme.WEB));
        if (cachedFile == null || !cachedFile.exists()) {
            return null;
        }
        return cachedFile;
    }

    public static Uri toFileUri(String imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Uri parse = Uri.parse(Intrinsics.stringPlus("file://", imagePath));
        Intrinsics.checkNotNullExpressionValue(parse, "parse(\"file://$imagePath\")");
        return parse;
    }

    private final Uri resourceUri(int resId) {
        Uri parse = Uri.parse(Intrinsics.stringPlus("res://drawable/", resId));
        Intrinsics.checkNotNullExpressionValue(parse, "parse(\"res://drawable/$resId\")");
        return parse;
    }

    /**
     * For each of the four sizes, evicts the server URL from Fresco's image pipeline caches and
     * deletes the local file, so later displays can reuse neither copy.
     */
    public static void evictPictures(AttachInfo attachInfo) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        for (String size : PICTURE_SIZES) {
            Fresco.getImagePipeline().evictFromCache(obtainPictureUri(attachInfo, size, ImageScheme.WEB));
            FileUtil.deleteFile(obtainPictureLocalPath(attachInfo, size));
        }
    }

    /**
     * Prefers this size's local file. Otherwise it returns Fresco's disk-cache path for the server
     * URL, without checking that the file is there.
     */
    public static String getPicturePath(AttachInfo attachInfo, String size) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        Intrinsics.checkNotNullParameter(size, "size");
        if (FileUtil.fileExists(obtainPictureLocalPath(attachInfo, size))) {
            return obtainPictureLocalPath(attachInfo, size);
        }
        String absolutePath = FrescoHelper.getDiskCacheFilePath(obtainPictureUri(attachInfo, size, ImageScheme.WEB));
        Intrinsics.checkNotNullExpressionValue(absolutePath,
                "{\n            FrescoHelper.getDiskCacheFilePath(obtainPictureUri(attachInfo, size, WEB))\n        }");
        return absolutePath;
    }

    /**
     * The attachment name is the file name, so the same attachment and size always map to the same
     * path.
     */
    public static String obtainPictureLocalPath(AttachInfo attachInfo, String size) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        Intrinsics.checkNotNullParameter(size, "size");
        String attachName = attachInfo.getAttachName();
        Intrinsics.checkNotNullExpressionValue(attachName, "attachInfo.attachName");
        return buildPicturePath(attachName, size);
    }

    public static String buildPicturePath(String fileName, String size) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(size, "size");
        // Only "l" has no suffix. For example, name "p1" with size "m" gives momentDir + "/p1_m",
        // and with "l" it gives momentDir + "/p1".
        String suffix = Intrinsics.areEqual(size, "l") ? "" : Intrinsics.stringPlus("_", size);
        StringBuilder sb = new StringBuilder();
        sb.append(StoragePaths.momentDir());
        sb.append('/');
        sb.append(fileName);
        sb.append(suffix);
        return sb.toString();
    }

    public static Uri obtainPictureUri(AttachInfo attachInfo, String size, ImageScheme scheme) {
        Intrinsics.checkNotNullParameter(attachInfo, "attachInfo");
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(scheme, "scheme");
        switch (scheme) {
            case FILE:
                Uri parse = Uri.parse(Intrinsics.stringPlus("file://", obtainPictureLocalPath(attachInfo, size)));
                Intrinsics.checkNotNullExpressionValue(parse, "parse(\"file://${obtainPictureLocalPath(attachInfo, size)}\")");
                return parse;
            case WEB:
                // The server URL is built by MomentApi.getStaticImageUrl from the attachment and
                // the size.
                Uri webUri = Uri.parse(MomentApi.getStaticImageUrl(attachInfo, size));
                Intrinsics.checkNotNullExpressionValue(webUri, "parse(MomentApi.getStaticImageUrl(attachInfo, size))");
                return webUri;
            // Both enum values return above, so this branch is only reached by a scheme outside
            // them.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
