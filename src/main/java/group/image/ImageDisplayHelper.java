package group.image;

import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.graphics.CacheStat;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.image.FrescoWebImageEngine;
import app.webapi.MessageApi;

import common.image.ImageRequest;
import common.widget.inputbox.core.KeywordStore;

import image.view.WebImageProxyView;

import message.data.PictureAttachmentData;
import message.data.TextData2;

/**
 * 图片显示帮助类
 */
public class ImageDisplayHelper {

    /**
     * Returns at once for a null view or message. On disk, the request is created with the "_L"
     * file's URI and then given the plain file's URI through setUri; otherwise it is created with
     * the full remote URI and given the thumbnail URI. Calls are fully qualified because this
     * class shares its simple name with common.image.ImageDisplayHelper.
     */
    public static void displayAttachment(PictureAttachmentData message,
                                         RecyclingImageView imageView, ImageOptions options) {
        if (imageView == null || message == null) {
            return;
        }

        if (FileUtil.exists(message.getLocalPath())) {
            ImageRequest request = ImageRequest.of(getLowResLocalUri(message
                    .getLocalPath()));
            request.setUri(getLocalUri(message.getLocalPath()));
            request.setOptions(options);
            common.image.ImageDisplayHelper.displayRequest(imageView, request);
        } else {
            ImageRequest request = ImageRequest.of(getRemoteUri(
                    message.getWritePath(), message.getFileName()));
            request.setUri(getLowResRemoteUri(message.getWritePath(), message.getFileName()));
            request.setOptions(options);
            common.image.ImageDisplayHelper.displayRequest(imageView, request);
        }
    }

    /**
     * Same guards and local-or-remote choice as displayAttachment. The plain file URI (local case)
     * or the server thumbnail (remote case) becomes the options' low-res URI, and display loads
     * the other one. options must be non-null, because setLowResUri is called on the caller's own
     * object without a check.
     */
    public static void displayAttachmentWeb(PictureAttachmentData message,
                                            WebImageProxyView imageView, DisplayOptions options) {
        if (imageView == null || message == null) {
            return;
        }

        if (FileUtil.exists(message.getLocalPath())) {
            Uri lowResUri = getLocalUri(message.getLocalPath());
            Uri originUri = getLowResLocalUri(message.getLocalPath());
            options.setLowResUri(lowResUri);
            FrescoWebImageEngine.INSTANCE.getPresenter().display(originUri, imageView,
                    options);
        } else {
            Uri lowResUri = getLowResRemoteUri(message.getWritePath(),
                    message.getFileName());
            Uri originUri = getRemoteUri(message.getWritePath(), message.getFileName());
            options.setLowResUri(lowResUri);
            FrescoWebImageEngine.INSTANCE.getPresenter().display(originUri,
                    imageView, options);
        }
    }

