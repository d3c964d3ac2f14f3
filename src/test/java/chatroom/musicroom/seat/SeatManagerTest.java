/*
 * Feeds seat replies from ChatRoomResponse into the room's SeatManager and checks its seats,
 * locks, free-seat search and cooldown, and which changeSeatState requests RecordingPpcpClient
 * recorded. setUp joins the user's own room (id 1000, eight seats, nobody listed), resets the seat
 * manager, clears recorded requests and registers a main-looper handler for one message id.
 * seated() feeds one member seat-state reply, which is how each test moves users between seats.
 */
package chatroom.musicroom.seat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.seatlock.SeatLock;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Mic seats: asking for one, being seated or leaving, free seats and locks, and refusals. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class SeatManagerTest {
    private static final int ME = 1000;
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the original message after handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    /**
     * Fetched after the join reply in setUp and reset there, so each test starts with no one
     * seated.
     */
    private SeatManager seats;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        MasterManager.getMaster().setUserId(ME);
        // The user's own room, with its owner on seat 1.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":" + ME + ",\"_forbidTimeout\":0,\"_chatRoomName\":\"mine\","
                + "\"_ownerUserId\":" + ME + ",\"_memberNum\":1,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        seats = ChatRoomManager.getSeatManager();
        seats.reset();
        RecordingPpcpClient.clear();
        // Only messages with this id reach the handler; the lock test reads them from received.
        MessageProxy.register(40120071, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(40120071, handler);
    }

    /**
     * Builds a member seat-state reply putting userId on seat; the name sent is always "u".
     */
    private static void seated(int userId, int seat) {
        ChatRoomResponse.onMemberSeatStateChanged(0, "{\"_userID\":" + userId + ",\"_userName\":\"u\",\"_userSeat\":" + seat + "}");
    }

    @Test
    public void oneSeatRequestAtATimeUntilTheServerSeatsMe() throws Exception {
        // The first request carries a password; the second, sent while the first is still
        // unanswered, is expected to be dropped, so only one request is recorded.
        ChatRoomManager.getInstance().requestUpSeat(3, "pw");
        ChatRoomManager.getInstance().requestUpSeat(4, null);
        assertEquals(1, RecordingPpcpClient.names.size());
        JSONObject sent = RecordingPpcpClient.last("changeSeatState");
        assertEquals(3, sent.getInt("_userSeat"));
        assertEquals("pw", sent.getString("_password"));

        // Once the server seats the user on 3, the next request may go out, here for seat 0 with
        // no password.
        seated(ME, 3);
        assertEquals(ME, seats.getSeat(3).getUserId());
        ChatRoomManager.getInstance().requestUpSeat(0, null);
        assertEquals(0, RecordingPpcpClient.last("changeSeatState").getInt("_userSeat"));
        assertTrue("no password is sent when there is none", !RecordingPpcpClient.last("changeSeatState").has("_password"));
    }

    @Test
    public void leavingASeatFreesItAndMakesMeWaitBeforeSittingAgain() {
        seated(ME, 2);
        seated(22, 3);
        // Seats 2 and 3 are taken and 4 is the seat expected as free; no cooldown runs before the
        // user has left a seat.
        assertEquals(4, seats.findFreeSeat());
        assertEquals(0, seats.getCooldownRemaining());

        // A seat of 0 for the user frees seat 2, so 2 comes back as free ahead of 4, and a
        // cooldown of 3 starts.
        seated(ME, 0);
        assertEquals(3, seats.getCooldownRemaining());
        assertEquals(2, seats.findFreeSeat());
    }

    @Test
    public void anotherMemberTakingASeatLeavesTheOwnerOnSeat0() {
        // Joins again with the user listed on seat 0 in the member map.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":" + ME + ",\"_forbidTimeout\":0,\"_chatRoomName\":\"mine\","
                + "\"_ownerUserId\":" + ME + ",\"_memberNum\":1,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":"
                + "[{\"_userId\":" + ME + ",\"_userName\":\"me\",\"_joinDT\":0,\"_status\":1,\"_userSeat\":0,\"_forbidSpeak\":0}]}");
        assertEquals(ME, seats.getSeat(0).getUserId());

        seated(22, 3);
        assertEquals(22, seats.getSeat(3).getUserId());
        // A second member's seating must not clear seat 0, so its seat object must still be there.
        assertNotNull("the owner lost seat 0 when someone else sat down", seats.getSeat(0));
        assertEquals(ME, seats.getSeat(0).getUserId());
    }

    @Test
    public void lockedSeatsAreNotFreeAndAWrongPasswordIsForgotten() {
        // The lp value is itself a JSON string, escaped twice in the Java literal; lt 1 on seat 2
        // carries password "12" and lt 2 locks seat 3.
        ChatRoomResponse.onMemberLockSeat(0, "{\"_list\":[{\"lt\":1,\"sn\":2,\"lp\":\"{\\\"passwd\\\":\\\"12\\\"}\"},"
                + "{\"lt\":2,\"sn\":3}]}");
        SeatLock lock = seats.getLock(2);
        assertEquals(SeatLock.SeatLockType.USE_PASSWORD, lock.getType());
        assertEquals("12", lock.getValue());
        assertNotNull(seats.getLock(3));
        // Locked seats 2 and 3 are skipped, so 4 is the free seat.
        assertEquals(4, seats.findFreeSeat());

        // A seat change refused with a non-zero result for seat 2 is expected to clear the
        // password kept on that seat's lock and to pass the result on as arg1 of the message
        // delivered after idling.
        ChatRoomResponse.onSelfChangeSeatState(1100051, "{\"_userSeat\":2}");
        assertNull(lock.getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1100051, received.get(0).arg1);

        // lt 0 on seat 3 removes its lock, so 3 is found free again, ahead of 4.
        ChatRoomResponse.onMemberLockSeat(0, "{\"_list\":[{\"lt\":0,\"sn\":3}]}");
        assertNull("an opened seat has no lock", seats.getLock(3));
        assertEquals(3, seats.findFreeSeat());
    }
}
