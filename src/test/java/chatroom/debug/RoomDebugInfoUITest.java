/*
 * Opens the room debug screen right after its stored info is reset and checks that the screen does
 * not finish itself. A Robolectric shadow replaces PpcpClient.request, so the screen's three
 * queries get fixed answers without a server. Setup waits for the app to report that it has
 * started before setting this user's id.
 */
package chatroom.debug;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import booter.app.AppManager;
import booter.ppcp.PpcpClient;

import chatroom.debug.settings.DebugManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;

/** The room debug page, opened from a room's title. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RoomDebugInfoUITest.Server.class)
public class RoomDebugInfoUITest {

    /** The server answers the page's three queries with their fields; any other request gets "". */
    @Implements(PpcpClient.class)
    public static class Server {
        /**
         * Matches on the request name only; the json argument is never read.
         */
        @Implementation
        protected static String request(String name, String json) {
            switch (name) {
                case "getPcmsProxy":
                    return "{\"_pcmsIp\":16777343,\"_pcmsPort\":8000,\"_pcmsProxyIp\":16777343,\"_pcmsProxyPort\":8001}";
                case "GetRtmpChannel":
                    return "{\"_rtmpChannel\":\"c1\"}";
                case "getPcsInfo":
                    return "{\"_pcsIP\":16777343,\"_cmdPort\":9000,\"_rtpPort\":9001}";
                default:
                    return "";
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // Polls up to 300 times, 100 ms apart, thirty seconds in all, for the app to start; the
        // test goes on after that even if it has not.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.getMaster().setUserId(1000);
    }

    @Test
    public void opensBeforeTheRoomSentItsDebugInfo() {
        // A new room clears the stored info; the room's debug info has not come yet.
        DebugManager.reset();
        // setup drives the activity through create, start and resume; a screen that gave up during
        // any of them would be finishing.
        Activity screen = Robolectric.buildActivity(RoomDebugInfoUI.class).setup().get();
        assertFalse(screen.isFinishing());
    }
}
