/*
 * Runs the remind settings screen with ShadowPpcpWire installed as a shadow, so requests the
 * screen sends are recorded in its sent list and read back by name. setUp starts the app, marks gk
 * reachable, makes 88 the master with a database for that id, then clears the recorded requests.
 * One test stores options through UserSettings, checks the boxes show them, then clicks and checks
 * both the stored value and the sent request. The other feeds a chat setting reply for the master
 * and checks the call switch.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;

import api.cpp.response.UserCardResponse;

import app.AppState;

import booter.gk.GkDomain;
import booter.app.AppManager;
import booter.ppcp.ShadowPpcpWire;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The remind settings screen: it shows the stored options, stores a change and tells the server; the chat setting reply shows on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowPpcpWire.class)
public class RemindSettingUITest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // Waits up to 30 seconds, 100 ms per try, for the asynchronous start; setup goes on even
        // if the app never reports started.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        // gk reachability is set before updateGkDomain runs, so the domain update sees it.
        ShadowPpcpWire.gkReachable = true;
        GkDomain.updateGkDomain();
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(88);
        // The database is opened for the same id, 88, as the master.
        DatabaseManager.init(Collections.singletonList(new DbCommon(app, 88, new ArrayList<>())));
        // Cleared while holding the list's own monitor, the same lock the tests take whenever they
        // touch sent.
        synchronized (ShadowPpcpWire.sent) {
            ShadowPpcpWire.sent.clear();
        }
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
    }

    @Test
    public void screenShowsTheStoredOptionsAndAChangeIsStoredAndSent() throws Exception {
        UserSettings.setMsgRemind(false);
        UserSettings.setStrangerApply(true);
        UserSettings.setBooleanByKey("is_open_interact_notify", false);

        RemindSettingUI screen = Robolectric.buildActivity(RemindSettingUI.class).setup().get();
        CheckBox message = screen.findViewById(R.id.setting_msg_checkbox);
        CheckBox stranger = screen.findViewById(R.id.setting_stranger_checkbox);
        CheckBox interact = screen.findViewById(R.id.setting_interact_notify_checkbox);
        assertFalse(message.isChecked());
        assertTrue(stranger.isChecked());
        assertFalse(interact.isChecked());
        // Opening the screen may itself send requests; clearing them makes get(0) below the
        // request from the click.
        synchronized (ShadowPpcpWire.sent) {
            ShadowPpcpWire.sent.clear();
        }

        // Each click both stores the flipped value and sends a request, so the stored flag and the
        // first recorded request of that name are checked together.
        stranger.performClick();
        assertFalse(UserSettings.isStrangerApply());
        assertEquals(1, new JSONObject(ShadowPpcpWire.named("setMsgSetting").get(0)).getInt("_remindSetting"));

        interact.performClick();
        assertTrue(UserSettings.getBooleanByKey("is_open_interact_notify", false));
        assertEquals(1, new JSONObject(ShadowPpcpWire.named("updInteractNotifySetting").get(0)).getInt("_setting"));
    }

    @Test
    public void chatSettingReplyForTheMasterShowsOnTheScreen() {
        RemindSettingUI screen = Robolectric.buildActivity(RemindSettingUI.class).setup().get();

        // The reply names user 88, the master, and its _chatSetting is a JSON string nested in the
        // outer JSON, hence the escaped quotes.
        UserCardResponse.onQueryUserChatSetting(0,
                "{\"_queryUserID\":88,\"_chatSetting\":\"{\\\"open\\\":2,\\\"callState\\\":0}\"}");
        // Idling runs any work the reply posted to the main thread before the switch is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.findViewById(R.id.allow_friend_call_switch).isSelected());
    }
}
