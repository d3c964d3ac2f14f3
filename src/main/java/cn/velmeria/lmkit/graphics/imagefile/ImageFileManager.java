/*
 * Loads a bitmap from a file path with no target view and hands it to a callback. All calls share
 * one worker, created on first use.
 */
package cn.velmeria.lmkit.graphics.imagefile;

import android.graphics.Bitmap;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.ImageOptions;

/**
 * 按文件路径加载图片的管理类
 */
public class ImageFileManager {

    private static ImageFileWorker sMagicBitmapWorker;

    public static void getImageBitmap(String path, Callback<Bitmap> callback) {
        ImageOptions.Builder imageOptions = new ImageOptions.Builder();
        // No view is passed to loadImage, so the options mark the view as ignored and the result
        // reaches only the load-end callback.
        imageOptions.isIgnoreImageView(true);
        imageOptions.onLoadEndCallback(callback);
        getMagicBitmapWorker().loadImage(path, null, imageOptions.build());
    }

    private static ImageFileWorker getMagicBitmapWorker() {
        if (sMagicBitmapWorker == null) {
            sMagicBitmapWorker = new ImageFileWorker();
        }
        return sMagicBitmapWorker;
    }
}
