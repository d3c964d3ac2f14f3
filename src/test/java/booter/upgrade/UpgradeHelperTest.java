package booter.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import booter.app.AppManager;

import common.config.AppSettings;
import common.config.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import start.Host;

/** What the app's upgrade hook does when a stored version is older than the running one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeHelperTest {

    @Before
    public void installTheApp() throws Exception {
        Host.install();
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void anUpgradeRestartsTheMarketGradeCountAndTurnsOnGuidesNewerThanTheOldVersion() {
        AppSettings.setMarketGradeAppStart(7);
        UserSettings.setAllowShowChatMoreGuide(false);

        AppManager.getEventHandler().onUpgrade(40000, 141000);

        // the hook starts the count again (the app's own start may add its launch meanwhile)
        assertTrue(AppSettings.getMarketGradeAppStart() < 7);
        assertTrue(UserSettings.isAllowShowChatMoreGuide());
    }

    @Test
    public void guidesTheOldVersionAlreadyHadStayAsTheUserLeftThem() {
        UserSettings.setAllowShowChatMoreGuide(false);

        AppManager.getEventHandler().onUpgrade(45000, 141000);

        assertFalse(UserSettings.isAllowShowChatMoreGuide());
    }
}
