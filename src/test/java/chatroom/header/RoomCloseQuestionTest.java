/*
 * Drives a room screen end to end: join from the room list, then open the room activity from the
 * intent the list started. The test taps the close button, then OK on the question dialog, and
 * expects an exitChatRoom request. Requests are recorded by the shadow client and cleared just
 * before the taps, so only the close's requests count. Time passes through idle(), which steps the
 * main looper's clock while letting other threads run. Teardown closes the activity and feeds an
 * exit answer, so no room stays joined after the test.
 */
package chatroom.header;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A joined room's close: the question's OK, touched by a finger, leaves the room. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomCloseQuestionTest {
    private ActivityController<RoomFrameworkUI> room;

    @After
    public void tearDown() {
        if (room != null) {
            // The controller walks the activity back down through pause, stop and destroy.
            room.pause().stop().destroy();
        }
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * Advances the main looper's clock in 10 ms steps, sleeping 2 ms of real time after each so
     * other threads can post work; idle(300) makes 30 steps.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    @Test
    public void theCloseQuestionsOkLeavesTheRoom() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(1000);
        // An exit answer first clears any room still joined before the list opens.
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        // joinRoomChecked starts the join for room 77; the join answer below, with no seated
        // members, completes it, and the list then starts the room screen.
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(77, 3));
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":77,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\",\"_ownerUserId\":77,"
                + "\"_memberNum\":1,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        idle(100);
        Intent open = shadowOf(list).getNextStartedActivity();
        room = Robolectric.buildActivity(RoomFrameworkUI.class, open).setup();
        // The screen is given window focus and then a second of looper time before anything is
        // tapped.
        room.windowFocusChanged(true);
        idle(1000);
        // Cleared after the join's own requests, so the check below sees only what the close sent.
        RecordingPpcpClient.clear();

        Finger.tap(room.get().findViewById(R.id.ivClose));
        idle(300);
        // The close tap shows the question dialog; its positive button is the OK being tested.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button));
        idle(300);
        assertNotNull("the room was not left", RecordingPpcpClient.last("exitChatRoom"));
    }
}
