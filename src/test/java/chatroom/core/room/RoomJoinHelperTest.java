package chatroom.core.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.roomlist.OnlineRoomOrderUI;
import chatroom.core.RecommendRoomListUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.model.JoinRoom;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import home.FrameworkUI;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A room chosen on a screen is joined, and once the server lets the user in, the room screen opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomJoinHelperTest {
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000); // a logged-in user, whose card and honor are loaded
        UserHonor honor = new UserHonor();
        honor.setUserId(1000);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(1000));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        RecordingPpcpClient.clear();
        screen = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
    }

    /** Runs the main looper while the join's background step works, until the request is sent. */
    private static JSONObject sentJoin() throws Exception {
        for (int t = 0; t < 200 && RecordingPpcpClient.last("joinChatRoom") == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return RecordingPpcpClient.last("joinChatRoom");
    }

    private static void reply(int result, int roomId) {
        ChatRoomResponse.onSelfJoinChatRoom(result, "{\"_roomId\":" + roomId + ",\"_forbidTimeout\":0,\"_chatRoomName\":\"den\","
                + "\"_ownerUserId\":77,\"_memberNum\":2,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRoomChosenOnAScreenIsJoinedAndItsScreenOpens() throws Exception {
        RoomJoinHelper.joinRoomChecked(screen, new JoinRoom(501, 0));
        assertEquals(501, sentJoin().getInt("_roomId"));

        reply(0, 501);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no room screen after the join", next);
        assertEquals(RoomFrameworkUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedJoinOpensNoRoom() throws Exception {
        RoomJoinHelper.joinRoomChecked(screen, new JoinRoom(502, 0));
        assertNotNull(sentJoin());

        reply(1020014, 502);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The user's own room is entered under the name its settings saved. */
    @Test
    public void theOwnRoomIsEnteredUnderTheNameItsSettingsSaved() throws Exception {
        // As the server: the owner's new room name saved
        ChatRoomResponse.onSaveChatRoomSetting(0, "{\"_setting\":\"{\\\"tk\\\":0,\\\"rn\\\":\\\"Owl Lounge\\\",\\\"rtt\\\":0,\\\"rcs\\\":0}\"}");
        RoomJoinHelper.joinRoomChecked(screen, new JoinRoom(1000, 0));
        assertEquals("Owl Lounge", sentJoin().getString("_chatRoomName"));
    }

    /** The room tab's add icon asks which room of the user's to open: each choice reads, and the one touched is joined. */
    @Test
    public void theAddIconsChoicesReadAndTheOneTouchedIsJoined() throws Exception {
        FrameworkUI home = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(home.findViewById(R.id.room_add_icon));
        Dialog dialog = null;
        for (int t = 0; t < 200 && dialog == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            dialog = ShadowDialog.getLatestDialog();
        }
        View root = dialog.getWindow().getDecorView();
        int[] words = {R.string.chat_room, R.string.chat_room_type_music, R.string.chat_room_type_accompany,
                R.string.room_list_detail, R.string.chat_room_manager};
        for (int word : words) {
            View choice = Finger.find(root, screen.getString(word));
            assertTrue(screen.getString(word), choice != null && choice.isShown() && choice.getWidth() > 0);
        }

        Finger.tap(Finger.find(root, screen.getString(R.string.chat_room_type_music)));
        // As the server: the user's own room, not open yet
        ChatRoomResponse.onGetRoomOnlineInfo(0, "{\"_roomID\":1000,\"_isOpen\":0,\"_isLock\":0,\"_memberCount\":0,\"_roomType\":0}");
        JSONObject join = sentJoin();
        assertEquals(1000, join.getInt("_roomId"));
        assertEquals(1, join.getInt("_roomType"));
    }

    /** A friend invited from a chat while the user is in no room is invited to the user's room once it is joined. */
    @Test
    public void aFriendInvitedOutsideARoomIsInvitedToTheJoinedRoom() throws Exception {
        RecommendRoomListUI chat = Robolectric.buildActivity(RecommendRoomListUI.class).setup().get();
        RoomJoinHelper.joinRoomById(chat, 31, 0, 88);
        Dialog dialog = null;
        for (int t = 0; t < 200 && dialog == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            dialog = ShadowDialog.getLatestDialog();
        }
        Finger.tap(Finger.find(dialog.getWindow().getDecorView(), screen.getString(R.string.chat_room)));
        // As the server: the user's own room, not open yet
        ChatRoomResponse.onGetRoomOnlineInfo(0, "{\"_roomID\":1000,\"_isOpen\":0,\"_isLock\":0,\"_memberCount\":0,\"_roomType\":0}");
        assertEquals(1000, sentJoin().getInt("_roomId"));

        reply(0, 1000);
        JSONObject invite = RecordingPpcpClient.last("inviteFriendJoinRoom");
        assertNotNull("no invite after the join", invite);
        assertEquals(1000, invite.getInt("_roomID"));
    }
}
