package privilege.bubble.file;

import common.util.StoragePaths;

/**
 * Where bubble image files are kept on the device.
 */
public final class BubbleFiles {
    private BubbleFiles() {
    }

    /** Path of the bubble image with this file name in the bubble directory. */
    public static String getBubblePath(String fileName) {
        return StoragePaths.getDirPath("bubble") + "/" + fileName;
    }
}
