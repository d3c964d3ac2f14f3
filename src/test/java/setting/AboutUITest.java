/*
 * Opens the about screen as user 1000 and taps the update row twice. After each tap the waiting
 * tips must be visible, and 31 seconds of idled main-looper time must hide them again and leave
 * the row clickable. Nothing answers the check, so the second round shows that a repeated check
 * also ends at its timeout.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The about screen's update row: a check that gets no answer ends at its 30 second timeout. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutUITest {

    @Test
    public void aSecondUnansweredCheckEndsAtItsTimeoutToo() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        AboutUI ui = Robolectric.buildActivity(AboutUI.class).setup().get();
        View update = ui.findViewById(R.id.layout_update);
        View waiting = ui.findViewById(R.id.layout_waiting_tips);

        // The second round proves that the first timeout left the row able to start and finish a
        // new check.
        for (int check = 0; check < 2; check++) {
            update.performClick();
            assertEquals(View.VISIBLE, waiting.getVisibility());
            // 31 seconds is one past the 30 second timeout, so the timeout's posted work has run
            // before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(View.GONE, waiting.getVisibility());
            assertTrue(update.isClickable());
        }
    }
}
