/*
 * The test opens werewolf's entry, taps its find-room button, types a room number into the dialog
 * and taps OK. It then polls the requests that IdleVoicePpcp records until a joinWerewolf request
 * appears. The join is sent from a worker thread, so each poll round both advances the main looper
 * and sleeps in real time. The request's JSON is parsed to check the room id, and the dialog must
 * have closed.
 */
package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import booter.ppcp.PpcpClient;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserHonorCache;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Werewolf's "find room" dialog, used by touch: a room number typed and its OK touched asks to join that room. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = SearchRoomDialogTest.IdleVoicePpcp.class)
public class SearchRoomDialogTest {
    /**
     * Static so the static shadow method can add to it; setUp clears it, and WerewolfEntryUITest's
     * use of the same shadow also fills it.
     */
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    /** The native client as a server with the voice engine idle: each request is kept, isVoiceStateIdle answers true. */
    @Implements(PpcpClient.class)
    public static class IdleVoicePpcp {
        @Implementation
        protected static String request(String name, String json) {
            asked.add(name + " " + json);
            // Only isVoiceStateIdle gets "true"; every other request, joinWerewolf included, gets
            // an empty string.
            return "isVoiceStateIdle".equals(name) ? "true" : "";
        }
    }

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(21);
        UserHonor honor = new UserHonor();
        honor.setUserId(21);
        UserHonorCache.updateHonor(honor);
        // Cleared so only this test's requests are searched.
        asked.clear();
    }

    @After
    public void tearDown() {
        // Ends any joinWerewolf transaction left open with code 0, so it doesn't outlast the test.
        TransactionManager.endTransaction("joinWerewolf", 0);
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aRoomNumberTypedAndOkTouchedAsksToJoinThatRoom() throws Exception {
        WerewolfEntryUI entry = Robolectric.buildActivity(WerewolfEntryUI.class).setup().get();
        Finger.tap(entry.findViewById(R.id.iv_find_room));
        Dialog find = ShadowDialog.getLatestDialog();
        assertTrue(find.isShowing());
        TextView number = find.findViewById(R.id.edt_search_id);
        // The room-number field and the OK button must not overlap in window coordinates.
        assertFalse("the buttons lie over the room number", Rect.intersects(bounds(number), bounds(find.findViewById(R.id.text_search_room_ok))));
        number.setText("1234");
        Finger.tap(find.findViewById(R.id.text_search_room_ok));
        JSONObject join = null;
        // Up to 200 rounds, each advancing the looper 10 ms and sleeping 2 ms; a later matching
        // line overwrites an earlier one, and the prefix, with its space, is cut off to leave the
        // JSON.
        for (int t = 0; t < 200 && join == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the join is asked from a worker thread
            Thread.sleep(2);
            for (String line : asked) {
                if (line.startsWith("joinWerewolf ")) {
                    join = new JSONObject(line.substring("joinWerewolf ".length()));
                }
            }
        }
        assertNotNull("OK asked for no room", join);
        // optInt gives 0 when the key is missing, so a missing room id fails here as 0.
        assertEquals(1234, join.optInt("_roomID"));
        assertFalse(find.isShowing());
    }
}
