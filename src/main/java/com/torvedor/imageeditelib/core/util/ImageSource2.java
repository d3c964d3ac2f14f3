package com.torvedor.imageeditelib.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Where an image to edit is decoded from. With inJustDecodeBounds only the options' out fields
 * are filled and null is returned; null also means the image can't be read.
 */
public abstract class ImageSource2 {
    public abstract Bitmap decode(BitmapFactory.Options options);
}
