/*
 * Runs a loopback server that answers every connection with a 404 and checks that DownloadManager
 * reports an error, leaves no file at the target path, and reports an error again when the same
 * url is tried a second time. Each download gets a new Outcome subscriber, and the download helper
 * polls it until its end is set.
 */
package moment.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A file fetched from a url into a local path, as chat attachments, scenes and moment music are. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    /** How one download ended: "error", "complete" (also when it was dropped), or null while it runs. */
    private static class Outcome extends DownloadSubscriber {
        /**
         * Volatile, because the callbacks that set it may run on a thread other than the polling
         * test thread.
         */
        volatile String end;

        @Override
        public void onError(Throwable error) {
            end = "error";
        }

        @Override
        public void onComplete() {
            end = "complete";
        }
    }

    @Test
    public void aNotFoundAnswerIsAnErrorWithNoFileAndTheSameUrlCanBeFetchedAgain() throws Exception {
        // Port 0 takes any free port; the backlog is 50, and only the loopback address is bound.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread thread = new Thread(() -> {
                // Serves connections until the socket is closed, so the second download also
                // receives a 404.
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        // Reads up to 4096 bytes of the request without parsing it.
                        s.getInputStream().read(new byte[4096]);
                        OutputStream out = s.getOutputStream();
                        // Content-Length 9 matches the nine bytes of "not found".
                        out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 9\r\nConnection: close\r\n\r\nnot found".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    } catch (Exception e) {
                        // closed
                    }
                }
            });
            // A daemon thread, blocked in accept, does not keep the JVM alive after the test.
            thread.setDaemon(true);
            thread.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/bg.mp3";
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.mp3");

            Outcome first = download(url, file);
            assertEquals("error", first.end);
            assertFalse("the error page is kept as the file", file.exists());

            assertEquals("a second try of the failed url is dropped", "error", download(url, file).end);
        }
    }

    /**
     * Polls for up to 10 s in 20 ms steps, idling the main looper each time, and returns the
     * outcome even if end is still null, so a hang shows up as a null in the check.
     */
    private static Outcome download(String url, File file) throws InterruptedException {
        Outcome outcome = new Outcome();
        DownloadManager.getInstance().download(url, file.getPath(), outcome);
        for (int t = 0; t < 10_000 && outcome.end == null; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return outcome;
    }
}
