/*
 * Opens the in-app browser on one page, moves its WebView to another url, and calls the bridge's
 * webPageBack as the page's script would. The browser should finish only when the new url is on
 * the host it was opened with. The helper builds everything again on each call, so one test can
 * try two urls.
 */
package common.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.webjs.JsBridge;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The in-app browser: its page calls the app through the bridge, which answers the opened page's host. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowserUITest {

    /** Opens the url as a signed-in user would, and calls the page's "back" through the bridge from the page at next. */
    private boolean closesOnBackFrom(String next) throws Exception {
        start.Host.install();
        // With lazy application loading, this call is what creates the application.
        RuntimeEnvironment.getApplication();
        // Waits up to 300 × 100 ms, 30 seconds in all, for the app's start to finish.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.getMaster().setUserId(1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUI.openUrl(host, "https://www.example.com/event", new BrowserUI.LaunchOptions());
        // This is the intent openUrl started, and BrowserUI is built from it so it sees what
        // openUrl put there.
        Intent intent = shadowOf(host).getNextStartedActivity();
        BrowserUI browser = Robolectric.buildActivity(BrowserUI.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.browser);
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("TorvedorJsBridge");

        webView.loadUrl(next);
        bridge.webPageBack();
        // Runs main-looper work due within 100 ms, so anything the bridge posted runs before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return browser.isFinishing();
    }

    @Test
    public void theBridgeActsForTheOpenedHostOnly() throws Exception {
        assertTrue(closesOnBackFrom("https://www.example.com/event/rules"));
        assertFalse(closesOnBackFrom("https://other.example.net/"));
    }
}
