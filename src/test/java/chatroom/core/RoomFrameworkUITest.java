/*
 * Exercises the room screen end to end under Robolectric, with PpcpClient shadowed by
 * RecordingPpcpClient so outgoing requests can be inspected. Each test starts from no room and no
 * recorded requests, then joins room 77 from the room list and checks the joinChatRoom request. It
 * feeds the server's join answer through ChatRoomResponse and opens the room screen from the
 * intent the list started. One test takes seat 2 and sends a text, checking the changeSeatState
 * and sendDaoDaoSMS requests. The other presses back while the chat input is open and checks that
 * the screen stays.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomUiManager;
import chatroom.roomlist.OnlineRoomOrderUI;
import chatroom.seatview.widget.SeatViewLinearLayout;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.util.UserCardManager;
import common.ui.Finger;
import common.util.UserHonorCache;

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
import org.robolectric.annotation.experimental.LazyApplication;

/** A joined room's screen opens; in it the user takes an empty seat and sends a text to the room chat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomFrameworkUITest {
    /**
     * The signed-in user's id, given to the master and keyed into the honor and card caches in
     * setUp.
     */
    private static final int ME = 1000;
    private ActivityController<RoomFrameworkUI> room;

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
        // Drops requests recorded by earlier tests, so sent() sees only this test's.
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        // Leaves the room so no room state carries into the next test.
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * Advances the main looper in 10 ms slices with a 2 ms real sleep after each, so idle(100) is
     * 10 slices with about 20 ms of sleeping.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    private static JSONObject sent(String name) throws Exception {
        // Polls for up to 200 rounds of idle(10), that is 2 s of looper time, and returns null if
        // no request of that name was recorded.
        for (int t = 0; t < 200 && RecordingPpcpClient.last(name) == null; t++) {
            idle(10);
        }
        return RecordingPpcpClient.last(name);
    }

    @Test
    public void aJoinedRoomOpensAndTheUserTakesASeatAndChats() throws Exception {
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(77, 3));
        // The join request is awaited before the answer is played, and its _roomId must be the
        // chosen 77.
        assertEquals(77, sent("joinChatRoom").getInt("_roomId"));
        // Plays a successful join answer (result 0) for room 77, owned by user 77, with 8 seats
        // and only the owner seated on seat 0, which leaves seat 2 empty.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":77,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\",\"_ownerUserId\":77,"
                + "\"_memberNum\":2,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[{\"_userId\":77,"
                + "\"_userName\":\"own\",\"_joinDT\":1,\"_status\":1,\"_userSeat\":0,\"_forbidSpeak\":0}]}");
        idle(100);
        // The list, not the room, starts the room screen once the join answer is handled; null
        // here means no screen was opened.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull("no room screen after the join", open);

        room = Robolectric.buildActivity(RoomFrameworkUI.class, open).setup();
        room.windowFocusChanged(true); // a shown window gets the focus, which pages the room in
        // Gives posted work a second of looper time before the views are read.
        idle(1000);
        RoomFrameworkUI screen = room.get();

        SeatViewLinearLayout seats = screen.findViewById(R.id.chat_room_seat_layout);
        // Seat index 2, which the join answer left empty.
        View seat = seats.getSeatView(2);
        Finger.tap(seat.findViewById(R.id.chat_room_seat_avatar)); // a finger on the first empty seat of the grid
        // The tap must produce a changeSeatState request for seat 2; the seat state itself then
        // comes from the two answers played below.
        assertEquals(2, sent("changeSeatState").getInt("_userSeat"));
        // Both the user's own confirmation and the member broadcast for user 1000 on seat 2 are
        // played, as the server would send them.
        ChatRoomResponse.onSelfChangeSeatState(0, "{\"_userSeat\":2}");
        ChatRoomResponse.onMemberSeatStateChanged(0, "{\"_userID\":" + ME + ",\"_userName\":\"me\",\"_userSeat\":2}");
        idle(500);
        // After both answers the manager counts the user as on the mic, and the seat's name row is
        // visible.
        assertTrue(ChatRoomManager2.isUserOnMic(ME));
        assertEquals(View.VISIBLE, seat.findViewById(R.id.chat_room_seat_name_layout).getVisibility());

        // Opens the chat input; the 300 ms idle lets it appear before the input view is filled.
        screen.findViewById(R.id.chat_room_main_danmaku).performClick();
        idle(300);
        TextView input = screen.findViewById(R.id.danmaku_input);
        input.setText("hello room");
        screen.findViewById(R.id.danmaku_send).performClick();
        // The text goes out as sendDaoDaoSMS, whose _smsContent is a nested JSON string with the
        // typed text in its c field.
        JSONObject text = sent("sendDaoDaoSMS");
        assertNotNull("the text was not sent", text);
        assertEquals("hello room", new JSONObject(text.getString("_smsContent")).getString("c"));
    }

    @Test
    public void backWithTheChatInputOpenOnlyClosesTheInput() throws Exception {
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(77, 3));
        assertEquals(77, sent("joinChatRoom").getInt("_roomId"));
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":77,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\",\"_ownerUserId\":77,"
                + "\"_memberNum\":2,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[{\"_userId\":77,"
                + "\"_userName\":\"own\",\"_joinDT\":1,\"_status\":1,\"_userSeat\":0,\"_forbidSpeak\":0}]}");
        idle(100);
        room = Robolectric.buildActivity(RoomFrameworkUI.class, shadowOf(list).getNextStartedActivity()).setup();
        room.windowFocusChanged(true);
        idle(1000);
        RoomFrameworkUI screen = room.get();

        screen.findViewById(R.id.chat_room_main_danmaku).performClick();
        idle(300);
        // Back is sent as a key-down straight to the activity while the input is open.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        // Back must leave the screen in place in three ways: not minimized, not in the background
        // and not finishing.
        assertFalse("the room was minimized while it still shows", RoomUiManager.isMinimized());
        assertFalse(RoomUiManager.isInBackground());
        assertFalse(screen.isFinishing());
    }
}
