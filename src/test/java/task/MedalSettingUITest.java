/*
 * Builds the medal settings activity with a user id and an order type, then checks that the row
 * with id user_medal_rule is visible. It checks this once straight after opening with order type
 * 1, and once after a tap on the checkbox when opened with order type 255. App state, utilities,
 * the master's user id and the database are set up in that order before any screen is built.
 */
package task;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.AppState;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;

import database.DbConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The medal settings: while medals are shown, the row that picks their order is offered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class MedalSettingUITest {

    @Test
    public void theOrderRowIsOfferedWhenMedalsAreShownOrSwitchedOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(100);
        DatabaseManager.init(new DbConfig(app));

        // Order type 1 is expected to show the row with no touch at all.
        MedalSettingUI shown = open(1);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.user_medal_rule).getVisibility());

        // Only the state after the tap is asserted; whether the row was hidden before it is not
        // checked here.
        MedalSettingUI off = open(255);
        Finger.tap(off.findViewById(R.id.user_medal_setting_checkbox));
        assertEquals(View.VISIBLE, off.findViewById(R.id.user_medal_rule).getVisibility());
    }

    private static MedalSettingUI open(int orderType) {
        // The extra userID is 100, the same id the master was given above.
        Intent intent = new Intent().putExtra("userID", 100).putExtra("orderType", orderType);
        return Robolectric.buildActivity(MedalSettingUI.class, intent).setup().get();
    }
}
