/*
 * Decodes a GIF file at the given path into a GifDrawable and serves as the disk layer of the GIF
 * cache.
 */
package moment.gif.cache;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * gif帧的磁盘缓存
 */
public class FileGifSource implements DrawableCache {

    @Override
    public Drawable get(String uri) {
        Drawable gifDrawable = null;
        // A null or empty path, or a file that fails to decode, yields null rather than an
        // exception.
        if (!TextUtils.isEmpty(uri)) {
            try {
                gifDrawable = new GifDrawable(uri);
            } catch (IOException e) {
                gifDrawable = null;
                e.printStackTrace();
            }
        }
        return gifDrawable;
    }

    @Override
    public void put(String uri, Drawable drawable) {

    }
}
