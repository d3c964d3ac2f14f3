/*
 * Builds the preview data for one moment attachment, deciding for the full image and its thumbnail
 * whether each URI points at a local file or at the network. buildPreviewData is the only public
 * entry point. It asks MomentImageLoader for local paths and cached files, and the outcome of
 * those checks picks the FILE or WEB scheme. Attach type 8 takes its full image from the local
 * file only when the file's hash matches the attachment's assist value, and it gets no thumbnail.
 */
package preview.image;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.velmeria.imagepreview.model.ImageUri;
import cn.velmeria.imagepreview.model.PreviewData;

import common.security2.CryptoUtils;

import java.io.File;
import java.util.Objects;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;

import app.FileUtil;

/**
 * <p>
 * description: 单张广场动态图片预览入口工具类
 */
public final class AttachPreviewUtil {

    public static final AttachPreviewUtil INSTANCE = new AttachPreviewUtil();

    private AttachPreviewUtil() {
    }

    /**
     * 获取相关图片的来源类型
     *
     * @param isFile true：来源为本地文件；false：来源为网络路径
     * @return 返回相关图片的来源类型
     */
    private static MomentImageLoader.ImageScheme getAttachSourceType(boolean isFile) {
        return isFile ? MomentImageLoader.ImageScheme.FILE : MomentImageLoader.ImageScheme.WEB;
    }

    /**
     * True when the loader's local path for this size key names an existing file; existence alone
     * is enough to choose the FILE scheme here.
     */
    private static boolean hasLocalPath(AttachInfo attachInfo, String size) {
        String path = MomentImageLoader.obtainPictureLocalPath(attachInfo, size);
        return FileUtil.isFileExists(path);
    }

    /**
     * 构建单张广场动态图片预览数据
     *
     * @param attachInfo 图片数据信息
     * @return 返回 {@link PreviewData}
     */
    public static PreviewData buildPreviewData(AttachInfo attachInfo, View rootView) {
        Uri rawUri = null;
        Uri thumbUri = null;
        if (attachInfo.getAttachType() != 8) {
            rawUri = MomentImageLoader.obtainPictureUri(attachInfo, "l",
                    getAttachSourceType(hasLocalPath(attachInfo, "l")));
            // Tries "m" before "s": the first size with a cached file gives a FILE-scheme
            // thumbnail, so if only "s" is cached the thumbnail is the local "s" file.
            String[] thumbSizeArr = new String[]{"m", "s"};
            for (String it : thumbSizeArr) {
                if (MomentImageLoader.getCachedFile(attachInfo, it) == null) {
                    continue;
                }
                thumbUri = MomentImageLoader.obtainPictureUri(attachInfo, it, getAttachSourceType(true));
                break;
            }
            // When neither size is cached, falls back to the "s" image from the web, so non-8
            // types always end with a thumbnail URI.
            thumbUri = thumbUri == null ? MomentImageLoader.obtainPictureUri(attachInfo, "s",
                    getAttachSourceType(false)) : thumbUri;
        }
        else {
            // 本地文件校验通过时从文件加载，否则从网络加载，不设置缩略图
            rawUri = MomentImageLoader.obtainPictureUri(attachInfo, "l",
                    getAttachSourceType(isLocalFileValid(attachInfo)));
        }

        ImageUri raw = new ImageUri(null, rawUri, null);
        // Type 8 leaves thumbUri null, so the preview gets no thumbnail at all rather than an
        // empty one.
        ImageUri thumb = thumbUri == null ? null : new ImageUri(null, thumbUri, null);

        PreviewData previewData = new PreviewData(raw, thumb, null, null, null);
        previewData.setTransitionsView(rootView);
        return previewData;
    }

    /**
     * Requires that the file exists, that the assist value is non-empty, and that the file's
     * CryptoUtils hash equals that value; if any of these fails, the full image loads from the
     * web.
     */
    private static boolean isLocalFileValid(AttachInfo attachInfo) {
        String path = MomentImageLoader.obtainPictureLocalPath(attachInfo, "l");
        return (FileUtil.isFileExists(path) && !TextUtils.isEmpty(attachInfo.getAssist())
                && Objects.equals(CryptoUtils.hashFile(new File(path)), attachInfo.getAssist()));
    }
}
