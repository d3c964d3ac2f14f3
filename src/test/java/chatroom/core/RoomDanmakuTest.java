/*
 * Drives a room screen under Robolectric to check that chat messages appear as bullet comments in
 * the danmaku view. Setup waits for the app to start, registers user 1000 with an honor and a
 * card, clears any room, joins room 77 from the room list, and opens the room screen from the
 * intent the list started. It then focuses that screen and fires each surface callback so the view
 * can render. One test pushes a member's message through ChatRoomResponse and the other types and
 * sends the user's own. Both poll shown(), which reads the view's private items list, through
 * runUntil, which advances the main looper in 50 ms steps.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.app.AppManager;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.widget.danmaku.DanmakuItem;
import common.widget.danmaku.DanmakuView;
import message.data.ChatMessage;
import message.data.TextData;

import java.time.Duration;
import java.util.List;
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
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Bullet comments over a room: a member's message the server pushes and the user's own run over
 * the room as the room's chat messages, once the device has made the danmaku view's surface.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RoomDanmakuTest {
    /**
     * The signed-in user's id, also used as the key of the honor and card entries set up before
     * each test.
     */
    private static final int ME = 1000;
    private ActivityController<OnlineRoomOrderUI> list;
    private ActivityController<RoomFrameworkUI> room;
    private DanmakuView danmaku;

    @Before
    public void enter() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Polls for up to 30 s; the supplier maps false to null because runUntil stops only on a
        // non-null value.
        assertNotNull(runUntil(() -> AppManager.isAppStarted() ? true : null, 30_000));
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        // Clears any room left over before the join below.
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup();
        RoomJoinHelper.joinRoomChecked(list.get(), new JoinRoom(77, 3));
        // The join completes asynchronously, so the intent for the room screen is polled for up to
        // the default 10 s rather than read once.
        Intent open = runUntil(() -> shadowOf(list.get()).getNextStartedActivity());
        room = Robolectric.buildActivity(RoomFrameworkUI.class, open).setup();
        // setup() leaves the window unfocused, so focus is delivered here as a shown window would
        // get it.
        room.windowFocusChanged(true);
        // A supplier that always returns null makes runUntil a plain wait: 20 steps of 50 ms of
        // looper time, then null.
        runUntil(() -> null, 1000);
        danmaku = room.get().findViewById(R.id.danmaku_view);
        // The device makes the view's surface as it shows
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) danmaku.getHolder()).getCallbacks()) {
            // Each registered callback is invoked by hand with the view's own holder; canRender is
            // checked right after.
            callback.surfaceCreated(danmaku.getHolder());
        }
        assertTrue("the danmaku view does not render", danmaku.canRender());
    }

    @After
    public void leave() {
        // The null checks cover a setup that failed before a controller was built; the room screen
        // is torn down before the list that started it.
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (list != null) {
            list.pause().stop().destroy();
        }
        // Leaves the room so the next test starts outside one.
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    @Test
    public void aMembersMessageRunsOverTheRoom() throws Exception {
        // The SMS content is itself a JSON string nested in the outer JSON, hence the double
        // escaping. Its c field carries the text the test looks for, and _roomID matches the
        // joined room 77.
        ChatRoomResponse.onMemberDaoDaoSMS(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_sendDate\":1,\"_roomID\":77,"
                + "\"_smsContent\":\"{\\\"mt\\\":0,\\\"c\\\":\\\"hi all\\\"}\"}");
        // Polled rather than checked once; null after 10 s fails the assertion below.
        ChatMessage shown = runUntil(() -> shown("hi all"));
        assertNotNull("a member's message does not run over the room", shown);
        // The pushed _userID 78 must be the sender on the displayed message.
        assertEquals(78, shown.getUserId());
    }

    @Test
    public void theUsersOwnMessageRunsOverTheRoom() throws Exception {
        // Presses the room's danmaku button before the input and send views are used.
        room.get().findViewById(R.id.chat_room_main_danmaku).performClick();
        ((TextView) room.get().findViewById(R.id.danmaku_input)).setText("hello room");
        room.get().findViewById(R.id.danmaku_send).performClick();
        assertNotNull("the user's message does not run over the room", runUntil(() -> shown("hello room")));
    }

    /** The chat message of the bullet comment shown with this text, or null. */
    private ChatMessage shown(String text) {
        // Reads the view's private items field by reflection and scans it in order; the first
        // displayed match is returned.
        for (DanmakuItem item : ReflectionHelpers.<List<DanmakuItem>>getField(danmaku, "items")) {
            View view = item.getView();
            // Items without a view are skipped; the message is the object stored on the view under
            // tag_danmaku_item_obj.
            Object message = view == null ? null : view.getTag(R.id.tag_danmaku_item_obj);
            // Only displayed items whose tag holds a ChatMessage count, and the text compared is
            // that of the message's TextData.
            if (item.isDisplayed() && message instanceof ChatMessage && text.equals(((ChatMessage) message).findData(TextData.class).getText())) {
                return (ChatMessage) message;
            }
        }
        return null;
    }

    private static <T> T runUntil(Supplier<T> value) throws InterruptedException {
        // Default wait of 10 s of looper time.
        return runUntil(value, 10_000);
    }

    /** Runs the main looper (while the stand-in answers from its own thread) until the value shows. */
    private static <T> T runUntil(Supplier<T> value, long ms) throws InterruptedException {
        // The loop counts looper time, not wall time: each pass idles 50 ms and then sleeps 10 ms
        // for real, so ms = 1000 means 20 passes and about 200 ms of sleeping.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(10);
        }
        // Null means the value never appeared within ms of looper time.
        return null;
    }
}
