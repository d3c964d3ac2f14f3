package common.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris for the app's own files that other apps (camera, crop, installer) may open: a content Uri
 * of the app's file provider ("<package>.fileprovider"), or a plain file Uri where no provider
 * covers the file.
 */
public final class FileUriHelper {

    private FileUriHelper() {
    }

    public static Uri getUriForFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri fromFile(Context context, File file) {
        return getUriForFile(context, file);
    }

    /** A plain file Uri, for use inside the app. */
    public static Uri fromPath(String path) {
        return Uri.fromFile(new File(path));
    }
}
