package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import api.cpp.response.CoupleResponse;
import api.cpp.response.UserCardResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import couple.cphouse.CpHouseUI;
import friend.FriendHomeActivity;
import friend.FriendHomeUI;
import home.FrameworkUI;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

/** Another user's profile, opened as FriendHomeUI opens it: its praise button and couple heart take a finger's touch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherProfileTouchTest {
    private ActivityController<FriendHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        MasterManager.setUserOnline(true);
        RecordingPpcpClient.clear();
        FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        FriendHomeUI.start(ui, 2000, 0, 2);
        Intent intent = shadowOf(ui).getNextStartedActivity();
        home = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        MasterManager.setUserOnline(false);
        ShadowChoreographer.setPaused(false);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The clock moves on as a device's does, so that paused frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(10);
        }
    }

    @Test
    public void aTapOnThePraiseButtonSendsThePraise() throws Exception {
        View praise = home.get().findViewById(R.id.ivPraiseBtn);
        // The server says the master may praise this user today
        UserCardResponse.onQueryCardPraiseCnt(0, "{\"_peerID\":2000,\"_bePraisedCnt\":7,\"_canPraise\":1}");
        waitFor(praise::isActivated);

        Finger.tap(praise);
        waitFor(() -> RecordingPpcpClient.last("cardPraise") != null);
        JSONObject sent = RecordingPpcpClient.last("cardPraise");
        assertNotNull("no praise was sent", sent);
        assertEquals(2000, sent.getInt("_peerID"));
    }

    @Test
    public void aTapOnTheCoupleHeartOpensTheCoupleHouse() throws Exception {
        // The heart flies on without end once the couple shows
        start.Host.pauseFrames();
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":5,\"_beQueryID\":2000,\"_peerID\":3000,\"_isShow\":1}");
        View heart = home.get().findViewById(R.id.cpAvatarView);
        waitFor(() -> heart.isShown() && heart.getWidth() > 0);
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // what the screens started before (the permission requests)
        }

        Finger.tap(heart);
        waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CpHouseUI.class.getName(), next.getComponent().getClassName());
    }
}
