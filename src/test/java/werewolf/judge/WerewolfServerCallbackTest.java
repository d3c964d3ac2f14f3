/*
 * Robolectric tests that call WereWolfResponse's reply handlers directly and check two results:
 * the game WerewolfManager exposes, and the messages MessageProxy delivers to a main-looper
 * handler registered for IDS. The assertions made before any idle show that game and member state
 * change within the handler call itself. Messages, by contrast, reach received only once first()
 * idles the looper. setUp registers the handler and tearDown removes it, so it does not stay
 * registered after the test.
 */
package werewolf.judge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.WereWolfResponse;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import werewolf.game.GameController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The werewolf game's replies: joining a game builds the game and its seated players, and the
 * players who come, get ready and leave change it, as the game screen reads it from WerewolfManager.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WerewolfServerCallbackTest {
    /**
     * The message ids this handler hears in every test; 40290014 is registered only inside the
     * speaker test, which also removes it.
     */
    private static final int[] IDS = {40290001, 40290002, 40290006, 40290010, 40290040};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message because the looper recycles and clears it once handleMessage
            // returns; keeping msg itself would leave empty fields to assert on.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Returns the earliest match, so a test that wants only later messages must clear received
     * first, as the refused-join test does.
     */
    private Message first(int what) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Message m : received) {
            if (m.what == what) {
                return m;
            }
        }
        return null;
    }

    private static void joinGame(int roomId) {
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":" + roomId + ",\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1},"
                + "{\"seat_num\":2,\"member_id\":22,\"member_name\":\"cat\",\"play_state\":0}]}");
    }

    @Test
    public void joiningAGameSeatsItsPlayersAndTheyComeGetReadyAndLeave() {
        joinGame(3001);
        GameController game = WerewolfManager.getCurrentGame();
        assertTrue(WerewolfManager.isGameRunning());
        assertEquals(2, game.getMembers().size());
        assertEquals(2, game.getMember(22).getSeat());
        // arg1 carries the first argument given to onJoinWerewolf: 0 here, 1100018 in the
        // refused-join test.
        assertEquals(0, first(40290001).arg1);

        WereWolfResponse.onWerewolfMemberJoin(0, "{\"_seatNum\":3,\"_memberID\":23,\"_memberName\":\"owl\"}");
        assertEquals(3, game.getMember(23).getSeat());
        assertSame(game.getMember(23), first(40290002).obj);

        WereWolfResponse.onWerewolfMemberReady(0, "{\"_memberID\":23,\"_opType\":1}");
        assertTrue(game.getMember(23).isReady());
        assertEquals(23, first(40290006).arg2);

        WereWolfResponse.onWerewolfMemberLeave(0, "{\"_memberID\":22,\"_reason\":0}");
        assertNull(game.getMember(22));
        Message left = first(40290010);
        assertEquals(22, left.arg1);
        // Integer 2, cat's seat number, compared through equals after autoboxing.
        assertEquals(2, left.obj);
    }

    @Test
    public void aRefusedJoinKeepsTheGameAndStillReleasesTheWaiters() {
        joinGame(3001);
        GameController game = WerewolfManager.getCurrentGame();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the messages from the first join, so first() below sees only what the refused
        // reply sends.
        received.clear();

        WereWolfResponse.onJoinWerewolf(1100018, "{\"_roomID\":3002}");

        assertSame(game, WerewolfManager.getCurrentGame());
        assertEquals(3002, first(40290040).arg1);
        assertEquals(1100018, first(40290001).arg1);
    }

    @Test
    public void aSpeakerListAfterAnEmptyOneReachesTheScreen() {
        // Registered here and removed in finally, because tearDown unregisters only IDS.
        int[] ids = {40290014};
        MessageProxy.register(ids, handler);
        try {
            WereWolfResponse.onWerewolfMemberSpeaking(0, "{\"_list\":[{\"uid\":5}]}");
            WereWolfResponse.onWerewolfMemberSpeaking(0, "{\"_list\":[]}");
            WereWolfResponse.onWerewolfMemberSpeaking(0, "{\"_list\":[{\"uid\":3}]}");
            shadowOf(Looper.getMainLooper()).idle();
            Message last = null;
            // Keeps the last match, not the first, since three speaker lists arrive: [5], [], [3];
            // the screen should end on the one holding 3.
            for (Message m : received) {
                if (m.what == 40290014) {
                    last = m;
                }
            }
            assertEquals(Collections.singletonList(3), last.obj);
        } finally {
            MessageProxy.unregister(ids, handler);
        }
    }
}
