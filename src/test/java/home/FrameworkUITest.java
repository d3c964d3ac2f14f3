/*
 * Starts the real main activity under Robolectric for user 1000 and checks its five-tab bar, the
 * room tab's search icon, the dialog raised by message 40000049, the message tab's badge, and a
 * banner fetched from a local HTTP server. Proxy messages only take effect after idle() drains the
 * main looper. Started activities are read one at a time from the activity's shadow. The banner
 * test redirects the host config to the local server and restores the override map in finally.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.webapi.LocalHttpServer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.config.RedDotSettings;
import common.model.MediaInfo;
import common.ui.BrowserUI;
import common.ui.Finger;
import common.widget.RedCompoundView;
import home.bottomtab.base.BaseBottomTab;
import home.rank2.BannerAdManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main screen after login: its bottom tabs, their badges and the messages it handles. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FrameworkUITest {
    /**
     * A fresh screen is built by setUp for each test.
     */
    private FrameworkUI ui;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        // With LazyApplication on, this call is what creates the application, after the host has
        // been installed.
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // setup() takes the activity through create, start and resume, and idle() then runs
        // whatever those steps posted.
        ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bar's tab of that model (1 meet, 2 messages, 3 rooms, 4 moments, 5 me). */
    private BaseBottomTab tab(int model) {
        // Scans the bar's children and returns the first one with that model, or null if none has
        // it. Every child is cast to BaseBottomTab.
        android.view.ViewGroup bar = ui.findViewById(R.id.framework_bottom_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((BaseBottomTab) bar.getChildAt(i)).getTabModel() == model) {
                return (BaseBottomTab) bar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void opensWithItsFiveTabsOnTheRoomTab() {
        assertEquals(5, ((android.view.ViewGroup) ui.findViewById(R.id.framework_bottom_layout)).getChildCount());
        // Model 3 is the room tab, which is where the screen opens.
        assertEquals(3, FrameworkUI.getCurrentTab());
        assertTrue(tab(3).isActivated());
        assertTrue(!tab(5).isActivated());
    }

    @Test
    public void theRoomTabsSearchIconOpensTheSearchScreenByTouch() {
        common.ui.Finger.tap(ui.findViewById(R.id.room_search_icon));
        Intent next;
        // The empty loop skips started intents that have no component, such as implicit ones. If
        // no explicit intent follows, next ends up null and the assertion throws.
        while ((next = shadowOf(ui).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        assertEquals(search.SearchUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void linkMessageShowsTheDialogWhoseConfirmOpensTheLink() {
        MediaInfo info = new MediaInfo();
        // The path holds a backslash and an n as two characters, and the assertion expects a real
        // line break, so the dialog turns that escape into a newline.
        info.setPath("new version\\nread more");
        // The title carries the link that the confirm button must open.
        info.setTitle("http://localhost/notes");
        MessageProxy.sendMessage(40000049, info);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("new version\nread more",
                ((TextView) dialog.findViewById(R.id.update_experience_dynamic_content)).getText().toString());
        dialog.findViewById(R.id.update_experience_confirm).performClick();
        // The confirm click is expected to start an ACTION_VIEW intent whose data is the title's
        // URL, and to dismiss the dialog.
        Intent opened = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/notes", opened.getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void messageBadgeShowsTheCountADotForANoticeOrNothing() {
        // Child 1 of the badge is the count and child 0 is the dot, going by the three cases
        // below.
        RedCompoundView badge = tab(2).findViewById(R.id.tabBarBadge);
        RedDotSettings.setCircleMessage(3);
        // 40000024 makes the tab re-read RedDotSettings. This happens three times, once per state.
        MessageProxy.sendEmptyMessage(40000024);
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, badge.getChildAt(1).getVisibility());

        // A zero count with an interaction notice set should show only the dot.
        RedDotSettings.setCircleMessage(0);
        RedDotSettings.setInteractionNotify(true);
        MessageProxy.sendEmptyMessage(40000024);
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, badge.getChildAt(0).getVisibility());
        assertEquals(View.GONE, badge.getChildAt(1).getVisibility());

        // With no count and no notice, the whole badge goes.
        RedDotSettings.setInteractionNotify(false);
        MessageProxy.sendEmptyMessage(40000024);
        idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theServersBannerShowsOnTheRoomTabAndOpensItsPageByTouch() throws Exception {
        // Reads the host config's private override map by reflection and copies it. The finally
        // block restores the map from this copy, so the local server's host does not reach later
        // tests.
        Map<String, String> hosts = ReflectionHelpers.getField(ServerUrls.getHostConfig(), "urlOverrides");
        Map<String, String> before = new HashMap<>(hosts);
        // The server answers /blog_client_pack.php with code 0 and a single ad that has its link
        // and its begin and end times.
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/blog_client_pack.php", "{\"code\":0,\"list\":[{\"adv_id\":1,"
                + "\"adv_url\":\"http://localhost/ad\",\"begin_dt\":\"2000-01-01 00:00:00\",\"end_dt\":\"2099-01-01 00:00:00\"}]}")) {
            ServerUrls.getHostConfig().setPpwsHost(web.url());
            BannerAdManager.init();
            // init and then refresh start the fetch, and the reply arrives off the main thread.
            BannerAdManager.refresh();
            View banner = ui.findViewById(R.id.room_list_header_banner_ad);
            // Makes up to 250 rounds. Each advances the looper clock by 20 ms and also sleeps 20
            // ms of real time, so the HTTP reply has time to arrive. The loop stops once the
            // banner is shown and its image view exists.
            for (int t = 0; t < 250 && !(banner.isShown() && ui.findViewById(R.id.banner_image) != null); t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            // If the loop ran out, banner_image is null here and the tap fails.
            Finger.tap(ui.findViewById(R.id.banner_image));
            Intent next;
            while ((next = shadowOf(ui).getNextStartedActivity()) != null && next.getComponent() == null) {
            }
            assertEquals(BrowserUI.class.getName(), next.getComponent().getClassName());
        } finally {
            hosts.clear();
            hosts.putAll(before);
        }
    }
}
