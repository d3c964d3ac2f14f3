/*
 * Decodes an image bundled in the app's assets by turning the uri path into an asset name and
 * streaming that asset into BitmapFactory.
 */
package com.torvedor.imageeditelib.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image in the app's assets, given as asset:///path/in/assets.
 */
public class AssetUriSource extends ImageSource2 {
    private final Context context;
    private final Uri uri;

    public AssetUriSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing asset returns null, the same as an unreadable image.
            return null;
        }
    }
}
