/*
 * Stores bitmaps as files in the chat background folder and reads them back, keyed by a string
 * name. The thumbnail flag selects a second file for the same key by appending "_s", so the
 * full-size copy and the thumbnail copy of one name sit side by side. Writes use JPEG at quality
 * 100, reads decode to ARGB_8888, and a key counts as present when its file exists.
 */
package message.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.cache.AbstractDiskCache;

import common.util.StoragePaths;

import app.FileUtil;

import java.io.File;

public class BitmapDiskCache extends AbstractDiskCache<String> {

    private boolean thumbnail;

    public BitmapDiskCache(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void clear() {

    }

    @Override
    public void add(String url, Bitmap bitmap) {
        // A null bitmap writes nothing, so containsBitmap stays false for that key.
        if (bitmap == null) return;

        FileUtil.saveBitmap(bitmap, getFilePath(url), Bitmap.CompressFormat.JPEG, 100, true);
    }

    public String getFilePath(String name) {
        // For example, with thumbnail set, the key "bg" maps to the folder path followed by
        // "bg_s".
        return thumbnail ? StoragePaths.chatBackgroundFolder() + name + "_s" : StoragePaths.chatBackgroundFolder() + name;
    }

    @Override
    public boolean containsBitmap(String key) {
        return new File(getFilePath(key)).exists();
    }

    @Override
    protected Bitmap getBitmap(String key) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapGenerator.decodeFile(getFilePath(key), options);
    }

    @Override
    public void remove(String key) {
        FileUtil.deleteFile(getFilePath(key));
    }

}
