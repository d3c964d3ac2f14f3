/*
 * Disk layer of the image cache, keyed by ImagePath. Bitmaps are written as JPEG files and read
 * back by decoding the same file. Every operation resolves its file through cachePath, so add,
 * containsBitmap, getBitmap and remove agree on the location.
 */
package common.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.FileUtil;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.cache.AbstractDiskCache;

import common.util.StoragePaths;

import java.io.File;

public class DiskImageCache extends AbstractDiskCache<ImagePath> {
    @Override
    public void add(ImagePath key, Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
    
        String pathStr = cachePath(key);
    
        // Quality 100 keeps JPEG loss as low as the format allows. JPEG keeps no transparency, so
        // any alpha in the bitmap is lost.
        FileUtil.saveBitmap(bitmap, pathStr, Bitmap.CompressFormat.JPEG, 100, true);
    }
    
    @Override
    public boolean containsBitmap(ImagePath key) {
        String pathStr = cachePath(key);
        File file = new File(pathStr);
        return file.exists();
    }
    
    @Override
    protected Bitmap getBitmap(ImagePath key) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha channel, which the
        // JPEG files do not carry anyway.
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapGenerator.decodeFile(cachePath(key), option);
    }
    
    @Override
    public void remove(ImagePath key) {
        FileUtil.deleteFile(cachePath(key));
    }
    
    @Override
    public void clear() {
      
    }
    
    private String cachePath(ImagePath key) {
        String pathStr;
        // A non-empty local path wins. Otherwise the file is named by the web path's hashCode
        // under the image directory, so two web paths with equal hash codes share one file.
        if (TextUtils.isEmpty(key.getLocalPath())) {
            pathStr = StoragePaths.imageDir() + key.getWebPath().hashCode();
        } else {
            pathStr = key.getLocalPath();
        }
    
        return pathStr;
    }
    
    
}
