/*
 * Disk cache that treats each key as a file path. A key counts as cached when that file exists,
 * and a read decodes the file directly, so add, remove and clear have nothing to do.
 */
package cn.velmeria.lmkit.graphics.imagefile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.cache.AbstractDiskCache;

import app.AppState;

import java.io.File;

/**
 * 直接从文件路径读取图片的磁盘缓存实现
 */
public class ImageFileDiskCache extends AbstractDiskCache<String> {

    @Override
    protected boolean containsBitmap(String data) {
        return new File(data).exists();
    }

    @Override
    protected Bitmap getBitmap(String data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = AppState.getApplication().getResources()
                .getDisplayMetrics().densityDpi;
        // With the target set to the screen density, the options ask for scaling from 480 dpi: on
        // a 320 dpi screen a 300-pixel-wide image decodes to 300 × 320 / 480 = 200 pixels.
        options.inDensity = 480;
        return BitmapGenerator.decodeFile(data, options);
    }

    @Override
    public void add(String data, Bitmap bitmap) {
    }

    @Override
    public void remove(String data) {
    }

    @Override
    public void clear() {
    }
}
