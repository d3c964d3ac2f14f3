/*
 * Turns a local file path into a file uri and passes it, with the caller's image options, to
 * ImageDisplayHelper for display in a RecyclingImageView. Both display methods return without
 * doing anything when the view is null.
 */
package common.gallery.data;

import android.net.Uri;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import common.image.ImageDisplayHelper;

/**
 * 加载相册的图片
 */

public class GalleryImageLoader {
    /**
     * 显示图片
     *
     * @param path  图片的path
     * @param image 图片的view
     */
    public static void displayImage(String path, final RecyclingImageView image, ImageOptions imageOptions) {
        if (image == null) {
            return;
        }
        Uri uri = pathToUri(path);
        ImageDisplayHelper.display(null, image, uri, imageOptions);
    }


    /**
     * 显示缩略图
     *
     * @param path  图片的path
     * @param image 图片的view
     */
    public static void displayThumbnail(String path, RecyclingImageView image, ImageOptions imageOptions) {
        if (null == image) {
            return;
        }

        Uri uri = pathToUri(path);
        ImageDisplayHelper.display(null, image, uri, imageOptions);
    }

    public static Uri pathToUri(String path) {
        return Uri.parse("file://" + path);
    }

}
