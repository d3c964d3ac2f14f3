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

import com.torvedor.pushlib.f.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import group.GroupProfileUI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    /** The screen the Router opens for the pushed link (through the splash screen before the app has started). */
    private static Intent routed(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent router = shadowOf(app).getNextStartedActivity();
        assertEquals(Router.class.getName(), router.getComponent().getClassName());
        Robolectric.buildActivity(Router.class, router).create();
        Intent next = shadowOf(app).getNextStartedActivity();
        return SplashUI.class.getName().equals(next.getComponent().getClassName()) ? next.getParcelableExtra("extra_intent") : next;
    }

    @Test
    public void aPushedLinkOpensItsScreenThroughTheRouter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);

        new MiPushMessageReceiver().onReceiveMessage(app, message("torvedor://app/joingroup?groupid=12"));
        Intent target = routed(app);
        assertEquals(GroupProfileUI.class.getName(), target.getComponent().getClassName());
        assertEquals(12, target.getIntExtra("group_id", 0));

        // The app's start registers its handler with the phone's channel (Umeng on this one).
        ProcessUtils.init(app);
        AppState.setAgreed(true);
        ProcessUtils.initProcess(false);
        new UmengMessageHandler().dealWithCustomMessage(app, new UMessage(new JSONObject("{\"msg_id\":\"m1\","
                + "\"display_type\":\"custom\",\"body\":{\"text\":\"torvedor://app/invitefriend?userid=34\"}}")));
        assertEquals(34, routed(app).getIntExtra("userId", 0));
    }
}
