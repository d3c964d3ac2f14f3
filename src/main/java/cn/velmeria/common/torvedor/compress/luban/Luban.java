package cn.velmeria.common.torvedor.compress.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses a photo for upload: it is sampled down according to its longer side and shape (a
 * typical phone photo to about half), turned upright by its EXIF rotation and written as JPEG.
 */
public final class Luban {

    private static final int QUALITY = 60;

    private final Context mContext;
    private File mSource;
    private String mFilePath;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mSource = new File(path);
        return this;
    }

    public Luban load(File file) {
        mSource = file;
        return this;
    }

    /**
     * Where the compressed JPEG is written; by default a file in the app's cache directory.
     */
    public Luban setFilePath(String path) {
        mFilePath = path;
        return this;
    }

    /**
     * Compresses now, on the calling thread, and returns the written file.
     */
    public File get() throws IOException {
        if (mSource == null || !mSource.isFile()) {
            throw new IOException("no image to compress: " + mSource);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mSource.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + mSource);
        }
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mSource.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + mSource);
        }
        bitmap = rotate(bitmap, exifRotation(mSource));
        File target = mFilePath != null ? new File(mFilePath)
                : new File(mContext.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * The sample size for a picture of this size: close-to-square pictures by the longer side
     * (under 1664 px kept, under 4990 halved, under 10240 quartered), long pictures so that the
     * longer side comes near 1280 px.
     */
    static int computeSampleSize(int width, int height) {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625f) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale <= 0.5625f && scale > 0.5f) {
            return Math.max(1, longSide / 1280);
        }
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }

    private static int exifRotation(File file) {
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
