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

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;

import login.auth.LoginManager;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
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
        signIn(start(next));

        assertTrue("the sign-in did not put the user online", MasterManager.isUserOnline());
        assertNotEquals(0, MasterManager.getMasterId());
        assertEquals("+86" + User.PHONE, MasterManager.getMaster().getAccount());
    }

    /** A fresh install: nobody signed in, though earlier tests may leave that state in statics. */
    @Before
    public void install() throws Exception {
        Host.install();
        RuntimeEnvironment.getApplication();
        signedOut();
    }

    /**
     * Later tests must not find the signed-in state either, nor the tab layout the sign-in fetched
     * (the web stand-in's answer names no tabs), which the app keeps in a static and its settings.
     */
    @After
    public void signedOut() {
        LoginManager.clearLoginState();
        MasterManager.resetMaster();
        AppSettings.setLastLoginId(0);
        AppSettings.getSettings().setString("tabbar_module_info", "");
        ReflectionHelpers.setStaticField(AppManager.class, "sCurrentUser", null);
    }

    /** From the guide, the user signs in on the login screen; the home screen opens. */
    private static void signIn(Activity guide) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User.fill(guide).run();
        Intent next = runUntil(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("login.LoginUI", next.getComponent().getClassName());
        Activity login = start(next);
        User.fill(login).run();
        next = runUntil(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("the sign-in did not go on", next);
        assertEquals("home.FrameworkUI", next.getComponent().getClassName());
        start(next);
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
