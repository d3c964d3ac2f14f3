/*
 * Plays a draw-guess round between the signed-in user 31 and player 32 by feeding
 * ValbeVoResponse's join, choice and question handlers directly, and builds the game screen from
 * the intent the entry screen starts. foxDraws leaves player 32 drawing; the tests then either
 * hand the next round to the user or tap views through Finger, and read any sent answer back from
 * RecordingPpcpClient. After each handler call or tap, settle advances the main looper by a second
 * so delayed UI work runs before the checks. The exit prompt is recognised by its fragment tag,
 * and a seat's card by the type of the newest dialog.
 */
package valbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import api.cpp.response.ValbeVoResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import valbevo.widget.MemberInfoDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Draw-guess in play: a guesser answers and the drawer gets the tool bar, the drawer sees the countdown, the danmaku icon switches the danmaku and leaves the round, only back asks to leave, and a player's seat shows an avatar a finger can touch with the points under it, and a touch on it opens that player's card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h640dp", shadows = RecordingPpcpClient.class) // a phone's height: the canvas, chat and buttons leave the seats no room in the default 470
public class GameFragmentTest {

    @After
    public void tearDown() {
        // Ends each test with a successful exit reply, the counterpart of the join reply that
        // foxDraws feeds.
        ValbeVoResponse.onExitValbeVo(0, "");
    }

