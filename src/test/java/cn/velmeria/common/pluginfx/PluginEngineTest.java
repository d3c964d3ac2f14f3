/*
 * Tests PluginEngine.INSTANCE with five plugin beans, of which only sample is expected to start,
 * its calls recorded by the Descript test plugin. setUp clears Descript's static calls and
 * failInit, since they outlive each test, and rebuilds the beans. The tests then check which
 * titles count as available, the order of engine calls reaching the handler, the stored switch
 * state and the wrapping of a failing start.
 */
package cn.velmeria.common.pluginfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import app.AppState;

import cn.velmeria.common.pluginfx.sample.Descript;

import common.plugin.PluginHelper;
import common.plugin.PluginSwitch;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The plugin engine: which configured plugins can run here, and the engine's calls reaching them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginEngineTest {

    private Context context;
    private PluginBean sample;
    private List<PluginBean> parts;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppState.init(RuntimeEnvironment.getApplication());
        Descript.calls.clear();
        Descript.failInit = false;
        // sample's package is the one holding Descript, and it is the only bean also set for the
        // user.
        sample = new PluginBean("sample", "cn.velmeria.common.pluginfx.sample", 1)
                .setMode(PluginBean.RunMode.DEX_INTEGRATED).setEnabled(true).setForUser(true);
        // The other four vary mode and package: two are integrated, one names an app package that
        // is not installed, and one runs fully independent.
        parts = Arrays.asList(sample,
                new PluginBean("shake", "cn.velmeria.shake", 1).setMode(PluginBean.RunMode.DEX_INTEGRATED).setEnabled(true),
                new PluginBean("ghost", "cn.velmeria.ghost", 1).setMode(PluginBean.RunMode.DEX_INTEGRATED).setEnabled(true),
                new PluginBean("app", "com.example.notinstalled", 1).setMode(PluginBean.RunMode.SEMI_INDEPENDENCY).setEnabled(true),
                new PluginBean("file", "cn.velmeria.nofile", 1).setMode(PluginBean.RunMode.FULL_INDEPENDENCY).setEnabled(true));
    }

    @Test
    public void engineStartsTheBuiltInPluginsItFindsAndDrivesThem() throws Exception {
        PluginEngine.INSTANCE.init(context, parts);

        // init reaches only sample's handler, and sample's descriptor title then reads sample.
        assertEquals(Arrays.asList("init sample"), Descript.calls);
        assertEquals("sample", sample.getDescript().getTitle());
        // The upper-case title is expected to match the bean titled shake.
        assertTrue(PluginEngine.INSTANCE.isPluginAvailable(context, "SHAKE", parts));
        assertFalse("no descriptor class", PluginEngine.INSTANCE.isPluginAvailable(context, "ghost", parts));
        assertFalse("not installed", PluginEngine.INSTANCE.isPluginAvailable(context, "app", parts));
        assertFalse("no APK file", PluginEngine.INSTANCE.isPluginAvailable(context, "file", parts));

        // Each call adds one entry: method 2 reaches onMasterInit, and true arrives as the UI data
        // for onMgrUiCreate.
        PluginEngine.INSTANCE.initMaster(context, 2, null);
        PluginEngine.INSTANCE.mgrUiCreate(context, sample, true);
        PluginEngine.INSTANCE.uninit(context);
        assertEquals(Arrays.asList("init sample", "master sample 2", "ui sample true", "uninit sample"), Descript.calls);
    }

    @Test
    public void switchingAPluginOnIsStoredAndTellsThePlugin() throws Exception {
        PluginEngine.INSTANCE.init(context, parts);
        Descript.calls.clear();

        PluginSwitch.setEnabled(context, sample, true);
        // The activation call can arrive after setEnabled returns, so this polls for up to about 5
        // seconds (100 rounds of 50 ms).
        for (int t = 0; t < 100 && Descript.calls.isEmpty(); t++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("activated sample true"), Descript.calls);
        assertTrue(PluginHelper.isEnabled(context, "sample"));
    }

    @Test
    public void aPluginFailingToStartStopsTheEngineWithItsError() {
        Descript.failInit = true;
        try {
            PluginEngine.INSTANCE.init(context, parts);
            fail("the failed start was not reported");
        } catch (PluginEngineException e) {
            // The IllegalStateException thrown by Descript's onInit must be the cause of the
            // PluginEngineException.
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }
}
