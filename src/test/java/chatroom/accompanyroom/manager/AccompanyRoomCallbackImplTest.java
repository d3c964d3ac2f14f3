/*
 * Passes raw JSON replies to ChatRoomResponse's static handlers and checks two things: the state
 * left in AccompanyRoomManager, RoomUiManager and ChatRoomManager2, and the messages broadcast
 * through MessageProxy. setUp resets the shared manager state and registers one main-looper
 * Handler for the IDS codes. The handler copies each message into received. deliver() drains the
 * looper so posted messages arrive before they are counted. State is asserted right after each
 * handler call, while messages are asserted only after deliver(), in the order they were posted.
 * tearDown unregisters the handler so later tests' broadcasts cannot reach it.
 */
package chatroom.accompanyroom.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ChatRoomResponse;
import app.AppState;
import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The live accompany room's replies as ChatRoomResponse hands them to AccompanyRoomCallbackImpl:
 * the listener list, the magic finger (approach) progress, the room background and the couple tie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccompanyRoomCallbackImplTest {
    /**
     * The message codes every test listens for. 40120405 is not among them; it is registered only
     * inside the test that expects it, so it never shows up in the other tests' counts.
     */
    private static final int[] IDS = {40120401, 40120402, 40120403, 40120406, 40120419, 40120420, 40120421};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the dispatched Message once handleMessage
            // returns, which would clear the fields the tests read later.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        // The listener list, the approach info and the last time are static in
        // AccompanyRoomManager, so they are reset here or they would carry over from an earlier
        // test.
        AccompanyRoomManager.getGiftList().clear();
        AccompanyRoomManager.setRoomInfo(null);
        AccompanyRoomManager.setLastTime(0);
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    private List<Message> deliver() {
        // idle() runs every task due at the current instant, which includes each message posted by
        // the handlers above.
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void listenerPagesAddUpAndAReconnectStartsTheListAgain() {
        ChatRoomResponse.onMemberListenList(0, "{\"_list\":[{\"_memberID\":7,\"_order\":1},{\"_memberID\":8,\"_order\":2}]}");
        // A page without _isReconnect is appended: 2 + 1 = 3 members, and the third takes member 9
        // and seat 3 from its _order.
        ChatRoomResponse.onMemberListenList(0, "{\"_list\":[{\"_memberID\":9,\"_order\":3}]}");
        List<MemberInfo> list = AccompanyRoomManager.getGiftList();
        assertEquals(3, list.size());
        assertEquals(9, list.get(2).getUserId());
        assertEquals(3, list.get(2).getUserSeat());

        // _isReconnect 1 empties the list before adding, leaving member 5 alone. The next reply
        // has result code 3 rather than 0 and is dropped, so member 6 never appears.
        ChatRoomResponse.onMemberListenList(0, "{\"_isReconnect\":1,\"_list\":[{\"_memberID\":5,\"_order\":1}]}");
        ChatRoomResponse.onMemberListenList(3, "{\"_list\":[{\"_memberID\":6,\"_order\":2}]}");
        assertEquals(1, list.size());
        assertEquals(5, list.get(0).getUserId());

        List<Message> messages = deliver();
        // Three messages for the three accepted replies; the reconnect's message, posted last,
        // carries arg1 = 1.
        assertEquals(3, messages.size());
        assertEquals(1, messages.get(2).arg1);
    }

    @Test
    public void approachProgressIsKeptByReasonAndTheEndClearsIt() {
        ChatRoomResponse.onMemberAccompanyApproach(0,
                "{\"_reason\":0,\"_curProgress\":30,\"_curStep\":1,\"_totalProgress\":100,\"_totalStep\":3,\"_duration\":60}");
        AccompanyApproachModel info = AccompanyRoomManager.getRoomInfo();
        assertEquals(1, info.getCurStep());
        assertEquals(3, info.getTotalStep());
        // At step 1 of 3 with a 60 s duration, the approach cannot be clicked and this user is not
        // the owner.
        assertFalse(info.isCanClickApproach());
        assertFalse(AccompanyRoomManager.isOwner());

        ChatRoomResponse.onMemberAccompanyApproach(0,
                "{\"_reason\":3,\"_curProgress\":100,\"_curStep\":3,\"_totalProgress\":100,\"_totalStep\":3,\"_duration\":0}");
        // Reason 3 with step 3 of 3 makes this user the owner.
        assertTrue("the last step reached", AccompanyRoomManager.isOwner());
        // Result code 5 is not 0, so the reply is ignored and step 3 stays held.
        ChatRoomResponse.onMemberAccompanyApproach(5, "{\"_reason\":4}");
        assertEquals(3, AccompanyRoomManager.getRoomInfo().getCurStep());

        // Reason 4 with result 0 clears the approach info to null.
        ChatRoomResponse.onMemberAccompanyApproach(0, "{\"_reason\":4}");
        assertNull(AccompanyRoomManager.getRoomInfo());
        List<Message> messages = deliver();
        // The order of the three broadcasts, as posted by the accepted replies above.
        assertEquals(40120420, messages.get(0).what);
        assertEquals(40120401, messages.get(1).what);
        assertEquals(40120402, messages.get(2).what);
        assertEquals(3, messages.size());
    }

    @Test
    public void aMagicFingerStartWithNoProgressHeldStillReachesTheSeats() {
        int[] started = {40120405};
        MessageProxy.register(started, handler);
        try {
            // The room owner starts the magic finger before any approach progress was sent.
            ChatRoomResponse.onMemberAccompanyApproachTime(0, "{\"_duration\":40,\"_accompanyID\":1000}");
            List<Message> messages = deliver();
            assertEquals(1, messages.size());
            assertEquals(40120405, messages.get(0).what);
            assertEquals(40, messages.get(0).arg1);
        } finally {
            MessageProxy.unregister(started, handler);
        }
    }

    @Test
    public void anUploadedBackgroundIsCustomAndAnEmptyOneIsTheDefault() {
        // An upload by user 77 is stored as the custom URL, sets the background id to -1, and is
        // broadcast with the uploader's id in arg1.
        ChatRoomResponse.onMemberPictureFight(0, "{\"_userID\":77,\"_picUrl\":\"http://localhost/bg.jpg\"}");
        assertEquals("http://localhost/bg.jpg", RoomUiManager.getRoomCustomBgUrl());
        assertEquals(-1, ChatRoomManager2.getRoomBgId());
        assertEquals(77, deliver().get(0).arg1);

        // Emptied so the next deliver() shows only what the second reply posts.
        received.clear();
        // The same reply from this user (1000) with an empty URL returns the background id to 0
        // and posts no message.
        ChatRoomResponse.onMemberPictureFight(0, "{\"_userID\":1000,\"_picUrl\":\"\"}");
        assertEquals("", RoomUiManager.getRoomCustomBgUrl());
        assertEquals(0, ChatRoomManager2.getRoomBgId());
        assertTrue("my own change is not announced as another's", deliver().isEmpty());
    }

    @Test
    public void theCoupleTieTurnsTheGameOnOnlyInState1() {
        // State 1 turns the game on and state 2 turns it off; the room id 501 is sent in arg1.
        ChatRoomResponse.onMemberCoupleToTieTheKnotChanged(0, "{\"_roomID\":501,\"_peerID\":42,\"_state\":1}");
        assertTrue(AccompanyRoomManager.isGameEnabled());
        ChatRoomResponse.onMemberCoupleToTieTheKnotChanged(0, "{\"_roomID\":501,\"_peerID\":42,\"_state\":2}");
        assertFalse(AccompanyRoomManager.isGameEnabled());
        assertEquals(501, deliver().get(0).arg1);
    }
}
