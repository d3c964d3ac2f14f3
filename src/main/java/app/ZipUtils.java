package app;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the archive comment of a zip file, such as the installed APK, where a packaging step can
 * leave its channel or build note.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /** The comment of the zip at path; an empty string when it has none or can't be read. */
    public static String getZipComment(String path) {
        try (ZipFile zipFile = new ZipFile(path)) {
            String comment = zipFile.getComment();
            return comment == null ? "" : comment;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
