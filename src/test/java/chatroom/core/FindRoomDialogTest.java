/*
 * Tests the find-room dialog under Robolectric, with PPCP requests recorded by RecordingPpcpClient
 * instead of sent. It signs in user 1000 with a cached honor and card, marks the user as outside
 * any room, and waits for the app to start. It then shows the dialog for room 78 over the room
 * list screen, taps its city room, and polls until a joinChatRoom request carries that id.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import api.cpp.response.ChatRoomResponse;
import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.Room;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The find-room dialog shows the city room it is given, and a touch on it joins that room. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class FindRoomDialogTest {

    /**
     * Reports leaving the room after each test, so a join made here does not carry into the next
     * test.
     */
    @After
    public void tearDown() {
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * Runs main-looper tasks due within 10 ms of virtual time, then sleeps briefly so the app's
     * background threads can progress between polls.
     */
    private static void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(2);
    }

    @Test
    public void theCityRoomShowsAndItsTouchJoinsIt() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(1000);
        UserHonor honor = new UserHonor();
        honor.setUserId(1000);
        UserHonorCache.updateHonor(honor); // no query for it holds the join
        UserCardManager.updateCard(new UserCard(1000));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        // Up to 1000 idles, about 10 s of looper time, for the app to finish starting.
        for (int t = 0; t < 1000 && !AppManager.isAppStarted(); t++) {
            idle();
        }
        // Clearing here keeps requests from app start-up out of the joinChatRoom check below.
        RecordingPpcpClient.clear();
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        FindRoomDialog dialog = new FindRoomDialog(list, new Room(78), null);
        dialog.show();
        idle();
        View city = dialog.findViewById(R.id.city_room);
        assertTrue("the city room is hidden", city.isShown());
        Finger.tap(city);
        for (int t = 0; t < 200 && RecordingPpcpClient.last("joinChatRoom") == null; t++) {
            idle();
        }
        assertEquals(78, RecordingPpcpClient.last("joinChatRoom").getInt("_roomId"));
    }
}
