package booter.pushservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.AppState;

import booter.SplashUI;
import booter.app.ProcessUtils;
import booter.router.Router;

import com.torvedor.pushlib.miui.MiuiReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import group.GroupProfileUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * A push message carries a link: the app opens it through its Router, from the Xiaomi receiver
 * and from the channel the app registers at its start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageHandlerTest {

    private static MiPushMessage message(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        return message;
    }

    /** The Router started for the pushed link, run: before the app has started it goes on to the splash screen. */
    private static Intent routed(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent router = shadowOf(app).getNextStartedActivity();
        assertEquals(Router.class.getName(), router.getComponent().getClassName());
        Robolectric.buildActivity(Router.class, router).create();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashUI.class.getName(), splash.getComponent().getClassName());
        return splash.getParcelableExtra("extra_intent");
    }

    @Test
    public void aPushedLinkOpensItsScreenThroughTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);

        new MiPushMessageReceiver().onReceiveMessage(app, message("torvedor://app/joingroup?groupid=12"));
        Intent target = routed(app);
        assertEquals(GroupProfileUI.class.getName(), target.getComponent().getClassName());
        assertEquals(12, target.getIntExtra("group_id", 0));

        // A Xiaomi phone: the app's start registers its handler with the Xiaomi channel.
        ShadowBuild.setManufacturer("Xiaomi");
        ProcessUtils.init(app);
        AppState.setAgreed(true);
        ProcessUtils.initProcess(false);
        new MiuiReceiver().onReceivePassThroughMessage(app, message("torvedor://app/invitefriend?userid=34"));
        assertEquals(34, routed(app).getIntExtra("userId", 0));
    }
}
