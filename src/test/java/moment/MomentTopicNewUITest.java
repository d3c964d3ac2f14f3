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
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import moment.model.TopicInfo2;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A topic's tabs: Hot lists the topic's hot moments, New its latest, and an upward drag at a list's end lists its next page (opened as a touch on the moments' topic strip opens it). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentTopicNewUITest {
    private LocalHttpServer server;
    private String mts;

    private static String moment(String text) {
        return "\"thread_info\":[{\"thread_id\":\"t1\",\"user_id\":11,\"content\":\"" + text + "\",\"commit_dt\":\"1700000000000000\"}]";
    }

    /** A page of the server's with more to come: moment 1 to moment n, each commit_dt one below the one before, the first's newest - 1. */
    private static String moments(int n, long newest) {
        StringBuilder page = new StringBuilder("{\"code\":0,\"finish\":1,\"thread_info\":[");
        for (int i = 1; i <= n; i++) {
            page.append(i > 1 ? "," : "").append("{\"thread_id\":\"n").append(i).append("\",\"user_id\":").append(10 + i)
                    .append(",\"content\":\"moment ").append(i).append("\",\"commit_dt\":\"").append(newest - i).append("\"}");
        }
        return page + "]}";
    }

    /** Touches the tab and waits, the window's frames drawn as the pager slides, until the text lies on the screen. */
    private static boolean tabShows(View window, String tab, String text) throws Exception {
        Finger.tap(Finger.find(window, tab));
        return shows(window, null, text);
    }

    /** Waits, the window's frames drawn (and the list, if any, kept at its end), until the text lies on the screen. */
    private static boolean shows(View window, ListView list, String text) throws Exception {
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 150; i++) {
            if (list != null) {
                list.setSelection(list.getCount() - 1);
            }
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

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        start.Host.awaitWebConfig();
        mts = ServerUrls.getHostConfig().getMtsUrl();
        MasterManager.getMaster().setUserId(1000);
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setMtsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        ServerUrls.getHostConfig().setMtsHost(mts);
    }

    /** The topic's screen, opened with the topic as the strip's touch opens it: its window. */
    private static View openTopic() {
        TopicInfo2 topic = new TopicInfo2();
        topic.setTitle("Summer trips");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentTopicNewUI.class).putExtra("topic_info", topic);
        return Robolectric.buildActivity(MomentTopicNewUI.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void aTopicWithoutDescriptionShowsTheDefaultDescriptionNotNull() {
        View window = openTopic();
        TextView description = window.findViewById(R.id.discover_moment_topic_description);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.moment_room_topic_default_description), description.getText().toString());
    }

    @Test
    public void theHotTabListsTheHotMomentsAndTheNewTabTheLatest() throws Exception {
        server.replyTo("/timeline/topic_hot_timeline", "{\"code\":0,\"finish\":0,\"symbol\":\"\",\"theme_info\":{}," + moment("a hot moment") + "}");
        server.replyTo("/timeline/topic_lastest_timeline", "{\"code\":0,\"finish\":0," + moment("a new moment") + "}");
        View window = openTopic();
        assertTrue("the Hot tab does not list the hot moments", tabShows(window, "Hot", "a hot moment"));
        assertTrue("the New tab does not list the latest moments", tabShows(window, "New", "a new moment"));
    }

    @Test
    public void anUpwardDragAtTheListsEndAsksThePageAfterTheLastMomentShownAndListsIt() throws Exception {
        server.replyTo("/timeline/topic_lastest_timeline", "\"commit_dt\":0", moments(10, 1700000000000010L));
        // the next page, the server's last, after the last moment shown
        server.replyTo("/timeline/topic_lastest_timeline", "\"commit_dt\":1700000000000000", "{\"code\":0,\"finish\":0," + moment("an older moment") + "}");
        // the user's finger opened the screen: the window is in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        View window = openTopic();
        assertTrue("the New tab does not list the latest moments", tabShows(window, "New", "moment 1"));
        View list = Finger.find(window, "moment 1");
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        // until the next page is asked (each tab asked its first)
        for (int i = 0; i < 8 && server.requests.size() < 3; i++) {
            Finger.drag(list, 300);
        }
        assertTrue("the next page is not listed", shows(window, (ListView) list, "an older moment"));
        assertTrue("the list's end does not say there is no more", shows(window, (ListView) list, "Ptr no more data"));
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

    private long latest() {
        return server.requests.stream().filter(r -> r.startsWith("/timeline/topic_lastest_timeline")).count();
    }

    @Test
    public void upwardDragsOnTheListShowItsLaterMomentsDragsDownBringTheFirstBackAndOnlyAPullAtTheTopRefreshes() throws Exception {
        server.replyTo("/timeline/topic_lastest_timeline", moments(8, 1700000000000009L));
        // The user's finger opened the screen: the window is in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        View window = openTopic();
        for (int t = 0; t < 10_000 && !onScreen(window, "moment 1"); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        ListView list = ((PtrWithListView) window.findViewById(R.id.ptr_listview)).getListView();
        long asked = latest();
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
        assertEquals("a drag down with the list not at its top refreshed", asked, latest());
        Finger.drag(list, -200);
        for (int t = 0; t < 5_000 && latest() == asked; t += 20) {
            Thread.sleep(20);
        }
        assertEquals("a pull down at the list's top does not refresh", asked + 1, latest());
    }
}
