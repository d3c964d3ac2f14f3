package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import moment.model.TopicInfo2;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A topic's tabs: Hot lists the topic's hot moments, New its latest, and a list scrolls under a finger, only a pull at its top refreshing (opened as a touch on the moments' topic strip opens it). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentTopicNewUITest {

    private static String moment(String text) {
        return "\"thread_info\":[{\"thread_id\":\"t1\",\"user_id\":11,\"content\":\"" + text + "\",\"commit_dt\":\"1700000000000000\"}]";
    }

    /** Touches the tab and waits, the window's frames drawn as the pager slides, until the text lies on the screen. */
    private static boolean tabShows(View window, String tab, String text) throws Exception {
        Finger.tap(Finger.find(window, tab));
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 150; i++) {
            window.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            View row = Finger.find(window, text);
            int[] at = new int[2];
            if (row != null && row.isShown()) {
                row.getLocationInWindow(at);
                if (at[0] >= 0 && at[0] < window.getWidth()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHotTabListsTheHotMomentsAndTheNewTabTheLatest() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        start.Host.awaitWebConfig();
        String mts = ServerUrls.getHostConfig().getMtsUrl();
        MasterManager.getMaster().setUserId(1000);
        try (LocalHttpServer server = new LocalHttpServer()) {
            ServerUrls.getHostConfig().setMtsHost(server.url());
            server.replyTo("/timeline/topic_hot_timeline", "{\"code\":0,\"finish\":0,\"symbol\":\"\",\"theme_info\":{}," + moment("a hot moment") + "}");
            server.replyTo("/timeline/topic_lastest_timeline", "{\"code\":0,\"finish\":0," + moment("a new moment") + "}");
            TopicInfo2 topic = new TopicInfo2();
            topic.setTitle("Summer trips");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentTopicNewUI.class).putExtra("topic_info", topic);
            View window = Robolectric.buildActivity(MomentTopicNewUI.class, intent).setup().get().getWindow().getDecorView();
            assertTrue("the Hot tab does not list the hot moments", tabShows(window, "Hot", "a hot moment"));
            assertTrue("the New tab does not list the latest moments", tabShows(window, "New", "a new moment"));
        } finally {
            ServerUrls.getHostConfig().setMtsHost(mts);
        }
    }

    /** Whether a shown view with this text lies within the window. */
    private static boolean onScreen(View window, String text) {
        View row = Finger.find(window, text);
        int[] at = new int[2];
        if (row != null) {
            row.getLocationInWindow(at);
        }
        return row != null && row.isShown() && at[1] + row.getHeight() > 0 && at[1] < window.getHeight();
    }

    private static long latest(LocalHttpServer server) {
        return server.requests.stream().filter(r -> r.startsWith("/timeline/topic_lastest_timeline")).count();
    }

    @Test
    public void upwardDragsOnTheListShowItsLaterMomentsDragsDownBringTheFirstBackAndOnlyAPullAtTheTopRefreshes() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        start.Host.awaitWebConfig();
        String mts = ServerUrls.getHostConfig().getMtsUrl();
        MasterManager.getMaster().setUserId(1000);
        try (LocalHttpServer server = new LocalHttpServer()) {
            ServerUrls.getHostConfig().setMtsHost(server.url());
            StringBuilder eight = new StringBuilder("{\"code\":0,\"finish\":1,\"thread_info\":[");
            for (int i = 1; i <= 8; i++) {
                eight.append(i > 1 ? "," : "").append("{\"thread_id\":\"t").append(i).append("\",\"user_id\":").append(10 + i)
                        .append(",\"content\":\"moment ").append(i).append("\",\"commit_dt\":\"").append(1700000000000000L - i).append("\"}");
            }
            server.replyTo("/timeline/topic_lastest_timeline", eight + "]}");
            TopicInfo2 topic = new TopicInfo2();
            topic.setTitle("Summer trips");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentTopicNewUI.class).putExtra("topic_info", topic);
            // The user's finger opened the screen: the window is in touch mode
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            MomentTopicNewUI ui = Robolectric.buildActivity(MomentTopicNewUI.class, intent).setup().get();
            View window = ui.getWindow().getDecorView();
            for (int t = 0; t < 10_000 && !onScreen(window, "moment 1"); t += 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            ListView list = ((PtrWithListView) ui.findViewById(R.id.ptr_listview)).getListView();
            long asked = latest(server);
            for (int i = 0; i < 4; i++) {
                Finger.drag(list, 200);
            }
            assertTrue("four upward drags leave the first moment on the screen or the fifth off it",
                    !onScreen(window, "moment 1") && onScreen(window, "moment 5"));
            // Drags down longer than the drags up: the list back at its top, the header open
            for (int i = 0; i < 4; i++) {
                Finger.drag(list, -250);
            }
            assertTrue("drags down do not bring the first moment back", onScreen(window, "moment 1"));
            assertEquals("a drag down with the list not at its top refreshed", asked, latest(server));
            Finger.drag(list, -200);
            for (int t = 0; t < 5_000 && latest(server) == asked; t += 20) {
                Thread.sleep(20);
            }
            assertEquals("a pull down at the list's top does not refresh", asked + 1, latest(server));
        } finally {
            ServerUrls.getHostConfig().setMtsHost(mts);
        }
    }
}
