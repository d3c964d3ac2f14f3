/*
 * Installs start.Host and builds DebugUI. It then selects drawer entries by number, idling the
 * main looper so the page change takes effect. Entry 10 shows the database page, whose master
 * button starts DatabaseTableUI2 with database 3 and the title db_master. Entry 9 shows a page
 * with the audio-mode view on screen.
 */
package common.debug.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.velmeria.pengpeng.R;
import common.debug.DatabaseTableUI2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The debug screen's pages: the config page opens, each database button opens that database's tables. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DatabaseInfoUITest {

    @Test
    public void theMasterButtonOpensTheMasterDatabase() throws Exception {
        // With lazy loading, getApplication on the next line creates the application, so Host is
        // installed before that happens.
        start.Host.install();
        RuntimeEnvironment.getApplication();
        DebugUI debug = Robolectric.buildActivity(DebugUI.class).setup().get();
        // The drawer's database entry
        debug.onNavigationItemSelected(10);
        // The posted work runs here, so the new page is in place before its buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        debug.findViewById(R.id.debug_db_master).performClick();

        Intent opened = shadowOf(debug).getNextStartedActivity();
        assertEquals(DatabaseTableUI2.class.getName(), opened.getComponent().getClassName());
        // The fallback is 0, so the check also fails if the extra is missing.
        assertEquals(3, opened.getIntExtra("extra_db", 0));
        assertEquals("db_master", opened.getStringExtra("extra_title"));
    }

    @Test
    public void theConfigPageOpens() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        DebugUI debug = Robolectric.buildActivity(DebugUI.class).setup().get();
        // The drawer's config entry
        debug.onNavigationItemSelected(9);
        shadowOf(Looper.getMainLooper()).idle();

        // isShown is true only when the view and every ancestor are visible and attached, so it
        // proves the config page is the one on screen.
        assertTrue(debug.findViewById(R.id.debug_audio_mode).isShown());
    }
}
