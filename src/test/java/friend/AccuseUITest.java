/*
 * Starts the report screen the way a meet card does, for user 200 and prologue 55, types a
 * description and submits it, with ReportApi's prologue call replaced by a shadow that records its
 * arguments. Before that it sets up app state, waits for the app manager's async start, and puts
 * user 200's honor and card into the caches so the screen has a name to send. The test then checks
 * that exactly one report went out, carrying the prologue's id and text, the typed content, and
 * the reported user's id and name.
 */
package friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import accuse.AccuseUserActivity;

import app.AppState;
import app.webapi.ReportApi;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.util.UserHonorCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Reporting a meet card's prologue, as the card's report menu starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AccuseUITest.SentReports.class)
public class AccuseUITest {

    /** Records the prologue reports the app sends (the request is signed with a key name the code hides). */
    @Implements(ReportApi.class)
    public static class SentReports {
        /**
         * Static and not cleared in this class, so any call made earlier in the same run would
         * still be in the list when its size is checked.
         */
        static final List<Object[]> prologues = new ArrayList<>();

        @Implementation
        protected static int reportPrologue(int reason, int gender, String content, int age, long wealth, String rsaKey,
                long prologueId, String prologueContent, String rptName, int rptUserId, String rptUserName, int... reportTypes) {
            // Keeps only the arguments the test checks, in the order the assertion lists them:
            // prologue id, prologue text, typed content, user id, user name.
            prologues.add(new Object[]{prologueId, prologueContent, content, rptUserId, rptUserName});
            return 0;
        }
    }

    @Test
    public void aPrologueReportSendsTheCardsPrologueWithItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // Waits at most 300 rounds of 100 ms, thirty seconds, for the async start, and goes on
        // even if the start has not finished by then.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        // Resetting first drops any master state left from before; the logged-in user is then 100,
        // distinct from the reported user 200.
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(100);
        UserHonor honor = new UserHonor();
        honor.setUserId(200);
        UserHonorCache.updateHonor(honor);
        UserCard card = new UserCard(200);
        card.setUserName("Bo");
        UserCardManager.updateCard(card);

        // The meet card's report menu starts it from the screen that shows the card.
        Activity meetScreen = Robolectric.buildActivity(Activity.class).setup().get();
        AccuseUI.startAccuseWithPrologue(meetScreen, 200, 0, 55L, "hello there");
        Intent started = shadowOf(meetScreen).getNextStartedActivity();
        AccuseUserActivity ui = Robolectric.buildActivity(AccuseUserActivity.class, started).setup().get();
        ((EditText) ui.findViewById(R.id.editReportDesc)).setText("rude");
        ui.findViewById(R.id.btnSubmitAccuse).performClick();
        // Up to 500 rounds of draining the main looper with 10 ms pauses; the screen finishing is
        // taken as the sign that the report was answered.
        for (int t = 0; t < 500 && !ui.isFinishing(); t++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue("the report was not answered", ui.isFinishing());
        assertEquals(1, SentReports.prologues.size());
        // List.of compares element by element with equals, so 55L must stay a Long and 200 an
        // Integer to match the boxed values the shadow recorded.
        assertEquals(List.of(55L, "hello there", "rude", 200, "Bo"), List.of(SentReports.prologues.get(0)));
        MasterManager.resetMaster();
    }
}
