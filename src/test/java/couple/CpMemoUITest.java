/*
 * Opens the couple memo with a zero duration in its intent. It then answers the couple query with
 * a real duration and waits until the timer's day, hour and minute fields show it. tearDown
 * destroys the activity, when one was built, and clears the couple state so neither carries into
 * other tests.
 */
package couple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import api.cpp.response.CoupleResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import couple.memo.CoupleState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The couple's memo: its timer counts the time together from the couple's duration on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CpMemoUITest {
    private ActivityController<CpMemoUI> memo;

    @After
    public void tearDown() {
        if (memo != null) {
            memo.pause().stop().destroy();
        }
        // Resets the shared couple state that the query reply set.
        CoupleState.setCouple(false, null);
    }

    @Test
    public void theTimerCountsOnFromTheCouplesDuration() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // As the couple house's record button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpMemoUI.class)
                .putExtra("cp_id", 777L).putExtra("cp_user_id", 3002).putExtra("cp_duration", 0).putExtra("cp_start_dt", 0);
        memo = Robolectric.buildActivity(CpMemoUI.class, intent).setup();
        // Lets the screen finish the main-looper work it posted during setup before the server
        // reply arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // 3 days, 1 hour, 2 minutes and 5 seconds together
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":777,\"_beQueryID\":1000,\"_peerID\":3002,\"_duration\":"
                + (3 * 86400 + 3725) + "}");
        // Worked duration: 3 × 86400 + 3725 = 262925 s, that is 3 days, then 3725 s = 1 h (3600 s)
        // + 2 min (120 s) + 5 s.
        TextView days = memo.get().findViewById(R.id.tvDays);
        // Polls up to 100 rounds of 30 ms, because the fields update only after main-looper work
        // the reply triggers.
        for (int i = 0; i < 100 && !"3".contentEquals(days.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals("3", days.getText().toString());
        // Only days, hours and minutes are checked; the 5 seconds are left out, since the timer
        // counts on while the test polls.
        assertEquals("1", ((TextView) memo.get().findViewById(R.id.tvHours)).getText().toString());
        assertEquals("2", ((TextView) memo.get().findViewById(R.id.tvMinutes)).getText().toString());
    }
}
