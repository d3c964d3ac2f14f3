package com.torvedor.imageeditelib.core.util;

import android.net.Uri;

import java.io.File;

/**
 * Uris of local images.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /** The file uri of a plain file path. */
    public static String toUriString(String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
