/*
 * Tests that the red envelope screen rejects an 11-digit count or coin total: it shows the
 * matching warning and leaves Send not clickable. setUp installs the host, forces the lazily
 * created application, waits for the app to start and signs in a user with 500 coins. tearDown
 * resets the signed-in user.
 */
package gift.redenvelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The red envelope screen: what the user types into its count and coin total fields. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RedEnvelopSendUITest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        // With lazy application loading on, this call is what creates the application before the
        // start wait.
        RuntimeEnvironment.getApplication();
        // Waits for at most 300 × 100 ms for the app to report started.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.getMaster().setUserId(1000);
        MasterManager.getMaster().setGoldCoinCount(500);
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
    }

    @Test
    public void aCountOrTotalOfElevenDigitsShowsItsWarningAndKeepsSendOff() {
        RedEnvelopSendUI ui = Robolectric.buildActivity(RedEnvelopSendUI.class).setup().get();
        EditText count = ui.findViewById(R.id.et_red_envelop_count);
        EditText total = ui.findViewById(R.id.et_total_coin);
        TextView error = ui.findViewById(R.id.tv_red_envelop_error);
        View send = ui.findViewById(R.id.bt_red_envelop_send);

        // Eleven digits in the count field gives the less-than-100 warning.
        count.setText("12345678901");
        // The input's effects are posted, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(ui.getString(R.string.red_envelop_less_than_100), error.getText().toString());
        assertFalse(send.isClickable());

        // The count goes back to 5 first, so that the warning that follows comes from the total
        // alone.
        count.setText("5");
        total.setText("12345678901");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(ui.getString(R.string.red_envelop_warn2), error.getText().toString());
        assertFalse(send.isClickable());
        // The screen stays open after both overlong inputs.
        assertFalse(ui.isFinishing());
    }
}
