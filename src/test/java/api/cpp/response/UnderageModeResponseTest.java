/*
 * Calls UnderageModeResponse's reply handlers and checks their effects: UnderageState,
 * UserSettings, the password screen started from the top activity, toasts, and messages posted for
 * two registered ids. UnderageState is static, so setUp resets its mode, verification flag and
 * error code before each test. tearDown unregisters the handler and clears the top activity so
 * neither carries into the next test.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.AppState;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import underage.UnderageEnterPasswordUI;
import underage.event.UnderageState;

/** The underage mode replies: the mode the server reports is kept (and its limits hold), a limited action asks for the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnderageModeResponseTest {

    /**
     * Both ids are registered to one handler, so `received` holds messages of either kind in
     * posting order.
     */
    private static final int[] IDS = {40730001, 40730003};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles each message after dispatch.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        UnderageState.setMode(0);
        UnderageState.setVerified(false);
        UnderageState.setErrorCode(0);
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        AppState.setTopActivity(null);
    }

    /**
     * Idles the main looper so posted messages land, then returns the shared list. A second call
     * returns the same list with anything new added.
     */
    private List<Message> deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void modeReplyTurnsTheModeAndItsLimitsOn() {
        // _isOpen 1 switches the mode on and posts a message whose arg1 is 1.
        UnderageModeResponse.onQueryUnderageMode(0, "{\"_isOpen\":1}");

        assertTrue(UnderageState.isUnderageMode());
        assertTrue("meeting strangers stays open in underage mode", UserSettings.isMeetBlocked());
        Message msg = deliver().get(0);
        assertEquals(40730001, msg.what);
        assertEquals(1, msg.arg1);
    }

    @Test
    public void failedOrMalformedModeReplyKeepsTheStoredMode() {
        UnderageState.setMode(1);
        // Mode is preset on. A non-zero code and a body without _isOpen must both leave it on and
        // post nothing.
        UnderageModeResponse.onQueryUnderageMode(5, "{\"_isOpen\":0}");
        UnderageModeResponse.onQueryUnderageMode(0, "{}");

        assertTrue(UnderageState.isUnderageMode());
        assertEquals(0, deliver().size());
    }

    @Test
    public void limitedActionOpensThePasswordScreenOnceVerified() {
        // A started activity is made the top activity, so a limitation reply has somewhere to
        // launch the password screen from.
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppState.setTopActivity(top);

        // Before verification, reason 3 launches nothing but is recorded as the error code.
        UnderageModeResponse.onUnderageModeLimitationID(0, "{\"_reason\":3}");
        assertNull("a password screen before the user was verified", shadowOf(top).getNextStartedActivity());
        assertEquals(3, UnderageState.getErrorCode());

        UnderageState.setVerified(true);
        // Once verified, reason 2 opens the password screen with jump_type 4.
        UnderageModeResponse.onUnderageModeLimitationID(0, "{\"_reason\":2}");
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(UnderageEnterPasswordUI.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("jump_type", 0));

        UnderageModeResponse.onUnderageModeLimitationID(0, "{\"_reason\":3}");
        // Reason 3 maps to jump_type 2, and a non-zero code launches nothing.
        assertEquals(2, shadowOf(top).getNextStartedActivity().getIntExtra("jump_type", 0));
        UnderageModeResponse.onUnderageModeLimitationID(1, "{\"_reason\":3}");
        assertNull(shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void verifyErrorIsBroadcastAndToastedOnlyWithBothFields() {
        // Same code twice. Only the reply carrying both _operateType and _codeType may post and
        // toast.
        UnderageModeResponse.onOperateUnderageMode(1020024, "{\"_operateType\":1,\"_codeType\":2}");
        UnderageModeResponse.onOperateUnderageMode(1020024, "{\"_operateType\":1}");

        List<Message> messages = deliver();
        assertEquals(1, messages.size());
        assertEquals(40730003, messages.get(0).what);
        assertEquals(1020024, messages.get(0).arg1);
        assertEquals(1, messages.get(0).arg2);
        // obj holds the code type as a boxed Integer, so it equals the autoboxed 2.
        assertEquals(2, messages.get(0).obj);
        assertEquals(AppState.getString(R.string.underage_verify_code_error1), ShadowToast.getTextOfLatestToast());
        // A verify error must not switch the mode on.
        assertFalse(UnderageState.isUnderageMode());
    }
}
