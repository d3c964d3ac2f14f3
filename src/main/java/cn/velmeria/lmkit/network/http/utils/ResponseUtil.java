package cn.velmeria.lmkit.network.http.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.velmeria.lmkit.network.http.model.OnProgressChangeListener;
import okhttp3.ResponseBody;

/**
 * Writes response bodies to files.
 */
public final class ResponseUtil {

    private ResponseUtil() {
    }

    /**
     * Closes the stream, ignoring a failure to close.
     */
    public static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Saves the body to the file (through a temporary file, so a broken download leaves no partial
     * file behind), telling the listener the bytes written so far and the body's length. True
     * when the whole body was saved.
     */
    public static boolean streamToFile(String path, ResponseBody body, OnProgressChangeListener listener) {
        if (path == null || body == null) {
            return false;
        }
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(path + ".tmp");
        long total = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                if (listener != null) {
                    listener.onProgressChanged(written, total);
                }
            }
        } catch (IOException e) {
            temp.delete();
            return false;
        } finally {
            body.close();
        }
        if (target.exists() && !target.delete()) {
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }
}
