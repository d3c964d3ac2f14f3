/*
 * Checks that list 5 requests the concerned timeline and then holds the moment from the reply. The
 * host is installed and the web config awaited first. Then the mts host is pointed at a
 * LocalHttpServer answering /timeline/ paths, requestData(5, true, true) is called, and the test
 * polls until list 5 fills.
 */
package moment.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.webapi.LocalHttpServer;
import common.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The moments' lists, as the app's start sets them up: each list asks its own timeline. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentListManagerTest {

    @Test
    public void theFollowingListAsksTheFollowedTimelineAndListsItsMoments() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        start.Host.awaitWebConfig();
        try (LocalHttpServer server = new LocalHttpServer().only("/timeline/")) {
            ServerUrls.getHostConfig().setMtsHost(server.url());
            server.reply("{\"code\":0,\"finish\":1,\"thread_info\":[{\"thread_id\":\"f1\",\"user_id\":7,\"content\":\"followed\"}]}");
            MomentListManager.requestData(5, true, true);
            // Waits at most 200 rounds of a main-looper idle plus 20 ms of sleep, about 4 s; if
            // nothing arrives, the checks below fail.
            for (int t = 0; t < 200 && MomentListManager.getMomentList(5).isEmpty(); t++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The request line itself is the failure message, so a wrong path shows what was
            // actually asked.
            assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/timeline/concerned_timeline?"));
            assertEquals("followed", MomentListManager.getMomentList(5).get(0).getContent());
        }
    }
}
