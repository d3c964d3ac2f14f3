package call.singlematch.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import api.cpp.response.MatchGameResponse;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import call.control.CallListener;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.callconvert.CallbackListener;
import com.obdefen.manger.PpcpInterface;

import common.ui.Finger;
import common.util.UserCardManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A matched talk, by touch: hands-free, mic and hang-up ask the call engine, and hang-up ends the talk. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class SingleMatchTalkTest {
    private static final int ME = 1000;
    private static final int PEER = 4242;

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void handsFreeMicAndHangUpAnswerByTouch() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(ME);
        UserCard card = new UserCard(ME);
        card.setGenderType(2);
        UserCardManager.updateCard(card);
        waitFor("the app did not start", AppManager::isAppStarted);
        // The call engine (its stand-in), as PpcpClient registers it; its requests are kept.
        List<String> engine = new CopyOnWriteArrayList<>();
        CallMgrInterfaceConvert.getInstance().setCallDelegate(new PpcpInterface() {
            @Override
            public String Request(String name, String params) {
                engine.add(params);
                return super.Request(name, params);
            }
        }, new CallListener());
        // The server matches us with PEER: the app calls out; the engine reports the talk begun.
        MatchGameResponse.onRandomResultNotify(0, "{\"_userID\":" + ME + ",\"_matchedID\":" + PEER + "}");
        new CallbackListener().onTalkBegin("{}");
        start.Host.pauseFrames();
        // The meet tab opens a talk under way as its single match entry does.
        ActivityController<SingleMatchNewUI> screen = Robolectric.buildActivity(SingleMatchNewUI.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleMatchNewUI.class).putExtra("current_page_sate", 3)).setup();
        SingleMatchNewUI ui = screen.get();
        waitFor("no talk shown, or its hang-up has no size", () -> ui.findViewById(R.id.single_match_hang_up) != null && ui.findViewById(R.id.single_match_hang_up).getWidth() > 0);

        RecordingPpcpClient.clear();
        Finger.tap(ui.findViewById(R.id.single_match_hands_free));
        waitFor("hands-free asked nothing", () -> RecordingPpcpClient.last("speakerOn") != null);
        Finger.tap(ui.findViewById(R.id.single_match_mic));
        waitFor("the mic asked nothing", () -> RecordingPpcpClient.last("pauseMic") != null);

        Thread.sleep(1100); // the talk takes a hang-up a second after it shows (wall clock)
        Finger.tap(ui.findViewById(R.id.single_match_hang_up));
        waitFor("no hang-up prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).getWidth() > 0);
        // A talk this short is asked to go on: its "Hang up mercilessly" hangs up.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button));
        waitFor("hang-up asked nothing", () -> engine.contains("{\"function\":\"callHangUp\"}"));
        waitFor("the talk goes on", () -> ui.findViewById(R.id.single_match_hang_up) == null);
        screen.pause().stop().destroy();
    }
}
