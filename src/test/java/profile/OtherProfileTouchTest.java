package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import api.cpp.response.ChatRoomResponse;
import api.cpp.response.CoupleResponse;
import api.cpp.response.UserCardResponse;
import app.webapi.LocalHttpServer;
import booter.ppcp.RecordingPpcpClient;
import chatroom.roomrank.RoomContributionUI;
import chatroom.roomrank.RoomLikeRankFragment;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import couple.cphouse.CpHouseUI;
import database.FunctionDb;
import friend.FriendHomeActivity;
import friend.FriendHomeUI;
import home.FrameworkUI;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Another user's profile, opened as FriendHomeUI opens it: its praise button and couple heart take a finger's touch;
 * its room tab shows the room's info and the room's contribution list.
 */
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

    /** The server's info of the user's room: 12 fans, most online 37, top heat 15000. */
    private static final String ROOM_INFO = "{\"_ownerID\":2000,\"_roomID\":2000,\"_expireDays\":0,\"_settingInfo\":"
            + JSONObject.quote("{\"rn\":\"Dee room\",\"resvn\":12,\"maxn\":37,\"mhv\":15000}") + "}";

    /** The header dragged up and the room tab touched: its page (the room's header), once it has slid in. */
    private View openRoomPage() throws Exception {
        // the signed-in user's tables, as the sign-in opens them
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(home.get(), 1000, Collections.emptyList()), new FunctionDb(home.get(), 1000)));
        View window = home.get().getWindow().getDecorView();
        Finger.drag(home.get().findViewById(R.id.tvUserId), 400);
        Finger.tap(shown(window, home.get().getString(R.string.profile_accompany_room)));
        String contribution = home.get().getString(R.string.l41b_room_contribution);
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // the pager slides as the window's frames are drawn
        waitFor(() -> {
            window.draw(frame);
            View tip = shown(window, contribution);
            return tip != null && x((View) tip.getParent()) == 0;
        });
        return (View) shown(window, contribution).getParent();
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRoomPageShowsTheFansItsRoomInfoGives() throws Exception {
        View page = openRoomPage();
        ChatRoomResponse.onGetChatRoomInfo(0, ROOM_INFO);
        TextView fans = page.findViewById(R.id.tvFans);
        waitFor(() -> "12".contentEquals(fans.getText()));
        assertEquals("12", fans.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRoomPagesFourFiguresLieWholeOnTheScreen() throws Exception {
        View page = openRoomPage();
        ChatRoomResponse.onGetChatRoomInfo(0, ROOM_INFO);
        waitFor(() -> "37".contentEquals(((TextView) page.findViewById(R.id.tvMaxOnline)).getText()));
        int right = 0;
        for (int id : new int[] {R.id.clFans, R.id.clMaxOnline, R.id.clMaxHeat, R.id.clPraise}) {
            View figure = page.findViewById(id);
            String name = figure.getResources().getResourceEntryName(id);
            assertTrue(name + " beside the one before, whole on the screen", x(figure) >= right && x(figure) + figure.getWidth() <= page.getRootView().getWidth());
            right = x(figure) + figure.getWidth();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRoomsContributionTopThreeLieApart() throws Exception {
        View page = openRoomPage();
        // the start's web configuration settled, the rank host becomes this test's server
        start.Host.awaitWebConfig();
        String rsHost = ServerUrls.getHostConfig().getRsUrl();
        // the web server's contribution list of the room: four givers
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank/contribute", "{\"code\":0,\"finish\":1,\"list\":["
                + "{\"user_id\":3001,\"room_id\":2000,\"rank_value\":900},{\"user_id\":3002,\"room_id\":2000,\"rank_value\":500},"
                + "{\"user_id\":3003,\"room_id\":2000,\"rank_value\":120},{\"user_id\":3004,\"room_id\":2000,\"rank_value\":30}]}")
                // and its like list, which the screen's other page asks (answered, its load ends before the next test's)
                .replyTo("/rank/praise", "{\"code\":0,\"finish\":1,\"list\":[]}")) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            String[] names = {"Alexandra Longname", "Bo", "Chen"};
            for (int i = 0; i < 3; i++) {
                UserCardResponse.onQueryUserCard(0, "{\"_beQueryID\":" + (3001 + i) + ",\"_name\":\"" + names[i] + "\",\"_propertyToken\":0,\"_voiceIntro\":0}");
            }
            RoomContributionUI ui = touchContribution(page);
            waitFor(() -> "120".contentEquals(((TextView) ui.findViewById(R.id.rank_top_third).findViewById(R.id.rank_top_value)).getText()));

            // second, first and third side by side, each its avatar above its name above its value
            int right = 0;
            for (int id : new int[] {R.id.rank_top_second, R.id.rank_top_first, R.id.rank_top_third}) {
                View top = ui.findViewById(id);
                assertTrue("place beside the one before", top.getLeft() >= right);
                right = top.getRight();
                View avatar = top.findViewById(R.id.rank_top_avatar);
                View name = top.findViewById(R.id.rank_top_user_name);
                View value = top.findViewById(R.id.rank_top_value);
                assertTrue("name below its avatar", y(name) >= y(avatar) + avatar.getHeight());
                assertTrue("value below its name", y(value) >= y(name) + name.getHeight());
            }
        } finally {
            ServerUrls.getHostConfig().setRsHost(rsHost);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRoomsLikeTopThreeReadTheNamesTheirCardsGive() throws Exception {
        View page = openRoomPage();
        start.Host.awaitWebConfig();
        // the start over (it marks the user offline until a sign-in), the user is signed in
        MasterManager.setUserOnline(true);
        String rsHost = ServerUrls.getHostConfig().getRsUrl();
        // the web server's like list of the room: one liker, whose card the app never fetched
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank/praise", "{\"code\":0,\"finish\":1,\"list\":[{\"user_id\":3101,\"room_id\":2000,\"rank_value\":40}]}")
                // and its contribution list, which the screen's first page asks (answered, its load ends before the next test's)
                .replyTo("/rank/contribute", "{\"code\":0,\"finish\":1,\"list\":[]}")) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            RoomContributionUI ui = touchContribution(page);
            View likePage = ui.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RoomLikeRankFragment).findFirst().get().getView();
            TextView name = likePage.findViewById(R.id.rank_top_first).findViewById(R.id.rank_top_user_name);
            // the server answers each card the app asks for; the liker's is asked once the card queries of the
            // screens before (this JVM's earlier tests, each waiting up to 10 s for a card never answered) are done
            int answered = 0;
            for (long end = System.currentTimeMillis() + 180_000; System.currentTimeMillis() < end && !"Dana".contentEquals(name.getText()); ) {
                for (; answered < RecordingPpcpClient.params.size(); answered++) {
                    int id = RecordingPpcpClient.params.get(answered).optInt("_beQueryID");
                    if ("queryUserAccountState".equals(RecordingPpcpClient.names.get(answered))) {
                        UserCardResponse.onQueryUserAccountState(0, "{\"_beQueryID\":" + id + "}");
                    } else if ("queryUserCard".equals(RecordingPpcpClient.names.get(answered))) {
                        UserCardResponse.onQueryUserCard(0, "{\"_beQueryID\":" + id + ",\"_name\":\"" + (id == 3101 ? "Dana" : "") + "\",\"_propertyToken\":0,\"_voiceIntro\":0}");
                    }
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
                Thread.sleep(10);
            }
            assertEquals("Dana", name.getText().toString());
        } finally {
            ServerUrls.getHostConfig().setRsHost(rsHost);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyRankAnswerShowsTheEmptyViewAndNoNetworkError() throws Exception {
        View page = openRoomPage();
        start.Host.awaitWebConfig();
        MasterManager.setUserOnline(true);
        String rsHost = ServerUrls.getHostConfig().getRsUrl();
        // the web server's contribution and like lists of the room: answered, with no rows
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank/contribute", "{\"code\":0,\"finish\":1,\"list\":[]}")
                .replyTo("/rank/praise", "{\"code\":0,\"finish\":1,\"list\":[]}")) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            RoomContributionUI ui = touchContribution(page);
            String noData = ui.getString(R.string.chat_room_contribution_no_data);
            for (Fragment rank : ui.getSupportFragmentManager().getFragments()) {
                View list = rank.getView();
                waitFor(() -> shown(list, noData) != null);
                assertNotNull("the empty view", shown(list, noData));
                assertNull("a network error", shown(list, ui.getString(R.string.common_network_error)));
            }
        } finally {
            ServerUrls.getHostConfig().setRsHost(rsHost);
        }
    }

    /** Touches the room page's contribution row: the contribution screen it starts, opened. */
    private RoomContributionUI touchContribution(View page) {
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // what the screens started before (the permission requests)
        }
        Finger.tap(page.findViewById(R.id.layoutRoomContribution));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RoomContributionUI.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RoomContributionUI.class, next).setup().get();
    }

    private static int x(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
