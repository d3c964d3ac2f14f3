/*
 * Checks that MediaScanner.start delivers its completion callback when the only things keeping the
 * scanner and its lambda listener reachable are the scan itself. A fake content provider
 * registered under the authority "media" blocks in call() until the test releases a latch. It then
 * requests garbage collection before answering, so the collector gets a chance to run while the
 * scan is still holding the listener.
 */
package cn.velmeria.lmkit.media;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaScannerTest {
    /**
     * Static so the provider instance that Robolectric creates can reach it. The test counts it
     * down only after start has returned.
     */
    private static final CountDownLatch started = new CountDownLatch(1);

    /** The media provider: a scan takes a while, and the collector may run meanwhile. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            try {
                // The wait is bounded at five seconds, so call() goes on even if the latch is not
                // released.
                started.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // Asks the collector to run while the scan is still in progress.
            System.gc();
            return new Bundle();
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aListenerOnlyTheScanHoldsGetsTheResult() throws Exception {
        // Registers the fake provider under the "media" authority, so the scanner's calls reach
        // it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        CountDownLatch scanned = new CountDownLatch(1);
        // Neither the scanner nor the lambda is kept in a local variable, so only the scan refers
        // to them.
        new MediaScanner(RuntimeEnvironment.getApplication()).start(new String[] {"/sdcard/a.jpg"}, (path, uri) -> scanned.countDown());
        // Released after start, so the provider's call is already waiting while the test thread
        // carries on.
        started.countDown();
        // The callback must arrive within five seconds of the release.
        assertTrue(scanned.await(5, TimeUnit.SECONDS));
    }
}
