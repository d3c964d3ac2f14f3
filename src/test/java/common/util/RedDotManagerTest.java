/*
 * Marks two dots for user 303, clears the visitor dot, and reads both flags back through
 * RedDotSettings.
 */
package common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import common.config.RedDotSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Red dots are raised by news and go off when the user opens the screen that shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedDotManagerTest {

    @After
    public void tearDown() {
        // Resets the signed-in user so 303 does not carry into other tests.
        MasterManager.resetMaster();
    }

    @Test
    public void openingTheVisitorScreenClearsTheVisitorDotAndLeavesThePetDot() {
        AppState.init(RuntimeEnvironment.getApplication());
        // Resets before setting user 303, so the dots are marked for a fresh signed-in user.
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(303);
        RedDotManager.markPetDot();
        RedDotManager.markVisitorDot();

        RedDotManager.clearVisitorDot();

        assertFalse(RedDotSettings.getVisitor());
        // The pet dot marked above is read back through getPrivilege and must stay set.
        assertTrue(RedDotSettings.getPrivilege());
    }
}