    /**
     * Builds fresh options instead of taking the caller's: one drawable is shown both while
     * loading and on failure. Animation autoplay is switched on after build.
     */
    public static void displayUriWithPlaceholder(String uri,
                                                 RecyclingImageView imageView) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.message_attach_failed);
        builder.showImageOnFail(R.drawable.message_attach_failed);
        ImageOptions options = builder.build();
        options.setAutoPlayAnimations(true);
        common.image.ImageDisplayHelper.display(null,
                imageView, Uri.parse(uri), options);
    }

    public static void displayUriWithOptions(String uri,
                                             RecyclingImageView imageView, ImageOptions options) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.message_attach_failed);
        builder.showImageOnFail(R.drawable.message_attach_failed);
        common.image.ImageDisplayHelper.display(null,
                imageView, Uri.parse(uri), options);
    }

    /**
     * Unlike displayAttachment, this does not check whether the local file exists. The request is
     * created with a null URI and given both the plain local file URI and the server thumbnail
     * URI. A null local path still yields a URI string, because Java concatenation writes "null".
     */
    public static void displayFileAttachment(PictureAttachmentData message,
                                             RecyclingImageView recyclingImageView, ImageOptions options) {
        if (recyclingImageView == null || message == null) {
            return;
        }

        ImageRequest request = ImageRequest.of(null);
        request.setMultiUris(getLocalUri(message.getLocalPath()),
                getLowResRemoteUri(message.getWritePath(),
                        message.getFileName()));
        request.setOptions(options);
        common.image.ImageDisplayHelper.displayRequest(recyclingImageView, request);
    }

    /**
     * 获取附件的缓存地址
     */
    public static String getAttachmentCachePath(PictureAttachmentData message) {
        // message must be non-null, since there is no guard here. The remote branch resolves the
        // same URL that displayAttachment creates its remote request with.
        if (FileUtil.exists(message.getLocalPath())) {
            return message.getLocalPath();
        } else {
            return FrescoHelper.getDiskCacheFilePath(getRemoteUri(
                    message.getWritePath(), message.getFileName()));
        }

    }

    /**
     * 获取有缩略图的附件的缓存地址
     */
    public static String getAttachmentCachePathWithThumb(PictureAttachmentData message) {
        // Attachments of type 8 use the plain cache path. For the others, only the "_L" sibling
        // counts: if /x/a.jpg exists but /x/a.jpg_L does not, the remote disk-cache path is
        // returned.
        if (message.getAttachmentType() == 8) {
            return getAttachmentCachePath(message);
        }

        if (FileUtil.exists(message.getLocalPath() + "_L")) {
            return message.getLocalPath() + "_L";
        } else {
            return FrescoHelper.getDiskCacheFilePath(getRemoteUri(
                    message.getWritePath(), message.getFileName()));
        }
    }

    /**
     * @param path : image local file path
     */
    public static Uri getLowResLocalUri(String path) {
        return Uri.parse("file://" + path + "_L");
    }

    /**
     * @param path : image local file path
     */
    public static Uri getLocalUri(String path) {
        return Uri.parse("file://" + path);
    }

    /**
     * @param writePath : the path the server returned for the upload
     * @param path : image remote file name
     */
    public static Uri getRemoteUri(String writePath, String path) {
        return Uri.parse(MessageApi.getGroupImageUrl(writePath, path));
    }

    /**
     * @param writePath : the path the server returned for the upload
     * @param path : image remote file name
     */
    public static Uri getLowResRemoteUri(String writePath, String path) {
        // Both displayAttachment methods use this in their remote branches; displayFileAttachment
        // uses it every time.
        return Uri.parse(MessageApi.getGroupThumbUrl(writePath, path));

    }

    /**
     * The compressed picture kept under the plain local path; the preview shows it first.
     */
    public static Uri getLargePictureLocalUri(String path) {
        return getLocalUri(path);
    }

    /**
     * The uncompressed picture, kept beside the compressed one with an "_L" suffix.
     */
    public static Uri getOriginalPictureLocalUri(String path) {
        // Returns the same "_L" URI as getLowResLocalUri.
        return getLowResLocalUri(path);
    }

    /**
     * The server's scaled picture; the preview shows it until the original has loaded.
     */
    public static Uri getLargePictureWebUri(String writePath, String fileName) {
        return getLowResRemoteUri(writePath, fileName);
    }

    /**
     * This is the same full server URL that getAttachmentCachePath looks up in Fresco's disk
     * cache.
     */
    public static Uri getOriginalPictureWebUri(String writePath, String fileName) {
        return getRemoteUri(writePath, fileName);
    }



    /**
     * The picture id goes through KeywordStore.buildKeywordUrl, and the parsed result is displayed
     * with the caller's options.
     */
    public static void displayUserImage(TextData2 message, RecyclingImageView recyclingImageView, ImageOptions options) {
        if (recyclingImageView == null || message == null) {
            return;
        }
        Uri imageUri = Uri.parse(KeywordStore.buildKeywordUrl(message.getPicId()));
        common.image.ImageDisplayHelper.display(null,recyclingImageView,imageUri,options);
    }

    public static CacheStat getCacheStat() {
        return null;
    }
}
