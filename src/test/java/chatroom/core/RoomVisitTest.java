/*
 * Joins room 77 through the list activity and checks the results of the user's own requests, which
 * are answered without the test feeding the replies. setUp waits until AppManager reports the app
 * started, then sets the user and its caches and feeds an exit reply. Each test calls enter, which
 * waits for the list to start the room activity and then builds it. runUntil drives the paused
 * main looper until a supplier yields non-null or the time runs out. Because of this,
 * assertNotNull on its result is how each wait becomes a check.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import api.cpp.response.ChatRoomResponse;
import booter.app.AppManager;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A room joined as the room list joins it, with the server's stand-in answering each of the user's
 * own requests (onSelf...): the seat, a message on the chat page, room info, invite and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RoomVisitTest {
    private static final int ME = 1000;
    private ActivityController<RoomFrameworkUI> room;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The ternary maps false to null so the poll continues, and the assert fails if the app is
        // not started within 10 s.
        assertNotNull(runUntil(() -> AppManager.isAppStarted() ? true : null));
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
    }

    @After
    public void tearDown() {
        // room is set only in enter, so a test that failed before that point leaves nothing to
        // destroy.
        if (room != null) {
            room.pause().stop().destroy();
        }
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    private RoomFrameworkUI enter() throws Exception {
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(77, 3));
        // No join reply is fed here; this waits up to 10 s for the list to start the room activity
        // once the join has been answered.
        Intent open = runUntil(() -> shadowOf(list).getNextStartedActivity());
        assertNotNull("the server's answer to the join opened no room", open);
        room = Robolectric.buildActivity(RoomFrameworkUI.class, open).setup();
        room.windowFocusChanged(true); // a shown window gets the focus, which pages the room in
        // A supplier that always returns null turns runUntil into a plain 1000 ms of looper time.
        runUntil(() -> null, 1000);
        return room.get();
    }

    @Test
    public void theServerConfirmsTheSeatTakenAndTheRoomLeft() throws Exception {
        RoomFrameworkUI screen = enter();
        // Filled from the handler's message as arg1 and arg2; -1 means nothing has arrived yet.
        int[] seatResult = {-1, -1};
        Handler results = new Handler(Looper.getMainLooper(), m -> {
            seatResult[0] = m.arg1;
            seatResult[1] = m.arg2;
            return true;
        });
        // Registered before the tap and unregistered in finally, so a failed assert doesn't leave
        // this handler taking messages in later tests.
        MessageProxy.register(40120005, results);
        try {
            // Child 0 of the seat layout is the first seat.
            View seat = ((ViewGroup) screen.findViewById(R.id.chat_room_seat_layout)).getChildAt(0);
            long t = SystemClock.uptimeMillis();
            View avatar = seat.findViewById(R.id.chat_room_seat_avatar);
            // A down and an up 50 ms apart at (5, 5), dispatched straight to the avatar, make a
            // tap.
            avatar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            avatar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            // Only arg1 0 ends the wait; any other arg1 keeps polling until the timeout and then
            // fails here.
            assertNotNull("the seat was not confirmed", runUntil(() -> seatResult[0] == 0 ? true : null));
            assertEquals(2, seatResult[1]);
        } finally {
            MessageProxy.unregister(40120005, results);
        }

        screen.findViewById(R.id.ivClose).performClick();
        // The close asks for confirmation in a dialog; its positive button is polled because the
        // dialog appears only after the looper runs.
        runUntil(() -> ShadowDialog.getLatestDialog().<View>findViewById(R.id.dialog_positive_button)).performClick();
        assertNotNull("leaving was not confirmed", runUntil(() -> screen.isFinishing() ? true : null));
    }

    @Test
    public void aSentMessageAndAMembersShowOnTheChatPage() throws Exception {
        RoomFrameworkUI screen = enter();
        // performClick calls the click listener directly, with no touch dispatch.
        screen.findViewById(R.id.chat_room_main_danmaku).performClick();
        ((TextView) screen.findViewById(R.id.danmaku_input)).setText("hello room");
        screen.findViewById(R.id.danmaku_send).performClick();
        ((ViewPager) screen.findViewById(R.id.room_framework_viewpager)).setCurrentItem(2, false);
        View list = screen.findViewById(R.id.daodao_listview);
        // Finger.find returns null until the text appears, so it serves as the poll's supplier.
        assertNotNull("the sent message is not on the chat page", runUntil(() -> Finger.find(list, "hello room")));

        ChatRoomResponse.onMemberDaoDaoSMS(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_sendDate\":1,\"_roomID\":77,"
                + "\"_smsContent\":\"{\\\"mt\\\":0,\\\"c\\\":\\\"hi all\\\"}\"}");
        assertNotNull("a member's message is not on the chat page", runUntil(() -> Finger.find(list, "hi all")));
        // Checked once the text is there, with no further wait.
        assertNotNull("with no name", Finger.find(list, "Mia"));
    }

    @Test
    public void roomInfoOpensTheInfoPageAndInviteTheSharePanel() throws Exception {
        RoomFrameworkUI screen = enter();
        ViewPager pager = screen.findViewById(R.id.room_framework_viewpager);
        // The pager scrolls there smoothly; under Robolectric a smooth scroll of the room's pages
        // leaves the main thread's animators a stale frame time for later tests (their animations
        // stand still), so it jumps as before its first layout.
        ReflectionHelpers.setField(ViewPager.class, pager, "mFirstLayout", true);
        // With the pager set to jump, room info is expected to leave it on page 0 after 500 ms of
        // looper time.
        screen.findViewById(R.id.clRoomInfo).performClick();
        runUntil(() -> null, 500);
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1, false);
        screen.findViewById(R.id.chat_room_main_task_invite).performClick();
        Dialog panel = runUntil(() -> ShadowDialog.getLatestDialog());
        assertTrue(panel.isShowing());
        assertNotNull(Finger.find(panel.getWindow().getDecorView(), screen.getString(R.string.share_invite_group_chat)));
    }

    /**
     * Waits at most 10 000 ms of looper time.
     */
    private static <T> T runUntil(Supplier<T> value) throws InterruptedException {
        return runUntil(value, 10_000);
    }

    /** Runs the main looper (while the stand-in answers from its own thread) until the value shows. */
    private static <T> T runUntil(Supplier<T> value, long ms) throws InterruptedException {
        // Each pass idles 50 ms of looper time and then sleeps 10 ms of real time, so ms 1000
        // gives 20 passes. The value is read after each idle, so even a ready value costs one
        // step; null comes back once ms runs out.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(10);
        }
        return null;
    }
}
