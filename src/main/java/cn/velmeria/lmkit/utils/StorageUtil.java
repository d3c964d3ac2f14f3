package cn.velmeria.lmkit.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: existence, size, names, copies, writes and bitmap saving.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdcard() {
        return hasSDCard();
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Size in bytes; 0 for a missing file.
     */
    public static long getFileLength(String path) {
        return isExists(path) ? new File(path).length() : 0;
    }

    /**
     * The last part of the path, with its extension.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int i = path.lastIndexOf('/');
        return i >= 0 ? path.substring(i + 1) : path;
    }

    /**
     * Makes the directory and its parents if needed and returns its path.
     */
    public static String ensureDirExist(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Copies the file, making the target's directory if needed; true when it worked.
     */
    public static boolean copy(String srcPath, String dstPath) {
        if (!isExists(srcPath) || dstPath == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath)) {
            return write(dstPath, in);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the stream to the file, replacing it; true when it worked.
     */
    public static boolean write(String path, InputStream in) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's text as UTF-8; empty when it cannot be read.
     */
    public static String readText(String path) {
        if (!isExists(path)) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Compresses the bitmap into the file; an existing file is kept unless overwrite is set.
     * True when the file was written.
     */
    public static boolean saveImage(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality,
                                    boolean overwrite) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !overwrite) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves the bitmap as dir/fileName.jpg.
     */
    public static boolean saveAsJpeg(Bitmap bitmap, String dir, String fileName, int quality, boolean overwrite) {
        return saveImage(bitmap, dir + File.separator + fileName + ".jpg", Bitmap.CompressFormat.JPEG, quality, overwrite);
    }

    /**
     * The file path behind a picked content or file uri; null when it has none.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
