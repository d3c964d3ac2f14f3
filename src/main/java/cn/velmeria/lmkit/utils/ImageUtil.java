package cn.velmeria.lmkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: sampled decoding, rotation and EXIF angle, rounding, blur, cropping and writing.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * True when the file starts with the GIF signature.
     */
    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isGifImage(String path) {
        return isGif(path);
    }

    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return options;
    }

    /**
     * Width times height of the image file, 0 when it cannot be read.
     */
    public static long getImageFilePixel(String path) {
        BitmapFactory.Options options = readBounds(path);
        return options.outWidth > 0 && options.outHeight > 0 ? (long) options.outWidth * options.outHeight : 0;
    }

    /**
     * Height as a percentage of width (200 for an image twice as tall as wide), 0 when unknown.
     */
    public static int getPictureWidthHeightRatio(String path) {
        BitmapFactory.Options options = readBounds(path);
        return options.outWidth > 0 ? options.outHeight * 100 / options.outWidth : 0;
    }

    /**
     * Decodes the file sampled down by powers of two while both sides stay at least the requested
     * size; with exact set the result is then scaled to fit inside reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight, boolean exact) {
        BitmapFactory.Options options = readBounds(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return exact ? decodeSampledBitmap(bitmap, reqWidth, reqHeight, false) : bitmap;
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The bitmap scaled down, keeping its aspect, to fit inside reqWidth x reqHeight (the same
     * bitmap when it already fits). With recycle set the source is recycled when a copy was made.
     */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap, int reqWidth, int reqHeight, boolean recycle) {
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Rotation in degrees (0, 90, 180, 270) recorded in the file's EXIF orientation.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getPhotoDegree(String path) {
        return readPictureDegree(path);
    }

    /**
     * Writes the rotation (0, 90, 180 or 270) into the file's EXIF orientation.
     */
    public static void setPictureDegree(String path, int degree) {
        int orientation;
        switch ((degree % 360 + 360) % 360) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (Exception ignored) {
        }
    }

    /**
     * The bitmap turned clockwise by the degrees; the same bitmap for 0.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes src at most maxWidth x maxHeight, turns it by the degrees and writes it to dst as
     * JPEG; true when dst was written.
     */
    public static boolean rotateImgByPhotoDegree(int degree, String srcPath, String dstPath, int maxWidth,
                                                 int maxHeight, boolean exact) {
        Bitmap bitmap = decodeSampledFile(srcPath, maxWidth, maxHeight, exact);
        if (bitmap == null) {
            return false;
        }
        Bitmap rotated = rotate(bitmap, degree);
        boolean written = writeBitmapToFile(dstPath, rotated, Bitmap.CompressFormat.JPEG, 90);
        if (rotated != bitmap) {
            rotated.recycle();
        }
        bitmap.recycle();
        return written;
    }

    public static boolean writeBitmapToFile(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (path == null || bitmap == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Cuts the middle of the image to the aspect of width x height and writes it to dst as JPEG;
     * the cut keeps its pixels with keepOriginSize, else it is scaled to width x height.
     */
    public static boolean cropImage(String srcPath, String dstPath, int width, int height, boolean keepOriginSize) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null || width <= 0 || height <= 0) {
            return false;
        }
        float aspect = (float) width / height;
        int cropWidth = source.getWidth();
        int cropHeight = Math.round(cropWidth / aspect);
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = Math.round(cropHeight * aspect);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap result = keepOriginSize ? cropped : Bitmap.createScaledBitmap(cropped, width, height, true);
        boolean written = writeBitmapToFile(dstPath, result, Bitmap.CompressFormat.JPEG, 90);
        source.recycle();
        return written;
    }

    /**
     * A rounded copy of the bitmap: corners of the radius, or a circle when the radius is 0 or
     * less, with a white ring of borderWidth pixels when that is above 0.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, float radius, int borderWidth) {
        if (bitmap == null) {
            return null;
        }
        boolean circle = radius <= 0;
        int width = circle ? Math.min(bitmap.getWidth(), bitmap.getHeight()) : bitmap.getWidth();
        int height = circle ? width : bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - width) / 2f, -(bitmap.getHeight() - height) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, width, height);
        float r = circle ? width / 2f : radius;
        canvas.drawRoundRect(rect, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(Color.WHITE);
            rect.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(rect, r, r, border);
        }
        return output;
    }

    /**
     * A strongly blurred copy: the bitmap is shrunk, box-blurred and drawn back at full size.
     */
    public static Bitmap createBlurredBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, bitmap.getWidth() / 8);
        int h = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        int radius = 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int c = pixels[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        if (small != bitmap) {
            small.recycle();
        }
        Bitmap result = Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }

    /**
     * Clears the view's image and frees its bitmap when the view held a plain bitmap drawable.
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
