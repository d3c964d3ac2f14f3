/*
 * A Robolectric test that opens the home screen's Latest moments tab against a LocalHttpServer
 * answering only the public timeline path. The first reply is 12 moments with finish 1. The reply
 * is then switched to 5 more with finish 0. Dragging at the list's end must make exactly one
 * further request, carrying the 12th moment's commit_dt, and later drags must make none. The
 * moments host and AllMomentLoader are put back in the finally block.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import home.FrameworkUI;
import moment.loader.AllMomentLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A moments list pages on at its end while the server's page says more follow (`finish` 1), and stops at its last. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DynamicMomentFragmentTest {
    private static final String PATH = "/timeline/last_public_timeline";

    /**
     * Example: page(1, 12, 1) gives thread ids t1 to t12, contents "moment 1" to "moment 12" and
     * commit_dt 1700000000000000 minus i. Each later moment therefore has a smaller value, the
     * 12th's being 1700000000000000 - 12.
     */
    private static String page(int from, int n, int finish) {
        StringBuilder b = new StringBuilder("{\"code\":0,\"finish\":" + finish + ",\"thread_info\":[");
        for (int i = from; i < from + n; i++) {
            b.append(i > from ? "," : "").append("{\"thread_id\":\"t").append(i).append("\",\"user_id\":").append(i)
                    .append(",\"content\":\"moment ").append(i).append("\",\"commit_dt\":\"").append(1700000000000000L - i).append("\"}");
        }
        return b.append("]}").toString();
    }

    @Test
    public void theLatestListAsksTheNextPageAtItsEndAndStopsAtTheLast() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // The start's web configuration points the hosts at the web stand-in; the moments' host then becomes this test's
        // server (as in search.SearchResultUITest)
        start.Host.awaitWebConfig();
        // Advances the main looper in 20 ms steps for 500 ms (25 rounds) so that the web
        // configuration's work can settle before the host is read.
        for (int t = 0; t < 500; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The current moments URL is kept so the finally block can restore it.
        String mts = ServerUrls.getHostConfig().getMtsUrl();
        MasterManager.getMaster().setUserId(1000);
        // Latest's loader as a new start has it: one earlier load (common.ui.ScreensOpenTest's MomentNewUI) would hold back
        // the list's first reload, which only a pull forces (its reload interval never elapses)
        AllMomentLoader.getInstance().reset();
        try (LocalHttpServer server = new LocalHttpServer().only(PATH)) {
            ServerUrls.getHostConfig().setMtsHost(server.url());
            server.replyTo(PATH, page(1, 12, 1));
            FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = ui.getWindow().getDecorView();
            // Opens the moments tab by tapping the view that shows its label.
            Finger.tap(Finger.find(root, ui.getString(R.string.home_moment)));
            ViewPager pager = ui.findViewById(R.id.moment_viewpager);
            // Picks the pager page titled "Latest" and shows it without animation.
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                if ("Latest".contentEquals(pager.getAdapter().getPageTitle(i))) {
                    pager.setCurrentItem(i, false);
                }
            }
            View row = null;
            // Polls up to 200 times at 30 ms for "moment 1", then climbs the parents of that row
            // to reach the ListView.
            for (int i = 0; i < 200 && row == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
                row = Finger.find(root, "moment 1");
            }
            assertNotNull("the first page is not listed", row);
            while (!(row instanceof ListView)) {
                row = (View) row.getParent();
            }
            ListView list = (ListView) row;
            // The next page is the server's last
            server.replyTo(PATH, page(13, 5, 0));
            for (int i = 0; i < 100 && Finger.find(list, "moment 17") == null; i++) {
                // Drags up by 400 px, at most 100 times, until "moment 17" is found.
                Finger.drag(list, 400);
                Thread.sleep(30);
            }
            // Two requests means the first page plus one next page. The second request's commit_dt
            // is the 12th moment's, written as a number and not a string.
            assertEquals("the list's end asked no next page", 2, server.requests.size());
            assertTrue(server.requests.get(1).contains("\"commit_dt\":" + (1700000000000000L - 12)));
            // Five more drags at the end: with finish 0, no third request may follow.
            for (int i = 0; i < 5; i++) {
                Finger.drag(list, 400);
                Thread.sleep(30);
            }
            assertEquals("the last page was asked again", 2, server.requests.size());
            assertTrue("the list's end does not say no more", Finger.find(list, ui.getString(R.string.ptr_no_more_data)).isShown());
        } finally {
            ServerUrls.getHostConfig().setMtsHost(mts);
            AllMomentLoader.getInstance().reset();
        }
    }
}
