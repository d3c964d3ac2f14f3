/*
 * Downloads a URL with OkHttp into the local picture path built for a name and returns whether the
 * whole body was written, deleting a partly written file when an I/O error occurs.
 */
package moment.gif.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import moment.image2.MomentImageLoader;

public class FileDownloader {
    public static boolean download(String url, String fileName) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            // A new client is built on every call, and execute blocks until the response arrives,
            // so this runs on a worker thread such as the one GifDecodeTask uses.
            OkHttpClient client = new OkHttpClient();
            // An HTTP error status is reported as a failed download and nothing is written.
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            inputStream = response.body().byteStream();
            fos = new FileOutputStream(MomentImageLoader.buildPicturePath(fileName, "l"));
            // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // fos is non-null only once the target file was opened, so the partial file is deleted
            // only in that case.
            if (fos != null) {
                new File(String.valueOf(MomentImageLoader.buildPicturePath(fileName, "l"))).delete();
            }
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
