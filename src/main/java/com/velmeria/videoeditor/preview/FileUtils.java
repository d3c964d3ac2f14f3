package com.velmeria.videoeditor.preview;

import android.content.Context;

import java.io.File;

/**
 * Files of the trimming preview: where the thumbnails of the video are written.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The thumbnail folder under the app's cache (external when mounted), created if needed. */
    public static String getThumbnailDir(Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, "video_thumbnails");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
