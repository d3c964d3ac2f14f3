/*
 * Runs the app's start-up and waits for it to finish. Then, for withu and smartrou in turn, it
 * opens PluginDescriptUI with the title in the "p" extra, taps the switch, and waits until
 * PluginHelper reports the plugin enabled. After the delayed refresh it taps the feature with code
 * 002. openFeature returns the class name of the activity that tap starts, which is compared with
 * WithuRankUI and SmartRouteUI. The engine's plugin cache is cleared before and after each test.
 */
package common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.AppState;

import booter.app.AppManager;

import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;
import cn.velmeria.smartrou.ui.SmartRouteUI;
import cn.velmeria.withu.ui.WithuRankUI;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A plugin's description screen: switched on, it offers the plugin's features, which open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginDescriptUITest {

    @Before
    public void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // This polls every 100 ms for up to 300 tries, about 30 seconds. No assert follows, so a
        // start that never finishes shows up only in the later checks.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        // The engine keeps the plugins it finds first: each test finds them anew
        ReflectionHelpers.setField(PluginEngine.INSTANCE, "mAvailablePlugins", null);
    }

    @After
    public void tearDown() {
        // The list is cleared again so plugins found here do not carry into other tests that use
        // the same engine instance.
        ReflectionHelpers.setField(PluginEngine.INSTANCE, "mAvailablePlugins", null);
    }

    @Test
    public void theFeaturesOfWithuAndSmartrouOpenTheirScreens() throws Exception {
        // Code 002 picks one feature from each plugin's list, and the two plugins are opened one
        // after the other in the same test.
        assertEquals(WithuRankUI.class.getName(), openFeature("withu", "002"));
        assertEquals(SmartRouteUI.class.getName(), openFeature("smartrou", "002"));
    }

    /** Opens the plugin's screen as PluginHelper.launch does, switches it on and taps the feature. */
    private static String openFeature(String title, String code) throws Exception {
        PluginDescriptUI ui = Robolectric.buildActivity(PluginDescriptUI.class,
                new Intent().putExtra("p", title)).setup().get();
        // This is checked first, since everything after it reads views of a screen that must still
        // be open.
        assertTrue(title + " closed at once", !ui.isFinishing());
        ui.findViewById(R.id.open_or_close).performClick();
        // This allows up to 100 polls of 50 ms, about 5 seconds, for the switch to show as
        // enabled.
        for (int t = 0; t < 100 && !PluginHelper.isEnabled(ui, title); t++) {
            Thread.sleep(50);
        }
        // The screen refreshes two seconds after the switch's message
        Thread.sleep(200);
        // The looper clock moves three seconds ahead, past the two-second refresh, so the feature
        // list is visible when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView features = ui.findViewById(R.id.feature_list);
        assertEquals(View.VISIBLE, features.getVisibility());
        for (int i = 0; i < features.getAdapter().getCount(); i++) {
            if (code.equals(((PluginFeature) features.getAdapter().getItem(i)).getFeatureCode())) {
                // Every row whose code matches is clicked, each with a row view built by the
                // adapter.
                features.performItemClick(features.getAdapter().getView(i, null, features), i, i);
            }
        }
        // If no activity was started, getNextStartedActivity gives null and this line throws.
        return shadowOf(ui).getNextStartedActivity().getComponent().getClassName();
    }
}
