package moment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import common.ServerUrls;
import common.ui.Finger;
import moment.model.TopicInfo2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A topic's tabs: Hot lists the topic's hot moments, New its latest (opened as a touch on the moments' topic strip opens it). */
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
}
