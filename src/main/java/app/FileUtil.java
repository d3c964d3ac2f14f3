/*
 * Most methods take a String path, treat a null or empty path as failure, and report failure as
 * false, null, an empty string or 0 instead of throwing; the unzip methods are the only ones that
 * declare IOException. Copying, moving, asset copy and unzip all pass their bytes through
 * writeStream. writeStream creates missing parent folders and leaves the source stream open for
 * the caller. Most input checks go through exists and isLocalFile, so a directory passes exists
 * but not isLocalFile. Storage and memory queries ask Android system services on each call and
 * keep no state.
 */
package app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and storage helpers working on plain paths. Callers reach the same operations under
 * several names (exists/fileExists/isFileExists, unzip/unZip/unzipFile, ...): each alias
 * delegates to one implementation here.
 */
public class FileUtil {

    /**
     * No instances; every member is static.
     */
    private FileUtil() {
    }

    // ---------- existence ----------

    public static boolean exists(String path) {
        // Null and empty paths count as missing without touching the file system; a directory
        // counts as existing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The alias methods only forward to one implementation and add no checks of their own.
     */
    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isExists(String path) {
        return exists(path);
    }

    public static boolean isEmptyFile(String path) {
        // A missing path counts as empty too, so this is true both when nothing is there and for a
        // zero-byte file.
        return !exists(path) || new File(path).length() == 0;
    }

    public static boolean isLocalFile(String path) {
        // Needs a regular file, so directories fail here; this is what makes copyFile, readText
        // and getFileMd5 reject them.
        return exists(path) && new File(path).isFile();
    }

    public static boolean isRemoteUrl(String path) {
        if (path == null) return false;
        String lower = path.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** True when the file starts with the GIF signature. */
    public static boolean isGifFile(String path) {
        if (!isLocalFile(path)) return false;
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(path)) {
            // A single read that returns fewer than 6 bytes, as for a tiny file, counts as not a
            // GIF; there is no retry.
            if (in.read(head) != 6) return false;
        } catch (IOException e) {
            return false;
        }
        String sig = new String(head);
        return sig.equals("GIF87a") || sig.equals("GIF89a");
    }

    // ---------- names and sizes ----------

    public static String getFileName(String path) {
        if (path == null) return null;
        int i = path.lastIndexOf('/');
        // Only '/' splits: "a/b/c.png" gives "c.png", and a path without a slash comes back whole.
        return i >= 0 ? path.substring(i + 1) : path;
    }

    /** The file name without directory and extension, for display. */
    public static String formatFileName(String name) {
        String fileName = getFileName(name);
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: ".nomedia" stays ".nomedia", while "/x/song.mp3"
        // gives "song".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public static long getFileSize(String path) {
        // A missing file gives 0, the same as an empty file.
        return exists(path) ? new File(path).length() : 0;
    }

    public static long getFileLength(String path) {
        return getFileSize(path);
    }

    /** Human-readable size: "512B", "1.50KB", "2.00MB", "1.20GB". */
    public static String formatSize(long size) {
        // Each unit divides once more by 1024: 1536 gives "1.50KB" and 1048576 gives "1.00MB";
        // below 1024 the whole byte count is shown.
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    /** The encoded (.amr) file that belongs to a recording's raw path. */
    public static String getAmrPath(String recordPath) {
        if (recordPath == null) return null;
        int dot = recordPath.lastIndexOf('.');
        int slash = recordPath.lastIndexOf('/');
        // The dot counts as an extension only when it comes after the last slash: "/a/b.rec" gives
        // "/a/b.amr", while "/a.b/c" keeps its dot and gives "/a.b/c.amr".
        String base = dot > slash ? recordPath.substring(0, dot) : recordPath;
        return base + ".amr";
    }

    public static String getVerificationPath(String recordPath) {
        return getAmrPath(recordPath);
    }

    public static String getFileMd5(String path) {
        if (!isLocalFile(path)) return "";
        try (FileInputStream in = new FileInputStream(path)) {
            // The file is read in 8 KB chunks, so a large file is never loaded whole.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            // BigInteger(1, ...) reads the digest as positive and %032x pads leading zeros, so a
            // success is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            // Any failure, including a missing MD5 provider, gives an empty string, the same as a
            // missing file.
            return "";
        }
    }

    // ---------- directories ----------

    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File dir = new File(path);
        // An existing directory counts as success because mkdirs returns false for it; a plain
        // file already at the path makes this false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDirs(String path) {
        return makeDirs(path);
    }

    public static boolean ensureDirectory(String path) {
        return makeDirs(path);
    }

    /** Makes the directory and returns its path. */
    public static String createDir(String path) {
        makeDirs(path);
        // The path is returned even when the directory could not be made.
        return path;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        // Folders are deleted with their contents; the result is that of deleting the top entry.
        return deleteRecursive(new File(path));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    private static boolean deleteRecursive(File file) {
        // A missing entry reports false. Children go first because File.delete fails on a
        // non-empty directory; a child that stays behind makes the parent's delete return false.
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    // ---------- copy and move ----------

    public static boolean copyFile(String src, String dest) {
        // Directories and empty destinations are rejected; an existing dest file is replaced,
        // because writeStream opens it fresh.
        if (!isLocalFile(src) || TextUtils.isEmpty(dest)) return false;
        try (InputStream in = new FileInputStream(src)) {
            // writeStream leaves the stream open, so this try block is what closes it.
            return writeStream(dest, in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copy(String src, String dest) {
        return copyFile(src, dest);
    }

    public static boolean copyDir(String srcDir, String destDir) {
        File src = new File(srcDir);
        File[] children = src.listFiles();
        // listFiles is null when srcDir is not a readable directory.
        if (children == null) return false;
        makeDirs(destDir);
        boolean ok = true;
        for (File child : children) {
            String target = new File(destDir, child.getName()).getAbsolutePath();
            // &= evaluates every copy, so one failed child does not stop the rest; the result is
            // false if any child failed.
            ok &= child.isDirectory() ? copyDir(child.getAbsolutePath(), target)
                    : copyFile(child.getAbsolutePath(), target);
        }
        return ok;
    }

    public static boolean move(String src, String dest) {
        if (!exists(src) || TextUtils.isEmpty(dest)) return false;
        File target = new File(dest);
        File parent = target.getParentFile();
        // Parent folders are made first because renameTo does not create them.
        if (parent != null) parent.mkdirs();
        // A rename can fail, for example across volumes. The fallback copies and then deletes the
        // source, but copyFile only takes regular files, so a directory that can't be renamed is
        // not moved.
        if (new File(src).renameTo(target)) return true;
        return copyFile(src, dest) && deleteFile(src);
    }

    public static boolean copyFromAssets(AssetManager assets, String assetPath, String dest) {
        try (InputStream in = assets.open(assetPath)) {
            // The asset stream closes with the try block; a missing asset throws IOException and
            // gives false.
            return writeStream(dest, in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyAsset(AssetManager assets, String assetPath, String dest) {
        return copyFromAssets(assets, assetPath, dest);
    }

    public static boolean copyAssetFile(AssetManager assets, String assetPath, String dest) {
        return copyFromAssets(assets, assetPath, dest);
    }

    // ---------- read and write ----------

    /** Writes the stream to path, creating parent folders; the stream is left open. */
    public static boolean writeStream(String path, InputStream in) {
        if (TextUtils.isEmpty(path) || in == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are made here, so callers can write into a fresh tree.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // FileOutputStream truncates an existing file, so its old content is replaced, not
        // appended to.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            // The input stream is not closed here; unzip relies on this to keep reading later
            // entries from the same ZipInputStream.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFile(String path, InputStream in) {
        return writeStream(path, in);
    }

    public static boolean writeToFile(String path, InputStream in) {
        return writeStream(path, in);
    }

    public static boolean writeStreamToFile(String path, InputStream in) {
        return writeStream(path, in);
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readText(String path) {
        if (!isLocalFile(path)) return null;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // An empty file gives an empty string; null comes only from a missing path, a
            // directory or a read failure.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile(String path) {
        return readText(path);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored and a failing close is swallowed, so this can run in cleanup
        // code without its own try.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // ---------- bitmaps ----------

    /** Compresses the bitmap into filePath; overwrite replaces an existing file. */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format,
                                     int quality, boolean overwrite) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        // Without overwrite, an existing file is left untouched and the call reports false.
        if (file.exists() && !overwrite) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The result is what compress reports; an IOException from opening or flushing the
            // file gives false instead.
            boolean ok = bitmap.compress(format, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the bitmap as JPEG into dir/name.jpg. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name, int quality, boolean overwrite) {
        // The path is built as dir, separator, name and ".jpg": dir "/sdcard/pics" with name "a"
        // gives "/sdcard/pics/a.jpg".
        return saveBitmap(bitmap, dir + File.separator + name + ".jpg", Bitmap.CompressFormat.JPEG,
                quality, overwrite);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format,
                                           int quality, boolean overwrite) {
        return saveBitmap(bitmap, filePath, format, quality, overwrite);
    }

    // ---------- zip ----------

    /** Extracts the zip into destDir (which should end with '/'). */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File root = new File(destDir);
        root.mkdirs();
        // The appended separator stops a sibling such as "/data/outX" from passing the prefix test
        // for a root of "/data/out".
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // Canonical paths resolve ".." segments, so an entry named "../x" lands outside
                // the root and stops the whole extraction with an IOException; files already
                // written stay.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else if (!writeStream(out.getAbsolutePath(), zip)) {
                    throw new IOException("Cannot write " + out);
                }
                zip.closeEntry();
            }
        }
    }

    public static void unZip(String zipPath, String destDir) throws IOException {
        unzip(zipPath, destDir);
    }

    public static void unzipFile(String zipPath, String destDir) throws IOException {
        unzip(zipPath, destDir);
    }

    // ---------- storage ----------

    public static boolean isExternalStorageMounted() {
        // Only the MEDIA_MOUNTED state counts; a read-only mount reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isExternalStorageMounted();
    }

    public static boolean hasExternalStorage() {
        return isExternalStorageMounted();
    }

    /** Free bytes where the app keeps its files are at least size. */
    public static boolean hasEnoughSpace(long size) {
        // Uses shared external storage when it is mounted, and otherwise the app's private files
        // folder.
        File dir = isExternalStorageMounted() ? Environment.getExternalStorageDirectory()
                : AppState.getApplication().getFilesDir();
        try {
            return new StatFs(dir.getPath()).getAvailableBytes() >= size;
        } catch (IllegalArgumentException e) {
            // StatFs rejects some paths with IllegalArgumentException; File.getUsableSpace answers
            // in that case.
            return dir.getUsableSpace() >= size;
        }
    }

    public static String getDefaultStoragePath() {
        // This is null when no external storage is mounted, so callers must check for it.
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /** Roots of the mounted storages (internal shared storage and SD cards). */
    public static String[] getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        // Each entry is this app's folder on one volume, of the form
        // <root>/Android/data/<package>/files; an entry can be null for a volume that is not
        // available.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) continue;
                String path = dir.getAbsolutePath();
                int i = path.indexOf("/Android/data/");
                // Cutting at "/Android/data/" gives the volume root; i > 0 keeps a path without
                // that part whole.
                String root = i > 0 ? path.substring(0, i) : path;
                // Unreadable roots and duplicates are skipped, so the result can be shorter than
                // dirs.
                if (new File(root).canRead() && !paths.contains(root)) paths.add(root);
            }
        }
        return paths.toArray(new String[0]);
    }

    /** Local path of a file or media content uri; null when it has none. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file uri already carries its path, so no query is needed.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The DATA column holds the path; a provider without that column throws, and the
                // catch turns this into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The values are in bytes and are read fresh on each call.
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is the free memory the system reports at the moment of the call, so it changes
        // between calls.
        return info.availMem;
    }
}
