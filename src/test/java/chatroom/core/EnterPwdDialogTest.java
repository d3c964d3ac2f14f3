/*
 * Drives the password path of joining a room. From OnlineRoomOrderUI it asks RoomJoinHelper to
 * join room 78, waits for the joinChatRoom request, and answers with result 28. It then finds the
 * showing dialog that holds the password field and checks three things: OK does not overlap the
 * field, the field has a hint, and a shown TextView reading the common OK string lies within OK's
 * bounds. Typing a password and tapping OK must close the dialog and send a new joinChatRoom for
 * room 78. setUp and tearDown both report leaving the room.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import booter.app.AppManager;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A room the server says needs its password: the password dialog reads (its field's hint, OK's word), and typed and its OK touched, joins again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class EnterPwdDialogTest {
    /**
     * The user id set as master, and given the honor and card that setUp caches.
     */
    private static final int ME = 1000;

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
        // Cleared before the wait, then up to 1000 slices of 10 ms are allowed for AppManager to
        // report the app started.
        RecordingPpcpClient.clear();
        for (int t = 0; t < 1000 && !AppManager.isAppStarted(); t++) {
            idle(10);
        }
    }

    @After
    public void tearDown() {
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    private static void idle(long ms) throws Exception {
        // Each 10 ms slice moves the looper's clock and then sleeps 2 ms of wall time, giving
        // other threads time to post back to the main thread.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    /**
     * Window coordinates put views from different parents in one space, so their rectangles can be
     * compared and tested for overlap.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Depth-first search of the view tree for a shown TextView whose text equals word and whose
     * bounds lie wholly inside button; the first match ends the search.
     */
    private static boolean hasWordOn(View view, Rect button, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText()) && view.isShown() && button.contains(bounds(view))) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group has no
        // children to visit and the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasWordOn(((ViewGroup) view).getChildAt(i), button, word)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePasswordTypedAndOkTouchedJoinsTheRoomAgain() throws Exception {
        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(78, 3));
        // Waits at most 200 slices of 10 ms for the first join request before the reply below is
        // sent.
        for (int t = 0; t < 200 && RecordingPpcpClient.last("joinChatRoom") == null; t++) {
            idle(10);
        }
        ChatRoomResponse.onSelfJoinChatRoom(28, "{\"_roomId\":78,\"_forbidTimeout\":0}"); // 28: the room needs its password
        // 300 ms of slices for the dialog to be shown after the reply.
        idle(300);
        Dialog dialog = null;
        // ShadowDialog keeps every dialog shown in this run, so only showing dialogs that hold the
        // password field count, and the last such one is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.chat_room_enter_pwd_et) != null) {
                dialog = shown;
            }
        }
        assertTrue("no password dialog", dialog != null);
        TextView password = dialog.findViewById(R.id.chat_room_enter_pwd_et);
        View ok = dialog.findViewById(R.id.chat_room_enter_pwd_ok);
        assertFalse("OK lies over the password", Rect.intersects(bounds(password), bounds(ok)));
        assertTrue("the password field has no hint", password.getHint() != null && password.getHint().length() > 0);
        // The whole decor view is searched, so a word on any shown view within OK's bounds counts,
        // not only text on OK itself.
        assertTrue("OK has no word on it", hasWordOn(dialog.getWindow().getDecorView(), bounds(ok), dialog.getContext().getString(R.string.common_ok)));

        // Cleared so the wait below can only end on the join request sent by OK.
        RecordingPpcpClient.clear();
        password.setText("4321");
        Finger.tap(ok);
        for (int t = 0; t < 200 && RecordingPpcpClient.last("joinChatRoom") == null; t++) {
            idle(10);
        }
        assertFalse(dialog.isShowing());
        // The join sent after OK carries the same room id, 78, as the first attempt.
        assertEquals(78, RecordingPpcpClient.last("joinChatRoom").getInt("_roomId"));
    }
}
