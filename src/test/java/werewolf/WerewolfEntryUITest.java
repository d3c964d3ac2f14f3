/*
 * The test joins a six-seat werewolf game from the entry screen and feeds the server's join reply
 * before idling the main looper. Because of that order, the reply is handled before the work the
 * join posted has run. It then checks that exactly one WerewolfUI was started and the waiting
 * dialog closed. The native client is replaced by SearchRoomDialogTest's IdleVoicePpcp. Afterwards
 * the join transaction is ended and the game-running flag cleared, so neither reaches the next
 * test.
 */
package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.cpp.response.ChatRoomResponse;
import api.cpp.response.WereWolfResponse;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import werewolf.judge.WerewolfManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A join from werewolf's entry: its result opens one game screen, and the entry's waiting dialog goes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = SearchRoomDialogTest.IdleVoicePpcp.class)
public class WerewolfEntryUITest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(21);
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
    }

    @After
    public void tearDown() {
        TransactionManager.endTransaction("joinWerewolf", 0);
        WerewolfManager.setGameRunning(false);
    }

    @Test
    public void oneJoinOpensOneGameScreenAndClosesTheWaitingDialog() {
        WerewolfEntryUI entry = Robolectric.buildActivity(WerewolfEntryUI.class).setup().get();
        WerewolfManager.joinRoomGame(entry, 2, 0, null); // the six-seat tile's call
        // the server answers before the main thread has run what the join posted
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":3001,\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WerewolfUI.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes each started intent off the queue, so a second non-null
        // result would mean a second start.
        assertNull("one join opened a second game screen", shadowOf(entry).getNextStartedActivity());
        assertFalse("the waiting dialog stays after the join", ShadowDialog.getLatestDialog().isShowing());
    }
}
