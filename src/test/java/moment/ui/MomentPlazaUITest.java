/*
 * Opens the main screen with Robolectric, taps its moments tab and works on the moment pager. One
 * test moves to the page titled Latest and waits for that page's empty placeholder to be shown.
 * The other redirects the log host to a local server, moves to the third page and counts the
 * logged events. Both tests find views by their shown text through shown, and both idle the main
 * looper in real-time loops so that background work can post back.
 */
package moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import home.FrameworkUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The moments tab of the main screen (setup as in profile.ProfileNewUITest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentPlazaUITest {

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given text,
     * checking a view before its children and the children in order; it returns null when nothing
     * matches.
     */
    private static View shown(View view, String text) {
        // isShown keeps hidden copies of the same label, such as on another page, from counting.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLatestListWithNoMomentsShowsItsPlaceholder() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // setup runs the activity through create, start and resume.
        FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = ui.getWindow().getDecorView();
        // Moves the main screen to its moments tab.
        Finger.tap(shown(root, ui.getString(R.string.home_moment)));
        ViewPager pager = ui.findViewById(R.id.moment_viewpager);
        // Every page's title is checked; the last page titled Latest becomes the current one.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("Latest".contentEquals(pager.getAdapter().getPageTitle(i))) {
                // as a swipe to that page leaves it (a tap on the tab also reloads the page)
                pager.setCurrentItem(i, false);
            }
        }
        View empty = null;
        // The list loads the latest moments and gets none (no server answers here)
        for (int i = 0; i < 200 && (empty == null || !empty.isShown()); i++) {
            // Each pass idles the main looper and sleeps 30 ms, for up to 200 passes, about 6 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            for (int p = 0; p < pager.getChildCount(); p++) {
                View child = pager.getChildAt(p);
                // The pager lays its pages side by side, so the page whose left edge equals the
                // scroll offset is the one on screen; only that page's placeholder counts.
                if (child.getLeft() == pager.getScrollX()) {
                    empty = child.findViewById(R.id.ptr_with_list_view_empty_view);
                }
            }
        }
        assertTrue("the Latest page shows no placeholder", empty != null && empty.isShown());
    }

    @Test
    public void aSwipeToAPageLogsItsEventOnce() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // The log host is saved so the finally block can restore it.
        String log = ServerUrls.getHostConfig().getLogUrl();
        try (LocalHttpServer server = new LocalHttpServer().only("/trace/click")) {
            ServerUrls.getHostConfig().setLogHost(server.url());
            FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Finger.tap(shown(ui.getWindow().getDecorView(), ui.getString(R.string.home_moment)));
            ViewPager pager = ui.findViewById(R.id.moment_viewpager);
            // The user swipes to the third page, whose event is 503
            pager.setCurrentItem(2, false);
            // The loop that follows gives background senders about 2 s of real time.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            int logged = 0;
            for (String request : server.requests) {
                // Matches the tag in the request text; exactly one match means the swipe was
                // logged once, not twice.
                if (request.contains("\"tag_id\":503")) {
                    logged++;
                }
            }
            assertEquals(1, logged);
        } finally {
            ServerUrls.getHostConfig().setLogHost(log);
        }
    }
}
