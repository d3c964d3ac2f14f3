/*
 * Tests feed the draw-and-guess replies into ValbeVoResponse and read the outcome from
 * ValbeVoManager's state and from messages posted to a handler. The handler is registered with
 * MessageProxy for three message ids before each test and removed after it. Messages arrive
 * through the main looper, so first idles it before searching what was received. State reads such
 * as isInGame are checked right after a reply, with no idle.
 */
package valbevo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ValbeVoResponse;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import valbevo.ValbeVoEntryUI;
import valbevo.ValbeVoUI;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The draw-and-guess game's replies: joining starts the game with its seated players, players come
 * and go while it waits to start, and leaving ends it, as its screens read it from ValbeVoManager.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ValbeVoEventHandlerTest {
    /**
     * The tests look for 40310001 after a refused join, 40310008 after a leave and 40310014 after
     * an exit.
     */
    private static final int[] IDS = {40310001, 40310008, 40310014};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once handleMessage returns, so a copy is kept instead
            // of the original.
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
     * Idles the main looper so posted messages are delivered, then returns the earliest received
     * with this what, or null.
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

    @Test
    public void joiningStartsTheGameAndPlayersComeAndGoUntilItEnds() {
        ValbeVoEntryUI entry = Robolectric.buildActivity(ValbeVoEntryUI.class).setup().get();
        ValbeVoResponse.onJoinValbeVo(0, "{\"_roomID\":4001,\"_masterID\":31,\"_gameVersion\":1,\"_list\":["
                + "{\"member_id\":31,\"member_name\":\"host\",\"seat_num\":1,\"play_state\":0},"
                + "{\"member_id\":32,\"member_name\":\"fox\",\"seat_num\":2,\"play_state\":0}]}");
        assertTrue(ValbeVoManager.isInGame());
        assertEquals(ValbeVoUI.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ValbeVoManager.getMembers().size());
        // The master's status is 1 although the reply gave play_state 0; the other member keeps 0.
        assertEquals("the game's master shows as ready", 1, ValbeVoManager.getMember(31).getStatus());
        assertEquals(0, ValbeVoManager.getMember(32).getStatus());

        // A join broadcast carries only id and name; the member is looked up after an idle.
        ValbeVoResponse.onValbeVoMemberJoin(0, "{\"_memberID\":33,\"_memberName\":\"elk\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("elk", ValbeVoManager.getMember(33).getUserName());

        ValbeVoResponse.onValbeVoMemberLeave(0, "{\"_memberID\":32,\"_reason\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ValbeVoManager.getMember(32));
        // For member 32's leave, arg1 carries the member id and arg2 is 1.
        Message left = first(40310008);
        assertEquals(32, left.arg1);
        assertEquals(1, left.arg2);

        ValbeVoResponse.onExitValbeVo(0, "");
        // isInGame turns false as soon as the exit reply is handled, while its 40310014 message is
        // only found after first idles the looper.
        assertFalse(ValbeVoManager.isInGame());
        assertTrue(first(40310014) != null);
    }

    @Test
    public void aRefusedJoinStartsNoGame() {
        // Exiting first leaves no game from an earlier test, so a false isInGame below comes from
        // the refusal alone.
        ValbeVoResponse.onExitValbeVo(0, "");
        // A nonzero code refuses the join; the room id 4002 from its body comes back as arg1 of
        // message 40310001.
        ValbeVoResponse.onJoinValbeVo(1100018, "{\"_roomID\":4002}");

        assertFalse(ValbeVoManager.isInGame());
        assertEquals(4002, first(40310001).arg1);
    }
}
