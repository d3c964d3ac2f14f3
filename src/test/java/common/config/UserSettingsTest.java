/*
 * Switches the master's user id between 101 and 202. It checks that UserSettings values written
 * under one id are not seen under the other, while AppSettings' last login id is seen under both.
 * At its end it resets the last login id and the master, so later tests start with neither.
 */
package common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** User settings belong to the signed-in user: each account keeps its own, app settings are shared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSettingsTest {

    @Test
    public void eachSignedInUserKeepsTheirOwnSettings() {
        AppState.init(RuntimeEnvironment.getApplication());
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(101);
        // Underage mode state 1 is what makes isMeetBlocked true for user 101, as the check after
        // switching back shows.
        UserSettings.setUnderageModeState(1);
        UserSettings.setMsgRemind(false);
        AppSettings.setLastLoginId(101);

        MasterManager.getMaster().setUserId(202);
        assertFalse("one user's underage mode limits another", UserSettings.isMeetBlocked());
        assertTrue(UserSettings.isMsgRemind());
        assertEquals(101, AppSettings.getLastLoginId());
        // This is written under 202, so the check back under 101 shows that 101's false was not
        // overwritten.
        UserSettings.setMsgRemind(true);

        MasterManager.getMaster().setUserId(101);
        assertTrue(UserSettings.isMeetBlocked());
        assertFalse(UserSettings.isMsgRemind());
        AppSettings.setLastLoginId(0);
        MasterManager.resetMaster();
    }
}
