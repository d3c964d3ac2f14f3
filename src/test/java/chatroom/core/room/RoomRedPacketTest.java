/*
 * Exercises the beckon gift a room shows as a red packet, from the server notices to the messages
 * a UI handler receives. A handler registered with MessageProxy for four message ids copies every
 * message it gets into a list. first() runs the main looper before searching that list. The first
 * test waits for the packet's countdown to run out in real time. The second sends a refused take
 * and then an accepted one, and checks that the room state and the taken notice change only after
 * the accepted one.
 */
package chatroom.core.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ChatRoomResponse;
import app.room.vote.RoomState;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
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
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The room owner's beckon gift (the red packet the room shows): put out with a countdown, grabbable
 * once it has run, and gone when this user has taken it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomRedPacketTest {
    /**
     * The message ids the handler listens for; each test picks messages out of received by their
     * what.
     */
    private static final int[] IDS = {40120298, 40120299, 40120305, 40120306};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original once
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // Room state is static, so it is cleared before and after each test to keep one test's
        // packet out of the next.
        RoomUiManager.setRoomState(null);
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        RoomUiManager.setRoomState(null);
    }

    private Message first(int what) {
        // Posted messages are only delivered when the main looper runs, so it is idled before the
        // search; null means no message with that what has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        for (Message m : received) {
            if (m.what == what) return m;
        }
        return null;
    }

    /**
     * Product 3, count 4 and a duration of 2; the duration comes back below as the packet's total
     * time.
     */
    private static final String BECKON = "{\"_peerID\":77,\"_productID\":3,\"_count\":4,\"_duration\":2}";

    @Test
    public void aRedPacketIsPutOutAndOpensWhenItsCountdownHasRun() throws Exception {
        ChatRoomResponse.onMemberBeckonGift(0, BECKON);

        RoomState packet = RoomUiManager.getRoomState();
        assertEquals(2, packet.getTotalTime());
        assertFalse("it waits for its countdown", packet.isGainable());
        // The packet itself is posted as the object of message 40120306, right when the gift
        // notice is handled.
        assertSame(packet, first(40120306).obj);

        // Waits up to 100 times 50 ms, five seconds in all, for message 40120299, which arrives
        // when the countdown ends; the loop stops as soon as it appears.
        for (int t = 0; t < 100 && first(40120299) == null; t++) {
            Thread.sleep(50);
        }
        assertTrue(packet.isGainable());
        assertEquals(0, RoomUiManager.getSpeakCountdown());
        List<Integer> ticks = new ArrayList<>();
        // Collects the arg1 of each 40120298 tick in arrival order; the last one must be zero.
        for (Message m : received) {
            if (m.what == 40120298) ticks.add(m.arg1);
        }
        assertEquals(0, (int) ticks.get(ticks.size() - 1));
    }

    @Test
    public void takingThePacketRemovesItAndARefusalKeepsIt() {
        ChatRoomResponse.onMemberBeckonGift(0, BECKON);
        RoomState packet = RoomUiManager.getRoomState();

        // A nonzero result code leaves the same packet in place and sends no 40120305 message.
        ChatRoomResponse.onSelfReceiveBeckonGift(1020017, "{\"_productID\":3,\"_count\":4}");
        assertSame(packet, RoomUiManager.getRoomState());
        assertNull(first(40120305));

        // With result zero the packet is removed, and message 40120305 carries product 3 in arg1
        // and count 4 in arg2.
        ChatRoomResponse.onSelfReceiveBeckonGift(0, "{\"_productID\":3,\"_count\":4}");
        assertNull(RoomUiManager.getRoomState());
        Message taken = first(40120305);
        assertEquals(3, taken.arg1);
        assertEquals(4, taken.arg2);
    }
}
