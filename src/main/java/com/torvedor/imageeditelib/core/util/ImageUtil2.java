package com.torvedor.imageeditelib.core.util;

/**
 * Decoding helpers of the image editor.
 */
public final class ImageUtil2 {

    /** Logs the editor's decoding and saving steps when on. */
    public static boolean DEBUG = false;

    private ImageUtil2() {
    }

    /** The smallest power of two at least as large as ratio: a sample size that brings the image down to size. */
    public static int getSampleSize(int ratio) {
        int sampleSize = 1;
        while (sampleSize < ratio) {
            sampleSize <<= 1;
        }
        return sampleSize;
    }
}
