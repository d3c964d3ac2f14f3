/*
 * Robolectric tests drive the draw-guess entry and game screens by feeding join and ready replies
 * straight into ValbeVoResponse. The entry screen starts the game screen, and the game screen is
 * then built from the intent the entry started. The main looper is idled before views are read, so
 * posted work has run. The first test compares window rectangles of name and ready-mark views. The
 * second swaps in IdleVoicePpcp to record the ready requests that taps on the game's button send,
 * and checks how the button and seat follow the server's ready reply.
 */
package valbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.cpp.response.ValbeVoResponse;
import booter.ppcp.PpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import valbevo.manager.ValbeVoManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Draw-guess's ready seats after a join: each player's seat shows their name, and a ready player's mark, apart;
 * a guesser's Ready takes their seat's ready and a second touch cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReadyFragmentTest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // User 31 is the signed-in user: in the first test the join names 31 the master ("host"),
        // in the second 31 is "owl" in seat 2 under master 32, so a guesser.
        MasterManager.getMaster().setUserId(31);
    }

    /** The native client as a server with the voice engine idle: each request is kept, none answered. */
    @Implements(PpcpClient.class)
    public static class IdleVoicePpcp {
        /**
         * Static, so requests pile up for as long as the class is loaded; the assertions only
         * check that an expected request is among them.
         */
        static final List<String> asked = new CopyOnWriteArrayList<>();

        @Implementation
        protected static String request(String name, String json) {
            asked.add(name + " " + json);
            // Only isVoiceStateIdle gets "true"; every other request, the ready requests included,
            // gets an empty string and so no answer.
            return "isVoiceStateIdle".equals(name) ? "true" : "";
        }
    }

    @After
    public void tearDown() {
        // An exit reply with code 0 takes the client out of the game, so no join from one test is
        // still in force when the next starts.
        ValbeVoResponse.onExitValbeVo(0, "");
    }

    /**
     * Depth-first search for the first TextView whose text matches and that isShown, meaning it
     * and every ancestor are visible and it is attached; returns null when none matches.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Window coordinates let views under different parents be compared; a view at (10, 20) sized
     * 100 by 30 gives Rect(10, 20, 110, 50).
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theSeatsShowEachPlayersNameAndReadyMarkApart() {
        ValbeVoEntryUI entry = Robolectric.buildActivity(ValbeVoEntryUI.class).setup().get();
        // fox has play_state 1 and is the seat whose ready mark must be visible; host and elk have
        // 0.
        ValbeVoResponse.onJoinValbeVo(0, "{\"_roomID\":4001,\"_masterID\":31,\"_gameVersion\":1,\"_list\":["
                + "{\"member_id\":31,\"member_name\":\"host\",\"seat_num\":1,\"play_state\":0},"
                + "{\"member_id\":32,\"member_name\":\"fox\",\"seat_num\":2,\"play_state\":1},"
                + "{\"member_id\":33,\"member_name\":\"elk\",\"seat_num\":3,\"play_state\":0}]}");
        // The entry has to exist before the join reply, because the reply makes it start
        // ValbeVoUI, and that started intent builds the game screen.
        ValbeVoUI ui = Robolectric.buildActivity(ValbeVoUI.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = ui.getWindow().getDecorView();
        View fox = shown(root, "fox");
        View elk = shown(root, "elk");
        assertNotNull("a seated player's name doesn't show", fox);
        assertNotNull(elk);
        // Rect.intersects uses strict comparisons, so two rectangles that only share an edge still
        // count as apart.
        assertFalse("two seats' names lie over each other", Rect.intersects(bounds(fox), bounds(elk)));
        // The mark is looked up under the name's parent, so it belongs to the same seat as the
        // name.
        View ready = ((View) fox.getParent()).findViewById(R.id.draw_guess_ready_text);
        assertEquals(View.VISIBLE, ready.getVisibility());
        assertFalse("the ready mark lies over the name", Rect.intersects(bounds(ready), bounds(fox)));
    }

    @Test
    @Config(shadows = IdleVoicePpcp.class)
    public void aGuessersReadyTakesTheSeatsReadyAndASecondTouchCancelsIt() throws Exception {
        ValbeVoEntryUI entry = Robolectric.buildActivity(ValbeVoEntryUI.class).setup().get();
        ValbeVoManager.joinGameInternal(entry, 0, false); // the quick-join tile's call
        // the server answers before the main thread has run what the join posted
        ValbeVoResponse.onJoinValbeVo(0, "{\"_roomID\":4001,\"_masterID\":32,\"_gameVersion\":1,\"_list\":["
                + "{\"member_id\":32,\"member_name\":\"fox\",\"seat_num\":1,\"play_state\":0},"
                + "{\"member_id\":31,\"member_name\":\"owl\",\"seat_num\":2,\"play_state\":0}]}");
        // Running the join's posted work only after the reply checks that the late work doesn't
        // leave the waiting dialog up.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the entry's waiting dialog stays after the join", ShadowDialog.getLatestDialog().isShowing());
        ValbeVoUI ui = Robolectric.buildActivity(ValbeVoUI.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = ui.findViewById(R.id.draw_guess_ready_and_start);
        // Before any ready, the guesser's button reads draw_guess_ready.
        assertEquals(ui.getString(R.string.draw_guess_ready), button.getText().toString());

        Finger.tap(button);
        // The request is matched as an exact string, so the JSON key order and spacing the client
        // writes must stay as shown.
        assertTrue(IdleVoicePpcp.asked.contains("valbeVoGameReady {\"_opType\":1}"));
        // The mark and the button's cancel text are checked only after this broadcast for member
        // 31, so the tap by itself isn't expected to change either.
        ValbeVoResponse.onValbeVoMemberGameReady(0, "{\"_opType\":1,\"_memberID\":31}");
        shadowOf(Looper.getMainLooper()).idle();
        View mark = ((View) shown(ui.getWindow().getDecorView(), "owl").getParent()).findViewById(R.id.draw_guess_ready_text);
        assertEquals("the seat doesn't show ready", View.VISIBLE, mark.getVisibility());
        assertEquals(ui.getString(R.string.draw_guess_cancel), button.getText().toString());

        Finger.tap(button);
        // With the seat ready, the same button now sends _opType 0 to cancel.
        assertTrue(IdleVoicePpcp.asked.contains("valbeVoGameReady {\"_opType\":0}"));
    }
}
