/*
 * Checks the callback of GiftAnimManager.INSTANCE.downloadAnimFile in two cases: a target file
 * that already exists, and one fetched from a local HTTP server. The callback appends "ready" or
 * "failed" to said, so comparing the whole string also fails if both fired or one fired twice.
 */
package chatroom.core.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.webapi.LocalHttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A gift animation asked for is reported ready once its file is on disk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftAnimManagerTest {
    private final StringBuilder said = new StringBuilder();
    private final GiftAnimManager.DownloadCallback callback = new GiftAnimManager.DownloadCallback() {
        public void onSuccess() {
            said.append("ready");
        }

        public void onFailure(String errorMsg) {
            said.append("failed");
        }
    };

    @Test
    public void anAnimationAlreadyOnDiskIsReady() throws Exception {
        File file = File.createTempFile("gift", ".mp4");
        // Checked with no looper run, so an existing file must be reported before the call
        // returns.
        GiftAnimManager.INSTANCE.downloadAnimFile("http://127.0.0.1:1/gift.mp4", file.getPath(), false, callback);
        assertEquals("ready", said.toString());
    }

    @Test
    public void aDownloadedAnimationIsReady() throws Exception {
        // Appending .mp4 to a fresh temp name gives a target path that doesn't exist yet.
        File file = new File(File.createTempFile("gift", "").getPath() + ".mp4");
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("mp4");
            GiftAnimManager.INSTANCE.downloadAnimFile(server.url() + "/gift.mp4", file.getPath(), false, callback);
        }
        // Success is expected only after the main looper runs its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ready", said.toString());
    }
}
