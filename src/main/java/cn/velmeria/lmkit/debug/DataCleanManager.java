/*
 * Empties app directories recursively but keeps the directories themselves; cleanApplicationData
 * and cleanCustomCache both pass directories to deleteChildren, which empties each subdirectory
 * before deleting it.
 */
package cn.velmeria.lmkit.debug;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's stored data.
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Deletes the caches, files, databases and shared preferences of the app.
     */
    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(context.getFilesDir());
        // The databases and shared_prefs folders are found as siblings of the files directory,
        // under the app's data directory.
        File dataDir = context.getFilesDir().getParentFile();
        if (dataDir != null) {
            deleteChildren(new File(dataDir, "databases"));
            deleteChildren(new File(dataDir, "shared_prefs"));
        }
    }

    /**
     * Deletes everything inside the directory.
     */
    public static void cleanCustomCache(String dirPath) {
        if (dirPath != null) {
            deleteChildren(new File(dirPath));
        }
    }

    private static void deleteChildren(File dir) {
        // A null directory, a missing one or a plain file gives a null listing, so the method
        // returns at once.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
