/*
 * Runs the app's start-up on a Robolectric application and waits for it to finish. It then builds
 * InstalledPluginsUI and reads the plugin titles from its list rows, expecting withu, smartrou and
 * datasaver in that order. It also checks that clicking the smartrou row starts PluginDescriptUI
 * with the title in the "p" extra. The plugin engine's cached list is cleared before and after
 * each test.
 */
package common.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppState;

import booter.app.AppManager;

import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.plugin.PluginDescriptUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The debug list of installed plugins, from the plugin table the app reads at its start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstalledPluginsUITest {

    @Before
    public void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // This polls every 100 ms for up to 300 tries, about 30 seconds. No assert follows, so a
        // start that never finishes shows up only in the checks that come after.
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
    public void theBundledPluginsAreListedAndOpenTheirDescription() {
        InstalledPluginsUI ui = Robolectric.buildActivity(InstalledPluginsUI.class).setup().get();

        LinearLayout list = ui.findViewById(R.id.llPluginList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's second child is taken as the group of texts, with the title first. A
            // change to the row layout breaks these casts.
            ViewGroup texts = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1);
            titles.add(((TextView) texts.getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("withu", "smartrou", "datasaver"), titles);

        // By the order just checked, row 1 is smartrou.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(ui).getNextStartedActivity();
        assertEquals(PluginDescriptUI.class.getName(), started.getComponent().getClassName());
        assertEquals("smartrou", started.getStringExtra("p"));
    }
}
