package cn.velmeria.imagepreview.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Image sizes and the zoom limits the preview picks for long, wide and small pictures. Long
 * pictures are at least three times as tall as wide, wide ones three times as wide as tall, and
 * small ones narrower than half the screen.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    private static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * {width, height} of the picture as it shows (turned by its EXIF rotation); {0, 0} when it
     * cannot be read.
     */
    public static int[] getWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        int w = Math.max(0, options.outWidth);
        int h = Math.max(0, options.outHeight);
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            if (path != null) {
                orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException ignored) {
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return new int[]{h, w};
        }
        return new int[]{w, h};
    }

    public static boolean isLongImage(String path) {
        int[] wh = getWidthHeight(path);
        return isLongImage(wh[0], wh[1]);
    }

    public static boolean isLongImage(int w, int h) {
        return w > 0 && h >= w * 3;
    }

    public static boolean isWideImage(int w, int h) {
        return h > 0 && w >= h * 3;
    }

    public static boolean isSmallImage(int w) {
        return w > 0 && w < screenWidth() / 2;
    }

    /**
     * Fits the picture's width to the screen.
     */
    public static float getLongImageMinScale(int w) {
        return w > 0 ? (float) screenWidth() / w : 1f;
    }

    public static float getLongImageMaxScale(int w) {
        return Math.max(2f, getLongImageMinScale(w) * 2);
    }

    /**
     * Fills the screen's height with the picture.
     */
    public static float getWideImageDoubleScale(int h) {
        return h > 0 ? (float) screenHeight() / h : 1f;
    }

    /**
     * Small pictures start at their own size.
     */
    public static float getSmallImageMinScale(int w) {
        return 1f;
    }

    public static float getSmallImageMaxScale(int w) {
        return w > 0 ? Math.max(2f, (float) screenWidth() / w * 2) : 2f;
    }

    /**
     * True for a BMP picture.
     */
    public static boolean isBmpImageWithMime(String path, String mimePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String file = mimePath != null ? mimePath : path;
        if (file != null) {
            BitmapFactory.decodeFile(file, options);
        }
        return "image/bmp".equalsIgnoreCase(options.outMimeType) || "image/x-ms-bmp".equalsIgnoreCase(options.outMimeType);
    }
}
