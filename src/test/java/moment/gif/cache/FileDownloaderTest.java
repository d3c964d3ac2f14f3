/*
 * Serves a single 404 from a loopback socket and checks that FileDownloader.download returns false
 * for it. It also checks that no file appears at the picture path buildPicturePath builds for
 * "g1.gif" with size "l". AppState is initialised before the download.
 */
package moment.gif.cache;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.AppState;
import moment.image2.MomentImageLoader;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A moment's gif fetched to the local picture path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {

    @Test
    public void aNotFoundAnswerIsAFailedDownloadAndLeavesNoImage() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Accepts only one connection, which is enough because download is called once.
            Thread thread = new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 9\r\nConnection: close\r\n\r\nnot found".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    // closed
                }
            });
            thread.setDaemon(true);
            thread.start();

            // download returns its result directly, so no polling of the looper is needed here.
            assertFalse(FileDownloader.download("http://127.0.0.1:" + server.getLocalPort() + "/g1.gif", "g1.gif"));
            assertFalse("the error page is kept as the gif", new File(MomentImageLoader.buildPicturePath("g1.gif", "l")).exists());
        }
    }
}
