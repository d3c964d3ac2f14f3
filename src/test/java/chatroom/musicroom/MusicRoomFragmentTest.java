/*
 * Joins a music room (room type 1) from the online room list screen and follows the screens that
 * join opens, running the main looper in short slices while replies come in from other threads.
 * setUp waits up to 30 s for the app to finish starting, sets the user to id 1000 with a cached
 * honor and card, and leaves any room. Each test joins through RoomJoinHelper.joinRoomChecked,
 * takes the started MusicRoomFrameworkUI intent from the room list's shadow, builds that activity
 * and gives it window focus. The finally blocks destroy both activities and leave the room even
 * when an assertion fails.
 */
package chatroom.musicroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import api.cpp.response.ChatRoomResponse;
import booter.app.AppManager;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;
import chatroom.music.MusicUI;
import chatroom.roomlist.OnlineRoomOrderUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * A music room joined from the room list: the player opens when the sharer's avatar asks for the music, not by itself;
 * the user's own music room, left by its close, closes its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MusicRoomFragmentTest {
    private static final int ME = 1000;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        // The audio permission is granted before the app is started and before any room is joined.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // runUntil stops only on a non-null value, so false is mapped to null; on timeout it
        // returns null and the setup fails here.
        assertNotNull(runUntil(() -> AppManager.isAppStarted() ? true : null, 30_000));
        MasterManager.getMaster().setUserId(ME);
        // The user's honor and card are cached under the same id before any screen opens.
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
    }

    @Test
    public void thePlayerOpensOnlyWhenTheAvatarAsksForTheMusicList() throws Exception {
        ActivityController<OnlineRoomOrderUI> list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup();
        // Room 88 is owned by user 88, not by the user, so the user joins it as a member.
        Room music = new Room();
        music.setId(88);
        music.setOwnerId(88);
        music.setRoomType(1);
        RoomJoinHelper.joinRoomChecked(list.get(), new JoinRoom(music));
        Intent open = runUntil(() -> shadowOf(list.get()).getNextStartedActivity(), 10_000);
        assertEquals(MusicRoomFrameworkUI.class.getName(), open.getComponent().getClassName());
        ActivityController<MusicRoomFrameworkUI> room = Robolectric.buildActivity(MusicRoomFrameworkUI.class, open).setup();
        // Window focus is delivered by hand after setup.
        room.windowFocusChanged(true);
        try {
            // The room asks for its music list as it opens; the server's reply opens nothing
            assertNull("the player opened by itself", runUntil(() -> shadowOf(room.get()).getNextStartedActivity(), 2000));

            Finger.tap(room.get().findViewById(R.id.music_room_share_avatar));
            Intent player = runUntil(() -> shadowOf(room.get()).getNextStartedActivity(), 10_000);
            assertNotNull("the avatar's tap did not open the player", player);
            assertEquals(MusicUI.class.getName(), player.getComponent().getClassName());
        } finally {
            // The room screen is torn down before the room list that opened it.
            room.pause().stop().destroy();
            list.pause().stop().destroy();
            // Left once the server's last replies are in (they restart the room's like countdown)
            runUntil(() -> null, 1000);
            ChatRoomResponse.onSelfExitChatRoom(0, "{}");
        }
    }

    @Test
    public void leavingOnesOwnMusicRoomByItsCloseClosesTheScreen() throws Exception {
        ActivityController<OnlineRoomOrderUI> list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup();
        // Id and owner are both the user's, so this is the user's own music room.
        Room mine = new Room();
        mine.setId(ME);
        mine.setOwnerId(ME);
        mine.setRoomType(1);
        RoomJoinHelper.joinRoomChecked(list.get(), new JoinRoom(mine));
        Intent open = runUntil(() -> shadowOf(list.get()).getNextStartedActivity(), 10_000);
        assertEquals(MusicRoomFrameworkUI.class.getName(), open.getComponent().getClassName());
        ActivityController<MusicRoomFrameworkUI> room = Robolectric.buildActivity(MusicRoomFrameworkUI.class, open).setup();
        room.windowFocusChanged(true);
        try {
            // Gives the joined room one second to settle before its close is tapped.
            runUntil(() -> null, 1000);
            Finger.tap(room.get().findViewById(R.id.ivClose));
            // If no dialog shows within 2 s this is null, and the next line throws.
            Dialog exit = runUntil(() -> ShadowDialog.getLatestDialog(), 2000);
            Finger.tap(exit.findViewById(R.id.dialog_positive_button));
            // Finishing is polled for up to 5 s, because the screen closes only after the leave
            // goes through.
            assertNotNull("the left room's screen stays open", runUntil(() -> room.get().isFinishing() ? true : null, 5000));
        } finally {
            room.pause().stop().destroy();
            list.pause().stop().destroy();
            ChatRoomResponse.onSelfExitChatRoom(0, "{}");
        }
    }

    /** Runs the main looper (while the stand-in answers from its own thread) until the value shows. */
    private static <T> T runUntil(Supplier<T> value, long ms) throws InterruptedException {
        // Each round advances the main looper's clock 50 ms and runs what falls due, then sleeps
        // 10 ms of real time; ms counts looper time, so 2000 gives 40 rounds and about 0.4 s of
        // real sleep plus the work.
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
