package common.util;

import cn.velmeria.lmkit.debug.DataCleanManager;

/**
 * Clears what versions before 1.36 left in the app's cache directory, which this version doesn't
 * read back. The directory is filled again on use.
 */
public final class LegacyDataCleaner {

    private LegacyDataCleaner() {
    }

    public static void clean() {
        DataCleanManager.cleanCustomCache(StoragePaths.tempDir());
    }
}
