/*
 * Checks the room's notice line and the header's online count against member pushes. setUp sets a
 * fixed user and its caches, reloads the bundled config tables, and starts the join for room 77
 * from the list activity. It then feeds a join reply of two members and builds the room activity
 * from the intent the list started. Each test feeds push replies and advances the paused main
 * looper with idle before reading the TextViews.
 */
package chatroom.core.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.model.JoinRoom;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.base.ConfigTableManager;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import java.time.Duration;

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
import org.robolectric.util.ReflectionHelpers;

/**
 * The room's notices: a member's join push shows their enter notice, and a kick push its notice after it; the
 * header's online count follows the join and members coming and going.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomNoticeTest {
    private static final int ME = 1000;
    private ActivityController<RoomFrameworkUI> room;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        // Granted before the room activity is built, so the room starts with RECORD_AUDIO already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        // the bundled tables, as the home screen loads them (the enter notice's time comes from the wealth levels)
        ReflectionHelpers.setStaticField(ConfigTableManager.class, "lastParserToken", 0);
        ConfigTableManager.INSTANCE.loadTables();

        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(77, 3));
        // _memberNum 2 is the count the header shows before any push.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":77,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\",\"_ownerUserId\":77,"
                + "\"_memberNum\":2,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        idle(100);
        room = Robolectric.buildActivity(RoomFrameworkUI.class, shadowOf(list).getNextStartedActivity()).setup();
        // The focus change is given a full second of looper time in the idle below.
        room.windowFocusChanged(true); // a shown window gets the focus, which pages the room in
        idle(1000);
    }

    @After
    public void tearDown() {
        room.pause().stop().destroy();
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * Advances the paused main looper in 10 ms steps, sleeping 2 ms of real time between them;
     * idle(200) is 20 steps.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    @Test
    public void aMembersJoinShowsTheirEnterNoticeAndTheirKickItsNoticeAfterIt() throws Exception {
        // The same msg_content view is read for both notices.
        TextView notice = room.get().findViewById(R.id.dynamicMessage).findViewById(R.id.msg_content);
        ChatRoomResponse.onMemberJoinChatRoom(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_memberNum\":3,\"_joinType\":0,"
                + "\"_memberShipState\":0,\"_wealth\":0,\"_onlineDur\":0,\"_charm\":0}");
        idle(200);
        assertEquals("Mia 进入房间", notice.getText().toString());
        assertTrue("the enter notice isn't shown", notice.isShown());

        ChatRoomResponse.onMemberKickOut(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_memberNum\":2,\"_kickoutReason\":1,\"_managerID\":77}");
        // The kick notice waits behind the enter notice, so it is read only after that notice's
        // time plus 200 ms.
        idle(3200); // the enter notice's 3 s
        assertEquals("Mia " + RoomUiManager.formatResource("", R.string.chat_room_kick_out_suffix), notice.getText().toString());
    }

    @Test
    public void theHeadersOnlineCountFollowsTheJoinAndMembersComingAndGoing() throws Exception {
        TextView online = room.get().findViewById(R.id.tvOnlineNum);
        // Starts from the join reply's _memberNum of 2.
        assertEquals(room.get().getString(R.string.room_online_people_num, "2"), online.getText().toString());
        // This push carries fewer fields than the join push in the test above; the header follows
        // its _memberNum of 3.
        ChatRoomResponse.onMemberJoinChatRoom(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_memberNum\":3}");
        idle(200);
        assertEquals(room.get().getString(R.string.room_online_people_num, "3"), online.getText().toString());
        // The exit push's _memberNum of 2 is expected to bring the header back to its starting
        // text.
        ChatRoomResponse.onMemberExitChatRoom(0, "{\"_userId\":78,\"_userName\":\"Mia\",\"_memberNum\":2}");
        idle(200);
        assertEquals(room.get().getString(R.string.room_online_people_num, "2"), online.getText().toString());
    }
}
