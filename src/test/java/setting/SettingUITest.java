/*
 * Checks the settings menu under Robolectric, with ShadowPpcpWire recording the requests sent.
 * Rows must open their screens, clear the cache and show the share dialog; sign-out must lead to
 * the guide screen, the header back button must close the menu, and each row must carry the right
 * label. setUp starts the app and waits for it, marks gk reachable, and makes 88 the master with a
 * database for that id. tearDown puts back underage mode 0, releases the share helper, clears the
 * top activity and resets the master, so this static state does not carry into later tests.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppState;

import booter.app.AppManager;
import booter.gk.GkDomain;
import booter.ppcp.ShadowPpcpWire;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;
import common.util.StoragePaths;
import common.widget.dialog.AlertDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import login.GuideUI;
import login.UnregisterUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import share.menu.ShareHelper;

import underage.UnderageModeUI;
import underage.event.UnderageState;

/** The settings menu: its rows say and open what they name, and sign-out ends on the login screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowPpcpWire.class)
public class SettingUITest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        AppManager.startInitAsync();
        // Waits up to 30 seconds, 100 ms per try, for the asynchronous start without failing if it
        // never reports started.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        ShadowPpcpWire.gkReachable = true;
        GkDomain.updateGkDomain();
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(88);
        DatabaseManager.init(Collections.singletonList(new DbCommon(app, 88, new ArrayList<>())));
        // Cleared under the list's own monitor, so counts taken later only see requests from the
        // test itself.
        synchronized (ShadowPpcpWire.sent) {
            ShadowPpcpWire.sent.clear();
        }
    }

    @After
    public void tearDown() {
        // Undoes static state the tests change, so it does not carry into later tests: underage
        // mode, the share helper, the top activity and the master.
        UnderageState.setMode(0);
        ShareHelper.release();
        AppState.setTopActivity(null);
        MasterManager.resetMaster();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void underageCacheAndShareRowsDoWhatTheyName() throws Exception {
        // Underage mode 1 must reach the underage screen as its underage_state extra.
        UnderageState.setMode(1);
        SettingUI screen = Robolectric.buildActivity(SettingUI.class).setup().get();

        screen.findViewById(R.id.layout_underage).performClick();
        Intent underage = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnderageModeUI.class.getName(), underage.getComponent().getClassName());
        assertEquals(1, underage.getIntExtra("underage_state", 0));

        // A file placed in the chat picture directory must be gone once clear cache is clicked.
        File cached = new File(StoragePaths.getDirPath("chat/pic"), "old.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        screen.findViewById(R.id.layout_clear_cache).performClick();
        // Checked straight after the click with no idling, so the delete has to happen within
        // performClick.
        assertFalse(cached.exists());

        screen.findViewById(R.id.layout_share).performClick();
        // The share dialog is added through a fragment transaction, so the looper is idled before
        // the dialog is looked up by its tag.
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("share_dialog").isAdded());
    }

    @Test
    public void signOutShowsTheLogoutOnTheSettingsAndGoesToTheLoginScreens() throws Exception {
        // The master is marked online so sign-out has a session to end; afterwards it must read
        // offline.
        MasterManager.setUserOnline(true);
        SettingUI screen = Robolectric.buildActivity(SettingUI.class).setup().get();

        screen.findViewById(R.id.sign_out).performClick();
        // The logout request is already sent when the click returns, before any dialog appears.
        assertEquals(1, ShadowPpcpWire.named("logout").size());
        AlertDialog2 logout = null;
        // The alert_logout dialog appears later; polls up to 5 seconds, sleeping 50 ms and idling
        // the looper on each try.
        for (int t = 0; t < 100 && logout == null; t++) {
            Thread.sleep(50);
            idle();
            logout = (AlertDialog2) screen.getSupportFragmentManager().findFragmentByTag("alert_logout");
        }
        assertFalse(MasterManager.isUserOnline());

        // Confirming the dialog must start GuideUI from the settings screen.
        Finger.tap(logout.getDialog().findViewById(R.id.dialog_positive_button));
        assertEquals(GuideUI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFingerOpensAccountSafetyAndItsUnregisterRow() {
        SettingUI screen = Robolectric.buildActivity(SettingUI.class).setup().get();
        Finger.tap(screen.findViewById(R.id.layout_account_safety));
        Intent safety = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountSafetyUI.class.getName(), safety.getComponent().getClassName());

        // The intent the settings screen started is used to build the safety screen, so its
        // unregister row is tapped as a user would reach it.
        AccountSafetyUI ui = Robolectric.buildActivity(AccountSafetyUI.class, safety).setup().get();
        Finger.tap(ui.findViewById(R.id.layout_apply_unregister));
        assertEquals(UnregisterUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeadersBackClosesTheSettingsByTouch() {
        SettingUI screen = Robolectric.buildActivity(SettingUI.class).setup().get();
        assertEquals(screen.getString(R.string.mine_more_setting),
                ((TextView) screen.findViewById(R.id.common_header_text_title)).getText().toString());
        Finger.tap(screen.findViewById(R.id.common_header_left_icon_btn));
        // The back icon must finish the settings screen rather than start another.
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the text of the row's first direct TextView child, skipping the underage mode state
     * text so the underage row yields its label. Only direct children are looked at, and null
     * comes back when there is no such child.
     */
    private static String label(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && child.getId() != R.id.tv_underage_mode_state) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void eachRowShowsTheLabelOfItsScreen() {
        SettingUI ui = Robolectric.buildActivity(SettingUI.class).setup().get();
        // rows and labels are parallel arrays: labels[i] is the expected label of rows[i], so both
        // must keep the same order and length.
        int[] rows = {R.id.layout_account_manager, R.id.layout_account_safety, R.id.layout_remind, R.id.layout_privacy,
                R.id.layout_blacklist, R.id.layout_functions, R.id.layout_underage, R.id.layout_clear_cache,
                R.id.layout_share, R.id.layout_user_feedback, R.id.layout_about};
        int[] labels = {R.string.login_switch_account, R.string.setting_accompany_safety, R.string.setting_remind,
                R.string.setting_privacy, R.string.profile_accompany_title_black_list_title, R.string.setting_devices,
                R.string.underage_mode, R.string.setting_clear_cache, R.string.setting_share, R.string.setting_feedback,
                R.string.setting_about};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = ui.findViewById(rows[i]);
            assertEquals(ui.getString(labels[i]), label(row));
            // A row hidden as GONE or left empty has no height, so each row must be laid out with
            // a nonzero height.
            assertTrue(row.getHeight() > 0);
        }
    }
}
