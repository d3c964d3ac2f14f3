/*
 * Robolectric tests that drive the WerewolfUI activity by calling WereWolfResponse's static reply
 * handlers with JSON text, idling the main looper so the work they post runs, and then searching
 * or measuring the activity's views. In each test the join reply is handled and the looper idled
 * before the activity is built, so the screen starts with that game already set up. Later replies
 * (result, night tips, report, role offer) arrive while the screen is open. The current user is
 * member 21, the _masterID of every join here, and each test uses its own room id.
 */
package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.cpp.response.WereWolfResponse;
import booter.ppcp.RecordingPpcpClient;
import common.ui.Finger;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import werewolf.judge.WerewolfManager;
import werewolf.widget.WerewolfGameOverView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The game screen after joining a werewolf game: its seats show the players the join reply seated; its host locks the room by touch; the game's result shows over it; a night reads its day and counts down its seconds, its title apart from the room and its watchers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class WerewolfUITest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        // With LazyApplication ON, Robolectric builds the application only when first asked for
        // it; this call forces that to happen during setUp, right after Host.install().
        RuntimeEnvironment.getApplication();
        // Matches _masterID 21 and the member seated at 1 in every join reply below, so the user
        // plays as that host.
        MasterManager.getMaster().setUserId(21);
    }

    @After
    public void tearDown() {
        // The running flag is set through a static call, so it outlives the test; clearing it
        // keeps one test's game from counting as running in the next.
        WerewolfManager.setGameRunning(false);
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text character by
     * character, and which isShown. Because it uses contentEquals, styled text still matches. It
     * returns null when none does, which the tests use to assert that a name or label is absent.
     */
    private static TextView shown(View view, String text) {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window, so a hidden copy of the same text is never returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGameScreenSeatsThePlayersOfTheJoinReply() {
        // Two players, both with play_state 1: host (21) at seat 1 and cat (22) at seat 2; the
        // test expects cat's seat to carry the ready label.
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":3001,\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1},"
                + "{\"seat_num\":2,\"member_id\":22,\"member_name\":\"cat\",\"play_state\":1}]}");
        // idle() runs every task already due on the paused main looper without moving the clock,
        // so work the handler posted is done before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();

        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are laid out in a window and isShown can be true.
        WerewolfUI ui = Robolectric.buildActivity(WerewolfUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = ui.getWindow().getDecorView();
        TextView cat = shown(root, "cat");
        assertTrue("the seated player's name shows", cat != null);
        View seat = (View) cat.getParent();
        TextView ready = seat.findViewById(R.id.text_werewolf_player_ready);
        assertEquals(View.VISIBLE, ready.getVisibility());
        assertEquals(ui.getString(R.string.werewolf_ready), ready.getText().toString());
        assertTrue(ready.getBackground() instanceof GradientDrawable);
        assertTrue("the host's seat shows too", shown(root, "host") != null);
    }

    /**
     * Returns window-relative bounds, so views in different parents or dialogs can be compared. A
     * view at (10, 40) of size 100x20 gives Rect(10, 40, 110, 60). Rect.intersects needs a strict
     * overlap, so two rectangles sharing only an edge pass the no-overlap checks below.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theHostLocksTheRoomThroughTheSettingsPasswordDialog() {
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":3002,\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        WerewolfUI ui = Robolectric.buildActivity(WerewolfUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping settings shows a dialog; tapping its lock switch then shows the password dialog,
        // which becomes the one ShadowDialog.getLatestDialog returns, so the order of these lines
        // matters.
        Finger.tap(ui.findViewById(R.id.img_wolf_settings));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sw_room_lock));
        Dialog password = ShadowDialog.getLatestDialog();
        View edit = password.findViewById(R.id.chat_room_lock_edit);
        View cancel = password.findViewById(R.id.chat_room_lock_cancel);
        View ok = password.findViewById(R.id.chat_room_lock_ok);
        assertTrue("the password field lies under a button", !Rect.intersects(bounds(edit), bounds(ok)) && !Rect.intersects(bounds(edit), bounds(cancel)));
        assertTrue("OK lies over Cancel", !Rect.intersects(bounds(ok), bounds(cancel)));
        ((TextView) edit).setText("1234");
        Finger.tap(ok);
        // RecordingPpcpClient is the shadow named in @Config. The null check comes before
        // optString, so an absent setWerewolfPwd request fails the assertion instead of throwing.
        JSONObject sent = RecordingPpcpClient.last("setWerewolfPwd");
        assertTrue("OK sent no password", sent != null && "1234".equals(sent.optString("_pwd")));
        assertTrue(!password.isShowing());
    }

    @Test
    public void theGameResultShowsItsOverlay() {
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":3003,\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        WerewolfUI ui = Robolectric.buildActivity(WerewolfUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WereWolfResponse.onWerewolfResult(0, "{\"_list\":[{\"member_id\":21,\"point_chg\":3,\"extra_point\":1,\"star\":2,\"star_chg\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup overlay = ui.findViewById(R.id.layout_werewolf_container);
        assertTrue("the result shows no overlay", overlay.isShown() && overlay.getChildAt(0) instanceof WerewolfGameOverView);
    }

    /**
     * Joins a one-player game with the given room id and builds the screen. It then sends
     * operation tips with _moment 1, _days 1, _duration 30 and an empty list; the tests expect
     * night 1 and a 30-second countdown from this.
     */
    private static WerewolfUI firstNight(int roomId) {
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":" + roomId + ",\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        WerewolfUI ui = Robolectric.buildActivity(WerewolfUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WereWolfResponse.onWerewolfOperationTips(0, "{\"_moment\":1,\"_days\":1,\"_duration\":30,\"_reason\":0,\"_list\":[]}");
        shadowOf(Looper.getMainLooper()).idle();
        return ui;
    }

    @Test
    public void theFirstNightReadsNightOneAndCountsDownItsThirtySeconds() {
        WerewolfUI ui = firstNight(3004);
        assertEquals(ui.getString(R.string.the_x_night, 1), ((TextView) ui.findViewById(R.id.text_werewolf_day)).getText().toString());
        // Still 30 because idle() never advances the clock, so no countdown tick has run yet.
        assertEquals("30", ((TextView) ui.findViewById(R.id.ctv_action_countdown)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the header's words at their true widths
    public void theNightTitleLiesApartFromTheRoomNumberAndTheWatchers() {
        WerewolfUI ui = firstNight(3005);
        Rect title = bounds(ui.findViewById(R.id.layout_werewolf_days));
        Rect exit = bounds(ui.findViewById(R.id.tv_werewolf_exit));
        Rect watchers = bounds(ui.findViewById(R.id.tv_auditor));
        assertTrue("the night title lies over the room number or the watchers", !Rect.intersects(title, exit) && !Rect.intersects(title, watchers));
        assertTrue("the room number lies over the watchers", !Rect.intersects(exit, watchers));
        assertTrue("the night title lies over the countdown", !Rect.intersects(title, bounds(ui.findViewById(R.id.ctv_action_countdown))));
    }

    @Test
    public void aTenSeatGameWithSixSeatedStillInvites() {
        // Builds six entries for seats 1 to 6, member ids 21 to 26 and names p1 to p6. A comma
        // goes before every entry but the first; for example, seat 2 appends
        // ,{"seat_num":2,"member_id":22,...}.
        StringBuilder seated = new StringBuilder();
        for (int seat = 1; seat <= 6; seat++) {
            seated.append(seat == 1 ? "" : ",").append("{\"seat_num\":").append(seat).append(",\"member_id\":").append(20 + seat)
                    .append(",\"member_name\":\"p").append(seat).append("\",\"play_state\":1}");
        }
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":3006,\"_masterID\":21,\"_gameVersion\":3,\"_list\":[" + seated + "]}");
        shadowOf(Looper.getMainLooper()).idle();
        WerewolfUI ui = Robolectric.buildActivity(WerewolfUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("four seats are empty but inviting is off", ui.findViewById(R.id.img_werewolf_invite).isClickable());
    }

    @Test
    public void aPlayerWhoIsPutOutLeavesAnEmptySeat() {
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":3007,\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1},"
                + "{\"seat_num\":2,\"member_id\":22,\"member_name\":\"cat\",\"play_state\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        WerewolfUI ui = Robolectric.buildActivity(WerewolfUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(ui.getWindow().getDecorView(), "cat") != null);

        // Unlike the other replies, the first argument here is 22, cat's member id, not 0.
        WereWolfResponse.onReportWerewolfPlayer(22, "{\"_peerID\":1}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the seat still shows the player who was put out", shown(ui.getWindow().getDecorView(), "cat") == null);
    }

    @Test
    public void aRoleOutOfStockIsOfferedAsNotAvailable() {
        WerewolfUI ui = firstNight(3008);
        // Two role entries, each with gold 20 and cnt 2; the test expects the offer to show only
        // the not-available label, never the contest one.
        WereWolfResponse.onWerewolfMemberGrabRole(0, "{\"_duration\":10,\"_list\":["
                + "{\"role_type\":3,\"gold\":20,\"cnt\":2},{\"role_type\":4,\"gold\":20,\"cnt\":2}]}");
        shadowOf(Looper.getMainLooper()).idle();

        View root = ui.getWindow().getDecorView();
        assertTrue("a role out of stock is offered", shown(root, ui.getString(R.string.werewolf_contest)) == null);
        assertTrue(shown(root, ui.getString(R.string.werewolf_contest_not_avail)) != null);
    }
}
