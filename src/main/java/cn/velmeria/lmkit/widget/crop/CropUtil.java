/*
 * Helpers for picked images: turning a file or content uri into a File, reading the rotation from
 * a file's EXIF orientation tag, and closing streams without errors. Each method stands alone and
 * returns a neutral value (null, 0 or nothing) instead of throwing.
 */
package cn.velmeria.lmkit.widget.crop;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;

/**
 * Helpers around picked images: the file behind a uri, its EXIF rotation, quiet closing.
 */
public final class CropUtil {

    private CropUtil() {
    }

    /**
     * A null argument is a no-op, and anything close() throws, errors included, is swallowed.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Rotation in degrees the file's EXIF orientation asks for; 0 when it has none.
     */
    public static int getExifRotation(File imageFile) {
        if (imageFile == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // A missing tag reads as ORIENTATION_UNDEFINED. It falls to the default along with the
            // flip and transpose values, so only the three pure rotations give a non-zero angle.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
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
            // A file that cannot be opened or parsed also counts as needing no rotation.
            return 0;
        }
    }

    /**
     * The file a file or media-store uri points at; null when it has none.
     */
    public static File getFromMediaUri(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The path is taken from the uri as it is, and whether the file exists is not checked.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // The cursor is closed by try-with-resources on every path, including the early return
            // inside.
            try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no DATA column. The catch
                    // below turns that into a null result.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    return path == null ? null : new File(path);
                }
            } catch (Exception ignored) {
            }
        }
        // Reached for any other scheme, an empty or failed query, and a caught exception.
        return null;
    }
}
