/*
 * A Robolectric test that opens MomentTopicListUI as "More topics" does, with the moments host
 * pointed at a LocalHttpServer that answers only the topic list path with one topic. Once "Cats"
 * is listed, it checks that the row's cover has a size and lies left of the name. It then checks
 * that a tap starts MomentTopicNewUI. The original host is restored in the finally block.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.webapi.LocalHttpServer;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The topic list that "More topics" opens: its rows as the web server's answer fills them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentTopicListUITest {
    private static final String PATH = "/topic/topic_list";

    @Test
    public void aRowShowsItsCoverBesideTheNameAndATouchOpensTheTopic() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // The moments' host becomes this test's server once the start's web configuration is done (as in DynamicMomentFragmentTest)
        start.Host.awaitWebConfig();
        String mts = ServerUrls.getHostConfig().getMtsUrl();
        try (LocalHttpServer server = new LocalHttpServer().only(PATH)) {
            ServerUrls.getHostConfig().setMtsHost(server.url());
            // A single topic, "Cats", with finish 0, so the list holds just this row.
            server.replyTo(PATH, "{\"code\":0,\"finish\":0,\"order_id\":\"1\",\"theme_info\":[{\"theme_id\":101,\"theme_title\":\"Cats\","
                    + "\"theme_label\":\"Hot\",\"theme_desc\":\"All about cats\",\"theme_thread_num\":10,\"theme_partake_num\":3}]}");
            // As "More topics" opens it (MomentTopicListUI.startFromDiscover)
            MomentTopicListUI ui = Robolectric.buildActivity(MomentTopicListUI.class, new Intent(RuntimeEnvironment.getApplication(),
                    MomentTopicListUI.class).putExtra("moment_topic_search_from_discover", true)).setup().get();
            // The ListView is taken from inside the PtrWithListView.
            ListView list = ((PtrWithListView) ui.findViewById(R.id.topic_list_new)).getListView();
            // Advances the clock in 20 ms steps, for at most 10 s, until "Cats" is found.
            for (int t = 0; t < 10_000 && Finger.find(list, "Cats") == null; t += 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            View row = list.getChildAt(0), cover = row.findViewById(R.id.topic_icon_avatar), name = row.findViewById(R.id.topic_room_name);
            // Window positions let the cover and the name be compared on one axis.
            int[] coverAt = new int[2], nameAt = new int[2];
            cover.getLocationInWindow(coverAt);
            name.getLocationInWindow(nameAt);
            assertTrue("the cover is " + cover.getWidth() + "x" + cover.getHeight() + " px at x " + coverAt[0] + ", the name at x " + nameAt[0],
                    cover.getWidth() > 1 && cover.getHeight() > 1 && coverAt[0] + cover.getWidth() <= nameAt[0]);
            Finger.tap(row);
            // The list clicks its row once the row has shown pressed a moment
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(MomentTopicNewUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the moments host saved before the server was set.
            ServerUrls.getHostConfig().setMtsHost(mts);
        }
    }
}
