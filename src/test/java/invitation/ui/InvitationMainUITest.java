/*
 * Checks that the invite screen shows its invitation-code entry once it has loaded, using a local
 * HTTP server in place of the backend. Setup prepares the app's statics and marks the app as
 * started through reflection. It also points the host config at the server. The test then polls
 * the main looper until the entry turns visible or about 10 s pass.
 */
package invitation.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.AppState;
import app.webapi.LocalHttpServer;
import booter.app.AppManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.util.StoragePaths;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The invite screen: a user below the rookie level, with no rookie task going, gets the entry to type an invitation code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvitationMainUITest {
    /**
     * Each setUp creates a fresh server and tearDown closes it, so no test sees another test's
     * server.
     */
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The screen is opened from a started app; a screen opened before that goes to the splash.
        Field started = AppManager.class.getDeclaredField("sInitialized");
        started.setAccessible(true);
        // sInitialized is static, so the reflective write passes null as its target; setAccessible
        // lets the write through whatever the field's access modifier is.
        started.setBoolean(null, true);
        // only(...) is given just the invite info path, and the server's url then becomes the host
        // in the app's host config.
        server = new LocalHttpServer().only("/invite/info");
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aNewUserSeesTheCodeEntryAsTheScreenOpens() throws Exception {
        InvitationMainUI ui = Robolectric.buildActivity(InvitationMainUI.class).setup().get();
        View entry = ui.findViewById(R.id.iv_input_invite_code);
        // Each pass runs 20 ms of emulated main-looper time and also sleeps 20 ms of real time, so
        // work on other threads can post back; t counts those milliseconds, so the loop runs at
        // most 500 passes, about 10 s.
        for (int t = 0; t < 10_000 && entry.getVisibility() != View.VISIBLE; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The loop ends quietly on timeout, so this assertion is what fails if the entry never
        // shows.
        assertTrue("the code entry shows", entry.getVisibility() == View.VISIBLE);
    }
}
