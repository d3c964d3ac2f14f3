package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import java.time.Duration;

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
import org.robolectric.shadows.ShadowDialog;

/** The owner's own room, by touch: its entry limit set to a password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomOwnerToolsTest {
    private static final int ME = 1000;
    private ActivityController<RoomFrameworkUI> room;
    private RoomFrameworkUI screen;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        RecordingPpcpClient.clear();

        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(ME, 3));
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":" + ME + ",\"_forbidTimeout\":0,\"_chatRoomName\":\"den\",\"_ownerUserId\":" + ME
                + ",\"_memberNum\":1,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        idle(100);
        Intent open = shadowOf(list).getNextStartedActivity();
        room = Robolectric.buildActivity(RoomFrameworkUI.class, open).setup();
        room.windowFocusChanged(true); // a shown window gets the focus, which pages the room in
        idle(1000);
        screen = room.get();
    }

    @After
    public void tearDown() {
        room.pause().stop().destroy();
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Dialog tapAndGetDialog(View view) throws Exception {
        Finger.tap(view);
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void theEntryLimitsPasswordRowAsksForThePasswordWhoseOkLocksTheRoom() throws Exception {
        Dialog tools = tapAndGetDialog(screen.findViewById(R.id.chat_room_main_more_tools));
        Dialog limit = tapAndGetDialog(find(tools.getWindow().getDecorView(), screen.getString(R.string.chat_room_tools_limit)));
        Dialog password = tapAndGetDialog(limit.findViewById(R.id.rl_limit_pwd));
        assertFalse("the limit dialog stays over the password", limit.isShowing());
        ((TextView) password.findViewById(R.id.chat_room_lock_edit)).setText("1234");
        Finger.tap(password.findViewById(R.id.chat_room_lock_ok));
        JSONObject sent = RecordingPpcpClient.last("setEnterLimit");
        assertNotNull("the touch on OK set no limit", sent);
        assertEquals(1, sent.getInt("_limitType"));
        assertFalse(password.isShowing());
    }
}
