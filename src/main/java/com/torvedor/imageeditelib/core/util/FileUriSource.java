package com.torvedor.imageeditelib.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * An image in a file, given by its file uri.
 */
public class FileUriSource extends ImageSource2 {
    private final Uri uri;

    public FileUriSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = uri.getPath();
        return path == null ? null : BitmapFactory.decodeFile(path, options);
    }
}
