/*
 * Copies a raw resource into a byte array, 8192 bytes at a time, until read returns -1.
 */
package media.render.gl.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads raw resources, such as the beauty engine's model files.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static byte[] readRaw(Context context, int resId) throws IOException {
        // Try-with-resources closes the stream even when a read throws, and the IOException goes
        // to the caller.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        }
    }
}
