/*
 * Checks that the room info screen shows the owner's intro taken from the room settings the server
 * sent. Setup prepares user 1000, opens the common and function databases for that user through
 * DatabaseManager, fills the honor and card caches, and clears room state and recorded requests.
 * The test joins room 77 and plays the join answer. It then plays a room info answer whose
 * settings JSON carries the intro under ri, and only after that builds RoomInfoActivityUI and
 * reads its intro text.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import database.FunctionDb;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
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

/** The info screen of a joined room, its owner's card and the room's settings coming from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomInfoActivityUITest {
    private static final int ME = 1000;
    private ActivityController<RoomInfoActivityUI> info;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(ME);
        // the signed-in user's tables, as the sign-in opens them
        Application app = RuntimeEnvironment.getApplication();
        // Both databases are opened for user 1000 before any screen is built.
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, ME, Collections.emptyList()), new FunctionDb(app, ME)));
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        // Drops recorded requests, so sent() reads only this test's.
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        if (info != null) {
            info.pause().stop().destroy();
        }
        // Leaves the room so the next test starts outside one.
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * idle(500) is 50 slices of 10 ms of looper time, each followed by a 2 ms real sleep.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    private static JSONObject sent(String name) throws Exception {
        // Up to 200 rounds of idle(10); null if no request of that name was recorded.
        for (int t = 0; t < 200 && RecordingPpcpClient.last(name) == null; t++) {
            idle(10);
        }
        return RecordingPpcpClient.last(name);
    }

    @Test
    public void theOwnersCardKeepsTheRoomsWrittenIntro() throws Exception {
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(77, 3));
        assertEquals(77, sent("joinChatRoom").getInt("_roomId"));
        // Join answer for room 77, owned by user 77, here with no seated members.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":77,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\",\"_ownerUserId\":77,"
                + "\"_memberNum\":2,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        idle(100);
        // the server's answer to the room's info asked earlier: a written intro
        ChatRoomResponse.onGetChatRoomInfo(0, "{\"_ownerID\":77,\"_roomID\":77,\"_expireDays\":0,"
                + "\"_settingInfo\":\"{\\\"ri\\\":\\\"Songs every night\\\",\\\"maxn\\\":0}\"}");
        idle(100);

        // Built only after both answers have been handled on the looper.
        info = Robolectric.buildActivity(RoomInfoActivityUI.class).setup();
        idle(500); // the owner's card comes back
        TextView intro = info.get().findViewById(R.id.chat_room_owner_intro);
        assertEquals("Songs every night", intro.getText().toString());
    }
}