    private static Rect bounds(View view) {
        // getLocationInWindow fills in x, then y; a 40 by 40 view at (10, 20) yields the rectangle
        // (10, 20, 50, 60).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void settle() {
        // 100 idle steps of 10 ms advance the looper clock by one second in all, running posted
        // and delayed tasks as they come due.
        for (int t = 0; t < 100; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The user (31) and the fox (32) sit in a draw-guess room, and the fox's round begins: the fox chooses a word and draws it. */
    private static ValbeVoUI foxDraws() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(31);
        // After the join reply, the game screen is built from the intent the entry screen started.
        ValbeVoEntryUI entry = Robolectric.buildActivity(ValbeVoEntryUI.class).setup().get();
        // Room 4002 with user 31 as master; both members are in play, in seats 1 and 2.
        ValbeVoResponse.onJoinValbeVo(0, "{\"_roomID\":4002,\"_masterID\":31,\"_gameVersion\":1,\"_list\":["
                + "{\"member_id\":31,\"member_name\":\"host\",\"seat_num\":1,\"play_state\":1},"
                + "{\"member_id\":32,\"member_name\":\"fox\",\"seat_num\":2,\"play_state\":1}]}");
        ValbeVoUI ui = Robolectric.buildActivity(ValbeVoUI.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // Player 32 gets a 15-second choice phase and then the word with 60 seconds to draw;
        // settling after each step lets the screen switch phases.
        ValbeVoResponse.onValbeVoMemberStartChoice(0, "{\"_userID\":32,\"_duration\":15,\"_durationAll\":15,\"_gold\":0,\"_list\":[]}");
        settle();
        ValbeVoResponse.onValbeVoMemberQuestion(0, "{\"_userID\":32,\"_duration\":60,\"_question\":\"apple\",\"_description\":\"fruit\"}");
        settle();
        return ui;
    }

    /** The answer button opens the answer bar; a typed word and Send send it. */
    private static void answer(ValbeVoUI ui, String word) {
        // The tap shows the input, and settling lets it appear before the text is set.
        Finger.tap(ui.findViewById(R.id.draw_guess_answer_question));
        settle();
        ((EditText) ui.findViewById(R.id.draw_guess_answer_question_input)).setText(word);
        Finger.tap(ui.findViewById(R.id.draw_guess_answer_question_input_btn));
        settle();
    }

    private static boolean asksToLeave(ValbeVoUI ui) {
        // The exit prompt is the fragment tagged alert_exit_draw_guess; no other dialog counts.
        return ui.getSupportFragmentManager().findFragmentByTag("alert_exit_draw_guess") != null;
    }

    @Test
    public void aGuesserAnswersAndTheDrawerGetsTheToolBar() throws Exception {
        ValbeVoUI ui = foxDraws();
        assertTrue("the guesser has no answer button", ui.findViewById(R.id.draw_guess_answer_question).isShown());
        assertFalse("the guesser has the drawer's tool bar", ui.findViewById(R.id.draw_guess_draw_tool_bar).isShown());
        answer(ui, "pear");
        // The typed word must be sent as the _word field of the valbeVoAnswer request.
        assertEquals("pear", RecordingPpcpClient.last("valbeVoAnswer").getString("_word"));

        // the user's own round
        ValbeVoResponse.onValbeVoMemberStartChoice(0, "{\"_userID\":31,\"_duration\":15,\"_durationAll\":15,\"_gold\":0,\"_list\":[]}");
        settle();
        ValbeVoResponse.onValbeVoMemberQuestion(0, "{\"_userID\":31,\"_duration\":60,\"_question\":\"cat\",\"_description\":\"animal\"}");
        settle();
        // With user 31 drawing, the tool bar and the answer button must swap visibility.
        assertTrue("the drawer has no tool bar", ui.findViewById(R.id.draw_guess_draw_tool_bar).isShown());
        assertFalse("the drawer can answer", ui.findViewById(R.id.draw_guess_answer_question).isShown());
    }

    @Test
    public void theDrawerSeesTheCountdown() throws Exception {
        ValbeVoUI ui = foxDraws();
        ValbeVoResponse.onValbeVoMemberStartChoice(0, "{\"_userID\":31,\"_duration\":15,\"_durationAll\":15,\"_gold\":0,\"_list\":[]}");
        settle();
        ValbeVoResponse.onValbeVoMemberQuestion(0, "{\"_userID\":31,\"_duration\":60,\"_question\":\"cat\",\"_description\":\"animal\"}");
        settle();
        assertTrue("the drawer sees no countdown", ui.findViewById(R.id.draw_guess_title_timer).isShown());
    }

    @Test
    public void theDanmakuIconSwitchesTheDanmakuAndLeavesTheRound() throws Exception {
        ValbeVoUI ui = foxDraws();
        View icon = ui.findViewById(R.id.chat_room_main_danmaku);
        Finger.tap(icon);
        settle();
        // The first tap must turn the temporary danmaku off and mark the icon activated, while the
        // round's countdown keeps showing.
        assertFalse("the icon left the danmaku on", DanmakuPlugin.isDanmakuTempOpen());
        assertTrue("the icon does not show the danmaku off", icon.isActivated());
        assertTrue("the icon stopped the countdown", ui.findViewById(R.id.draw_guess_title_timer).isShown());
        Finger.tap(icon);
        settle();
        // A second tap must restore both the danmaku and the icon.
        assertTrue("the icon left the danmaku off", DanmakuPlugin.isDanmakuTempOpen());
        assertFalse(icon.isActivated());
    }

    @Test
    public void onlyBackAsksToLeave() throws Exception {
        ValbeVoUI ui = foxDraws();
        assertFalse("a new phase asked to leave", asksToLeave(ui));
        answer(ui, "pear");
        // Sending an answer must also close the answer bar.
        assertFalse("the answer bar stays open after an answer", ui.findViewById(R.id.draw_guess_answer_question_inputbox).isShown());
        assertFalse("an answer asked to leave", asksToLeave(ui));
        // Back is sent as a down event followed by an up event, the way a real key press arrives.
        ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue("back did not ask to leave", asksToLeave(ui));
    }

    @Test
    public void aTouchOnAPlayersSeatOpensTheirCard() throws Exception {
        ValbeVoUI ui = foxDraws();

        ViewGroup seats = ui.findViewById(R.id.draw_guess_game_member_list);
        // The second seat in the list; its avatar must be at least 40 dp each way, which is 80 px
        // at density 2.
        View seat = seats.getChildAt(1);
        View avatar = seat.findViewById(R.id.draw_guess_seat_avatar);
        float dp = ui.getResources().getDisplayMetrics().density;
        assertTrue("the avatar is too small for a finger", avatar.getWidth() >= 40 * dp && avatar.getHeight() >= 40 * dp);
        // Both rectangles are in window coordinates, so the overlap check holds across the seat's
        // nested layouts.
        assertFalse("the points lie over the avatar", Rect.intersects(bounds(avatar), bounds(seat.findViewById(R.id.draw_guess_point))));
        Finger.tap(avatar);
        // The tap must leave a MemberInfoDialog showing as the newest dialog.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue("the seat's touch opened no card", card instanceof MemberInfoDialog && card.isShowing());
    }
}
