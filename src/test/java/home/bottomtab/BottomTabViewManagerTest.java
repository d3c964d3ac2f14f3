/*
 * Starts the main screen for user 1000 and switches its bottom tab by click or by message
 * 40030032, then checks the current tab, the unhidden fragment in the content container, and the
 * side effects of each switch. start finishes any main screen left open before building a new one,
 * and tearDown destroys the one it built. One test replaces PpcpClient's request call with a
 * shadow that records each stay module sent. Another hides a tab for the current user, rebuilds
 * the screen, and restores the setting in finally.
 */
package home.bottomtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import booter.app.AppManager;
import booter.lifecycle.ActivityTracker;
import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import home.CircleMessageFragment;
import home.FrameworkUI;
import home.MeetUI;
import home.bottomtab.base.BaseBottomTab;
import profile.ProfileNewUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;

/** Switching the main screen's bottom tab shows that tab's page (setup as in home.FrameworkUITest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BottomTabViewManagerTest {
    /**
     * Kept so that tearDown, and the rebuild in the hidden-tab test, can take this screen through
     * its end of life.
     */
    private ActivityController<FrameworkUI> controller;
    private FrameworkUI ui;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        start();
    }

    private void start() {
        // A main screen left open by another test would take 40030032 too and close this one.
        for (ActivityTracker.ActivityRecord r; (r = ActivityTracker.findRecordOfClass(FrameworkUI.class)) != null; ) {
            r.getActivity().finish();
        }
        controller = Robolectric.buildActivity(FrameworkUI.class).setup();
        ui = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy, the reverse of the steps setup() ran.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null if no tab has that model, for example the meet tab once it is hidden.
     */
    private BaseBottomTab tab(int model) {
        ViewGroup bar = ui.findViewById(R.id.framework_bottom_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((BaseBottomTab) bar.getChildAt(i)).getTabModel() == model) {
                return (BaseBottomTab) bar.getChildAt(i);
            }
        }
        return null;
    }

    /** The fragment showing in the content container. */
    private Fragment shown() {
        // Earlier tabs' pages can stay added but hidden, so only the first unhidden fragment in
        // the container counts. Returns null if there is none.
        for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.framework_content_container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tapOnATabShowsItsPage() {
        tab(2).performClick();
        idle();
        assertEquals(2, FrameworkUI.getCurrentTab());
        assertTrue(shown() instanceof CircleMessageFragment);
        assertTrue(tab(2).isActivated());
        assertTrue(!tab(3).isActivated());
    }

    @Test
    public void message40030032ShowsTheMeetPage() {
        MessageProxy.sendEmptyMessage(40030032);
        idle();
        // 40030032 moves to model 1, the meet tab.
        assertEquals(1, FrameworkUI.getCurrentTab());
        assertTrue(shown() instanceof MeetUI);
    }

    /** Records the stay module each request to the server carries. */
    @Implements(PpcpClient.class)
    public static class SentModules {
        /**
         * Static, so it spans tests. The test that uses it clears it first.
         */
        static final List<Object> modules = new ArrayList<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> params) {
            if ("setStayModule".equals(name)) {
                modules.add(params.get("_stayModule"));
            }
            return "";
        }
    }

    @Test
    @Config(shadows = SentModules.class)
    public void eachSwitchTellsTheServerTheTabsModule() {
        SentModules.modules.clear();
        tab(2).performClick();
        MessageProxy.sendEmptyMessage(40030032);
        idle();
        // Two switches leave exactly two records, 3 and then 2, and List equality checks both the
        // values and their order.
        assertEquals(List.of(3, 2), SentModules.modules);
    }

    @Test
    public void tappingTheShownTabAgainReloadsItsPageInPlace() {
        List<Integer> seen = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what);
            }
        };
        // Registered before the taps, so any 40200061 they send is caught.
        MessageProxy.register(40200061, handler);
        try {
            tab(5).performClick();
            idle();
            Fragment profile = shown();
            assertTrue(profile instanceof ProfileNewUI);
            tab(5).performClick();
            idle();
            // Only the second tap, on the tab already shown, sends one 40200061, and the page
            // instance stays the same.
            assertEquals(List.of(40200061), seen);
            assertTrue(shown() == profile);
        } finally {
            // Unregistered in finally so the local handler does not outlive a failed assertion.
            MessageProxy.unregister(40200061, handler);
        }
    }

    @Test
    public void aHiddenTabsMessageLandsOnTheFirstTab() {
        // The bar is built when the screen starts, so the screen is torn down and started again to
        // pick up the hide setting.
        AppManager.getCurrentUser().setHideRange(1);
        try {
            tearDown();
            start();
            // Four tabs are left, and tab(1) would return null.
            assertEquals(4, ((ViewGroup) ui.findViewById(R.id.framework_bottom_layout)).getChildCount());
            tab(2).performClick();
            MessageProxy.sendEmptyMessage(40030032);
            idle();
            // With the meet page hidden, 40030032 lands on model 3, the HomeUI page.
            assertEquals(3, FrameworkUI.getCurrentTab());
            assertTrue(shown() instanceof home.HomeUI);
        } finally {
            // Restored so that other tests see all five tabs.
            AppManager.getCurrentUser().setHideRange(0);
        }
    }
}
