/*
 * Starts the app, caches a card for user 200 and opens the report screen with a ParamBuilder whose
 * flags hold 200. It then counts the chatroomReport requests the recording client sees: one after
 * the first submit with the screen still open, then two after message 40120087 with argument 1 is
 * handled and submit is pressed again.
 */
package common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.AppState;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.model.ParamBuilder;
import common.util.UserCardManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A report on a room member: the submit button sends it, and a refused report can be sent again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class ReportUITest {

    @After
    public void tearDown() {
        // Resets the signed-in user and the recorded requests so the next test starts with
        // neither.
        MasterManager.resetMaster();
        RecordingPpcpClient.clear();
    }

    @Test
    public void aReportTheServerRefusedIsSentAgainOnTheNextSubmit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // Waits up to 30 seconds, in 100 ms steps, for the asynchronous start to finish.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(100);
        UserCard card = new UserCard(200);
        card.setUserName("Bo");
        UserCardManager.updateCard(card);
        // Drops requests made during start and card setup, so the counts below hold only report
        // sends.
        RecordingPpcpClient.clear();
        ParamBuilder info = new ParamBuilder(0).withTimestamp(7);
        info.flags = 200;
        ReportUI report = Robolectric.buildActivity(ReportUI.class,
                new Intent(app, ReportUI.class).putExtra("extra_report_info", info)).setup().get();

        report.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(report.isFinishing());
        assertEquals(1, Collections.frequency(RecordingPpcpClient.names, "chatroomReport"));

        // Whatever is registered for this code handles it, and the idle lets it run before the
        // next click.
        MessageProxy.sendMessage(40120087, 1);
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, Collections.frequency(RecordingPpcpClient.names, "chatroomReport"));
    }
}
