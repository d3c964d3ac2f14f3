/*
 * Feeds server replies straight into SignInResponse's handlers. It then checks what SignInManager
 * and AppSettings hold and which messages reach a handler registered with MessageProxy for three
 * ids. setUp initializes app state, resets the master user to id 100 and allows signing in.
 * tearDown resets the master user and unregisters the handler. The attend helper builds replies
 * whose _attendInfo field is a JSON object encoded as a string inside the outer JSON.
 */
package cn.velmeria.signin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.signin.model.SignInInfo;

import common.config.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The daily sign-in: the server's replies to query and sign, the state the sign-in card reads, and the reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInResponseTest {

    /**
     * The ids the handler is registered for; the same array is used to unregister it.
     */
    private static final int[] IDS = {40090008, 40090009, 40000029};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied, because the looper recycles the original after dispatch.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(100);
        // The sign-in flag is static, so each test starts with signing allowed.
        SignInManager.setCanSignIn(true);
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Idles the main looper first, so that posted broadcasts are already in received. Returns
     * their ids in arrival order.
     */
    private List<Integer> whats() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> whats = new ArrayList<>();
        for (Message m : received) {
            whats.add(m.what);
        }
        return whats;
    }

    /**
     * Example: attend(5, now, 0, "") yields an inner object of ad 5, lst now, rc 20, rh "20
     * coins", rsc 0 and msc 2. Anything passed as more is inserted just before the inner closing
     * brace.
     */
    private static String attend(int days, long lastSeconds, int replenish, String more) {
        return "{\"_attendInfo\":\"{\\\"ad\\\":" + days + ",\\\"lst\\\":" + lastSeconds + ",\\\"rc\\\":20,"
                + "\\\"rh\\\":\\\"20 coins\\\",\\\"rsc\\\":" + replenish + ",\\\"msc\\\":2" + more + "}\"}";
    }

    @Test
    public void signingInTodayStoresTheStateAndAnnouncesTheReward() {
        long now = System.currentTimeMillis() / 1000;
        // The last sign-in time is the current second, so today counts as signed. The extra fields
        // add rct 30 and rht "30 coins".
        SignInResponse.onDailySignIn(0, attend(5, now, 0, ",\\\"rct\\\":30,\\\"rht\\\":\\\"30 coins\\\""));

        SignInInfo info = SignInManager.getSignInInfo();
        assertEquals(5, SignInManager.getSignInDays());
        // Tomorrow's reward comes from rct (30), while the hint comes from rh ("20 coins").
        assertEquals(30, info.getRewardCountTomorrow());
        assertEquals("20 coins", info.getRewardHint());
        assertFalse(SignInManager.canSignIn());
        assertFalse(SignInManager.isCrossDay());
        // With today already signed, querySignIn returns false.
        assertFalse("a query was sent although today is signed", SignInManager.querySignIn());
        assertTrue(whats().contains(40090008));
        // The 40090008 message carries rc, which is 20, in arg1.
        assertEquals(20, received.get(whats().indexOf(40090008)).arg1);
    }

    @Test
    public void aQueryWithDaysLeftToMakeUpAllowsSigningAndUsesTodaysRewardForTomorrow() {
        SignInManager.setCanSignIn(false);
        // Signing starts out disallowed. A query reply with rsc 1 must turn it back on.
        SignInResponse.onQuerySignIn(0, attend(3, System.currentTimeMillis() / 1000, 1, ""));

        assertTrue(SignInManager.canSignIn());
        assertEquals(3, SignInManager.getSignInDays());
        // Without an rct field, tomorrow's reward falls back to rc, which is 20.
        assertEquals(20, SignInManager.getSignInInfo().getRewardCountTomorrow());
        assertTrue(whats().contains(40090009));
    }

    @Test
    public void alreadySignedBlocksSigningAndOtherFailuresChangeNothing() {
        // Result 5 with an empty body leaves signing allowed and broadcasts nothing.
        SignInResponse.onDailySignIn(5, "");
        assertTrue(SignInManager.canSignIn());
        assertTrue(whats().isEmpty());

        // Code 1020022, unlike 5, turns signing off and broadcasts 40090009.
        SignInResponse.onDailySignIn(1020022, "");
        assertFalse(SignInManager.canSignIn());
        assertTrue(whats().contains(40090009));
    }

    @Test
    public void theReminderFollowsTheServerAndAFailedReadTurnsItOff() {
        // A successful set stores the server's _attendRemind value of 1 as true.
        SignInResponse.onSetAttendRemind(0, "{\"_attendRemind\":1}");
        assertTrue(AppSettings.isSignInRemind());

        // A failed set with result 3 keeps the earlier true, even though the body says 0.
        SignInResponse.onSetAttendRemind(3, "{\"_attendRemind\":0}");
        assertTrue(AppSettings.isSignInRemind());

        // A failed get turns the reminder off and broadcasts 40000029.
        SignInResponse.onGetAttendRemind(3, "");
        assertFalse(AppSettings.isSignInRemind());
        assertTrue(whats().contains(40000029));
    }
}
