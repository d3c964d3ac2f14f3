/*
 * Drives the room owner's tools by taps on the room screen under Robolectric. PpcpClient is
 * shadowed by SentRequests, which records each request in RecordingPpcpClient's lists and still
 * sends it through the client's own code. open() joins a room from the list, waits until the
 * current room is valid, then opens and focuses the room screen. The owner tests join room 1000,
 * the user's own id, and the member test joins room 77. Members are seated with
 * ShadowPPCPJNIInterface.seat, dialogs are reached with tapAndGetDialog and find, and each test
 * checks both the recorded request and what the views show afterwards.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.PpcpClient;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.OnlineRoomOrderUI;
import chatroom.seatview.widget.SeatViewLinearLayout;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import com.obdefen.manger.ShadowPPCPJNIInterface;

import java.time.Duration;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The owner's own room, by touch: its entry limit set to a password, a seated member forbidden and freed, the time limit,
 * the dice; and a forbidden member's ask to be freed, and its withdrawal. The server stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RoomOwnerToolsTest.SentRequests.class)
public class RoomOwnerToolsTest {
    /**
     * The signed-in user's id; open(ME) joins the room with that same id.
     */
    private static final int ME = 1000;
    private ActivityController<RoomFrameworkUI> room;
    /**
     * The room screen set by open(); null until a test calls it.
     */
    private RoomFrameworkUI screen;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        // Clears requests left by earlier tests; SentRequests writes to these same lists.
        RecordingPpcpClient.clear();
    }

    /** Joins this room from a list and opens its screen, the server stand-in answering. */
    private void open(int roomId) throws Exception {
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(roomId, 3)); // the server stand-in answers
        // Waits up to 50 rounds of 100 ms for the join answer to make the current room valid,
        // ending early once it does; the screen is opened either way.
        for (int i = 0; i < 50 && !ChatRoomManager2.getCurrentRoom().isValid(); i++) {
            idle(100);
        }
        Intent open = shadowOf(list).getNextStartedActivity();
        room = Robolectric.buildActivity(RoomFrameworkUI.class, open).setup();
        room.windowFocusChanged(true); // a shown window gets the focus, which pages the room in
        // A second of looper time for the screen's posted work before the tests touch it.
        idle(1000);
        screen = room.get();
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * Looper time in 10 ms slices with a 2 ms real sleep after each; idle(1000) is 100 slices.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given string;
     * contentEquals compares against any CharSequence, styled text included. Returns null if
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The loop runs only for a ViewGroup; a leaf that did not match falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The dialog returned is the latest one Robolectric saw shown, and it must still be showing
     * after 500 ms of looper time.
     */
    private static Dialog tapAndGetDialog(View view) throws Exception {
        Finger.tap(view);
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void theEntryLimitsPasswordRowAsksForThePasswordWhoseOkLocksTheRoom() throws Exception {
        // Room 1000, the user's own, so the tools dialog offers the owner's rows.
        open(ME);
        Dialog tools = tapAndGetDialog(screen.findViewById(R.id.chat_room_main_more_tools));
        // Rows in the tools dialog are found by their label text, so the label must be shown on
        // screen.
        Dialog limit = tapAndGetDialog(find(tools.getWindow().getDecorView(), screen.getString(R.string.chat_room_tools_limit)));
        Dialog password = tapAndGetDialog(limit.findViewById(R.id.rl_limit_pwd));
        // Opening the password dialog must dismiss the limit dialog.
        assertFalse("the limit dialog stays over the password", limit.isShowing());
        ((TextView) password.findViewById(R.id.chat_room_lock_edit)).setText("1234");
        Finger.tap(password.findViewById(R.id.chat_room_lock_ok));
        // Read right after the tap with no idling, so the OK tap must send the request
        // synchronously.
        JSONObject sent = RecordingPpcpClient.last("setEnterLimit");
        assertNotNull("the touch on OK set no limit", sent);
        assertEquals(1, sent.getInt("_limitType"));
        assertFalse(password.isShowing());
        // Once the password dialog closes, the latest dialog is the one waiting for the server,
        // and the answer must close it within a second of looper time.
        Dialog waiting = ShadowDialog.getLatestDialog();
        idle(1000);
        assertFalse("the server's answer did not close the waiting", waiting.isShowing());
        TextView limitShown = screen.findViewById(R.id.tvEnterLimit);
        assertTrue(limitShown.isShown());
        // The room screen then shows the password limit label in tvEnterLimit.
        assertEquals(screen.getString(R.string.room_enter_limit_password), limitShown.getText().toString());
    }

    /**
     * The view with this id inside the seat at this index of the seat grid.
     */
    private View seat(int index, int id) {
        return ((SeatViewLinearLayout) screen.findViewById(R.id.chat_room_seat_layout)).getSeatView(index).findViewById(id);
    }

    @Test
    public void aSeatedMembersForbidButtonForbidsThemAndLiftsIt() throws Exception {
        open(ME);
        // Seats member 78, named Mia, on seat 2 through the JNI shadow.
        ShadowPPCPJNIInterface.seat(78, "Mia", 2);
        idle(500);
        View forbid = seat(2, R.id.chat_room_seat_forbid_btn);
        // The first tap forbids the member and the button's selected state marks it; the second
        // tap must clear it.
        Finger.tap(forbid);
        idle(500);
        assertTrue("the forbidden member's seat isn't marked", forbid.isSelected());
        Finger.tap(forbid);
        idle(500);
        assertFalse("the freed member's seat stays marked", forbid.isSelected());
    }

    @Test
    public void aForbiddenMembersTouchAsksToBeFreedAndASecondWithdrawsTheAskAsTheirSeatShows() throws Exception {
        // Room 77 is owned by user 77, so here the user joins as a plain member.
        open(77);
        ShadowPPCPJNIInterface.seat(ME, "Me", 2);
        idle(500);
        // Forbids user 1000, with 77 as the managing user, before the taps below.
        ChatRoomResponse.onForbidSpeak(0, "{\"_userID\":" + ME + ",\"_opType\":1,\"_speakState\":1,\"_managerID\":77}"); // as the server
        idle(500);
        ImageView button = (ImageView) seat(2, R.id.chat_room_seat_forbid_btn);
        Finger.tap(button);
        idle(500);
        assertNotNull("the touch asked nothing", RecordingPpcpClient.last("applyCancelForbid"));
        // The seat's image is checked by the drawable resource it was created from.
        assertEquals("the seat doesn't show the ask", R.drawable.chat_room_seat_apply_cancel_forbid_btn, shadowOf(button.getDrawable()).getCreatedFromResId());
        Finger.tap(button);
        idle(500);
        // The second tap must send the withdrawal request and put back the plain forbid image.
        assertNotNull("the second touch withdrew nothing", RecordingPpcpClient.last("unApplyCancelForbidSpeak"));
        assertEquals("the seat still shows the ask", R.drawable.chat_room_seat_forbid_btn, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTimeLimitIsSetByItsRowOf60WhichTheSeatsShowAndEndedByItsClose() throws Exception {
        open(ME);
        Dialog limit = openTimeLimit();
        // The row's label is the unit string formatted with 60.
        Finger.tap(find(limit.getWindow().getDecorView(), screen.getString(R.string.chat_room_set_time_limit_unit, 60)));
        idle(1000);
        JSONObject sent = RecordingPpcpClient.last("setTimeLimitSpeakState");
        assertNotNull("the touch on 60 set no limit", sent);
        // _duration carries the chosen 60.
        assertEquals(60, sent.getInt("_duration"));
        // Seat 3 is empty; its forbid button being shown and selected is how the seats show the
        // limit.
        View emptySeat = seat(3, R.id.chat_room_seat_forbid_btn);
        assertTrue("the seats don't show the limit", emptySeat != null && emptySeat.isShown() && emptySeat.isSelected());

        Thread.sleep(1300); // the dialog opens at most once in 1.2 s
        // Reopens the time limit dialog through the tools dialog and taps its close button.
        Finger.tap(openTimeLimit().findViewById(R.id.chat_room_time_limit_close));
        idle(1000);
        // The last setTimeLimitSpeakState request must now carry _opType 0, and the empty seat's
        // button must be hidden again.
        assertEquals("close didn't end the limit", 0, RecordingPpcpClient.last("setTimeLimitSpeakState").getInt("_opType"));
        assertFalse("the seats still show the limit", emptySeat.isShown());
    }

    /**
     * Opens the tools dialog, then its time limit row; each step waits through tapAndGetDialog.
     */
    private Dialog openTimeLimit() throws Exception {
        Dialog tools = tapAndGetDialog(screen.findViewById(R.id.chat_room_main_more_tools));
        return tapAndGetDialog(find(tools.getWindow().getDecorView(), screen.getString(R.string.chat_room_time_limit_speak)));
    }

    @Test
    public void startDiceThrowsEachSeatedMembersDiceWhichShowOnTheSeats() throws Exception {
        open(ME);
        ShadowPPCPJNIInterface.seat(ME, "Me", 1); // the owner's seat
        ShadowPPCPJNIInterface.seat(78, "Mia", 2);
        idle(500);
        Dialog tools = tapAndGetDialog(screen.findViewById(R.id.chat_room_main_more_tools));
        Finger.tap(find(tools.getWindow().getDecorView(), screen.getString(R.string.chat_room_tools_start_dice)));
        // After one second the member's dice animation is shown; after five more seconds the
        // results show on seat 2 and in the owner's own result view.
        idle(1000);
        assertTrue("the member's dice don't roll", seat(2, R.id.chat_room_seat_dice_anim).isShown());
        idle(5000);
        assertTrue("the member's dice don't show", seat(2, R.id.chat_room_seat_dice_result).isShown());
        assertTrue("the owner's dice don't show", screen.findViewById(R.id.chat_room_owner_dice_result).isShown());
    }

    @Test
    public void theOpenToolsSpeakOrderItemShowsTheServersQueueCount() throws Exception {
        open(ME);
        ShadowPPCPJNIInterface.seat(ME, "Me", 1);
        // Seats users 72 to 79 on seats 2 to 9; for example, seat 5 gets user 75, named M5.
        for (int seat = 2; seat <= 9; seat++) {
            ShadowPPCPJNIInterface.seat(70 + seat, "M" + seat, seat); // 9 seated: the tools offer the order
        }
        idle(500);
        Dialog tools = tapAndGetDialog(screen.findViewById(R.id.chat_room_main_more_tools));
        // The queue count arrives while the tools dialog is already open, so the open dialog's
        // item must update to show 5.
        ChatRoomResponse.onSelfQuerySpeakOrderListSize(0, "{\"_count\":5}");
        idle(500);
        assertNotNull("the order item doesn't show 5", find(tools.getWindow().getDecorView(), screen.getString(R.string.chat_room_speak_order_manage_number, 5)));
    }

    /** Keeps each request as RecordingPpcpClient does, and hands it on to the client, whose server is the stand-in. */
    @Implements(PpcpClient.class)
    public static class SentRequests {
        /**
         * Records the name and the parsed params, an empty string becoming an empty object, then
         * calls the client's own static request through the Client reflector and returns its
         * answer.
         */
        @Implementation
        protected static String request(String name, String json) throws Exception {
            // Both lists are added to under one lock, so a name and its params stay at the same
            // index.
            synchronized (RecordingPpcpClient.class) {
                RecordingPpcpClient.names.add(name);
                RecordingPpcpClient.params.add(json.isEmpty() ? new JSONObject() : new JSONObject(json));
            }
            // The @Direct call runs PpcpClient's own request, not this shadow, so the request
            // still reaches the client.
            return reflector(Client.class).request(name, json);
        }
    }

    @ForType(PpcpClient.class)
    interface Client {
        @Static
        @Direct
        String request(String name, String json);
    }
}
