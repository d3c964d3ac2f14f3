/*
 * Robolectric test that joins a two-player game hosted by the current user, 21, then hands
 * WereWolfResponse a member-death reply and reads the newest message in the current room's feed.
 * The main looper is idled after each reply so the posted work has run before WerewolfManager is
 * read. tearDown clears the static running flag between tests.
 */
package werewolf.judge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.cpp.response.WereWolfResponse;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import message.data.Message2;
import message.data.TextData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The judge's lines in the game feed, as the server's night reports reach them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JudgeManagerTest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(21);
    }

    @After
    public void tearDown() {
        WerewolfManager.setGameRunning(false);
    }

    @Test
    public void aNightWhoseListedPlayerSurvivedReadsAsASilentNight() {
        WereWolfResponse.onJoinWerewolf(0, "{\"_roomID\":3101,\"_masterID\":21,\"_gameVersion\":2,\"_list\":["
                + "{\"seat_num\":1,\"member_id\":21,\"member_name\":\"host\",\"play_state\":1},"
                + "{\"seat_num\":2,\"member_id\":22,\"member_name\":\"cat\",\"play_state\":1}]}");
        shadowOf(Looper.getMainLooper()).idle();

        // Reason 1 with one entry for cat (22) whose own reason is 0; the test expects this to add
        // the silent-night line rather than a death.
        WereWolfResponse.onWerewolfMemberDeath(0, "{\"_reason\":1,\"_list\":[{\"member_id\":22,\"reason\":0}]}");
        shadowOf(Looper.getMainLooper()).idle();

        Message2 last = WerewolfManager.getCurrentRoom().getMessages().getLast();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.werewolf_silent_night),
                last.findData(TextData.class).getText());
    }
}
