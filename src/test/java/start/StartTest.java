package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.room.list.manager.RoomListManager;

import cn.velmeria.common.support.transmgr.TransactionManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.sharedprefs.SettingsObject;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.ui.Finger;
import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.RoomTable;

import login.auth.LoginManager;

import profile.functionui.ModifyProfileUI;
import profile.functionui.SetupEditTextUI;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start job: a first start shows the user protocol dialog; once it is accepted (and the
 * permissions asked for next are answered) the guide page opens, and a sign-in there with a phone
 * number and password (the server's stand-in answers) opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Test
    public void firstStartAsksForTheProtocolThenSignsInToTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);

        Dialog dialog = runUntil(ShadowDialog::getLatestDialog);
        assertNotNull("no user protocol dialog on a first start", dialog);
        assertNull("the app went on before the protocol was accepted", shadowOf(app).getNextStartedActivity());

        dialog.findViewById(R.id.tv_agree).performClick();
        Intent next = runUntil(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("nothing opened after the protocol was accepted", next);
        // A first start asks for the permissions the app uses before the guide; the user allows them.
        assertEquals("login.PermissionUI", next.getComponent().getClassName());
        Activity permissions = start(next);
        Host.allow(permissions, runUntil(() -> shadowOf(app).getNextStartedActivity()));
        next = runUntil(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("no guide page after the permissions were answered", next);
        assertEquals("login.GuideUI", next.getComponent().getClassName());
        Activity home = signIn(start(next));

        assertTrue("the sign-in did not put the user online", MasterManager.isUserOnline());
        assertNotEquals(0, MasterManager.getMasterId());
        assertEquals("+86" + User.PHONE, MasterManager.getMaster().getAccount());
        // The server has no tab layout for this user: the home screen shows the app's own tabs.
        List<String> tabs = new ArrayList<>();
        ViewGroup bar = home.findViewById(R.id.framework_bottom_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add(((TextView) bar.getChildAt(i).findViewById(R.id.tvTabBarText)).getText().toString());
        }
        assertEquals(Arrays.asList("Chat room", "Home moment", "Home meet", "Home message", "Home me"), tabs);
        // The server's card for the user is taken, so the room tab asks for its room list.
        assertNotNull(runUntil(() -> UserCardManager.getMasterCard().getCardType() == 0 ? true : null));
        assertNotNull("the room tab asked for no room list", runUntil(() -> requested("getRecommendChatroomList")));
    }

    /** Signed in, the user changes the nickname on the profile editor; the server confirms it. */
    @Test
    public void aNicknameChangedOnTheProfileEditorIsConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = reach(home.FrameworkUI.class);

        ModifyProfileUI.startActivity(home);
        Activity profile = start(runUntil(() -> started(ModifyProfileUI.class)));
        profile.findViewById(R.id.layout_nickname).performClick();
        SetupEditTextUI editor = (SetupEditTextUI) start(runUntil(() -> started(SetupEditTextUI.class)));
        ((TextView) editor.findViewById(R.id.edittext2)).setText("Nora");
        editor.getHeader().getRightTextButton().performClick();

        String confirmed = app.getString(R.string.profile_toast_save_nickname_success);
        assertNotNull("the nickname was not confirmed", runUntil(() -> confirmed.equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    }

    /** The nickname a new user types at sign-up stays the card's name when the card is asked again: the profile editor shows it. */
    @Test
    public void theNicknameTypedAtSignUpShowsOnTheProfileEditor() throws Exception {
        Activity info = reach(login.PerfectInfoUI.class);
        User.fill(info).run();
        assertNotNull("the card was not asked again after the nickname was set", runUntil(() -> {
            synchronized (printed) {
                String lines = printed.toString();
                int set = lines.indexOf("server: onSetProperty ");
                return set >= 0 && lines.indexOf("server: onQueryUserCard ", set) >= 0 ? true : null;
            }
        }));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ModifyProfileUI.startActivity(info);
        Activity profile = start(runUntil(() -> started(ModifyProfileUI.class)));
        assertEquals("Newcomer", ((TextView) profile.findViewById(R.id.text_nickname)).getText().toString());
    }

    /**
     * On the guide the user picks the sign-in by phone, types the number and touches the button; a
     * code goes out, and the code typed into the confirm screen's boxes signs in to the home screen.
     */
    @Test
    public void aCodeSignInByTouchReachesTheHomeScreen() throws Exception {
        Activity guide = reach(login.GuideUI.class);
        Finger.tap(guide.findViewById(R.id.btnLoginByMobile));
        Activity request = start(runUntil(() -> started(login.RequestVerifyCodeUI.class)));
        TextView phone = request.findViewById(R.id.et_input_phone);
        Finger.tap(phone);
        phone.setText(User.PHONE);
        Finger.tap(request.findViewById(R.id.check_box_user_protocol));
        Finger.tap(request.findViewById(R.id.btn_request_verify_code));
        assertNotNull("no code was asked for", runUntil(() -> requested("requestVerifyCode")));

        Activity confirm = start(runUntil(() -> started(login.ConfirmVerifyCodeUI.class)));
        InputMethodManager keyboard = confirm.getSystemService(InputMethodManager.class);
        keyboard.hideSoftInputFromWindow(confirm.getWindow().getDecorView().getWindowToken(), 0);
        Finger.tap(confirm.findViewById(R.id.verify_code_1));
        assertTrue("a touch on the boxes brings no keyboard up", shadowOf(keyboard).isSoftInputVisible());
        TextView code = confirm.findViewById(R.id.real_input_verify_code);
        assertTrue(code.isFocused());
        code.setText("1234");
        assertEquals("4", ((TextView) confirm.findViewById(R.id.verify_code_4)).getText().toString());
        assertNotNull("the code did not sign in", runUntil(() -> started(home.FrameworkUI.class)));
        synchronized (printed) {
            assertTrue("the code did not go out with the sign-in",
                    Pattern.compile("server: authAccount .*\"_verifyCode\":\"1234\"").matcher(printed.toString()).find());
        }
        LoginManager.clearToken(1);
    }

    /**
     * From the launcher to this screen as the start goes; the protocol and the permissions
     * only where the app asks for them (an earlier test in this JVM may have signed in once).
     */
    private static Activity reach(Class<? extends Activity> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        while (next != null) {
            if (Host.REQUEST_PERMISSIONS.equals(next.getAction())) {
                Host.allow(current, next);
            } else {
                current = start(next);
                if (screen.isInstance(current)) {
                    return current;
                }
                Runnable press = User.fill(current);
                if (press != null) {
                    press.run();
                }
            }
            next = runUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                    dialog.findViewById(R.id.tv_agree).performClick();
                }
                return shadowOf(app).getNextStartedActivity();
            });
        }
        throw new AssertionError("the start did not reach " + screen.getName());
    }

    /** The next started activity of this class (the home screen may first ask a new user for a profile). */
    private static Intent started(Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Whether the app sent a request of this name to the server (its stand-in prints each one). */
    private Boolean requested(String name) {
        synchronized (printed) {
            return printed.toString().contains("server: " + name + " ") ? true : null;
        }
    }

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    /** A fresh install: nobody signed in, though earlier tests may leave that state in statics. */
    @Before
    public void install() throws Exception {
        Host.install();
        // The app's settings are this install's own (AppSettings keeps the first in a static).
        ReflectionHelpers.setStaticField(AppSettings.class, "settings", new SettingsObject(RuntimeEnvironment.getApplication(), "app_settings"));
        signedOut();
        // This install has listed no rooms yet and waits for no request. Where an earlier test
        // signed in (its database is still open), each of its loaders, used or not, is reset;
        // alone, no user's database is open and no loader was made.
        if (DatabaseManager.getDataTable(FunctionDb.class, RoomTable.class) != null) {
            RoomListManager.initLoaders();
        }
        RoomListManager.clearLoaders();
        ReflectionHelpers.<Map<?, ?>>getStaticField(TransactionManager.class, "sOpen").clear();
        PrintStream console = out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
    }

    /** Later tests must not find the signed-in state either. */
    @After
    public void signedOut() {
        if (out != null) {
            System.setOut(out);
            out = null;
        }
        LoginManager.clearLoginState();
        MasterManager.resetMaster();
        AppSettings.setLastLoginId(0);
    }

    /** From the guide, the user signs in on the login screen; the home screen opens. */
    private static Activity signIn(Activity guide) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User.fill(guide).run();
        Intent next = runUntil(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("login.LoginUI", next.getComponent().getClassName());
        Activity login = start(next);
        User.fill(login).run();
        next = runUntil(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the sign-in did not go on", next);
        assertEquals("home.FrameworkUI", next.getComponent().getClassName());
        return start(next);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (while the app's own threads work) until the value shows, for 30 s at most. */
    private static <T> T runUntil(Supplier<T> value) throws InterruptedException {
        for (int t = 0; t < 30_000; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
