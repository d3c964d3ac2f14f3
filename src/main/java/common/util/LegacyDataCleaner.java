package common.util;

import app.FileUtil;

/**
 * Clears what versions before 1.36 left in the app's cache directory, which this version doesn't
 * read back. The directory is made again on its next use.
 */
public final class LegacyDataCleaner {

    private LegacyDataCleaner() {
    }

    public static void clean() {
        FileUtil.deleteDir(StoragePaths.tempDir());
    }
}
