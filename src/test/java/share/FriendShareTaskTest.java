/*
 * Tests FriendShareTask on a bare FragmentActivity. Sharing a moment starts the friend selector
 * for a result, and that result for one friend saves one message for that friend in the function
 * database and opens the chat screen. The callback given to the task records each report as its
 * type and error joined by a space, so tests compare against strings such as "1 0". setUp opens
 * the config and function databases for the master, 88, before building the activity and task.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import database.DbConfig;
import database.FunctionDb;
import database.cache.MessageTable;

import friend.FriendSelectorUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.ChatUI;
import message.data.Message2;

import moment.model.MomentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import share.item.ShareMessage;

/** Sharing a moment to an app friend: the friend is picked, the moment goes to that chat, which opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendShareTaskTest {

    /**
     * One entry per callback report, type then error; the data argument is not kept.
     */
    private final List<String> results = new ArrayList<>();
    private FragmentActivity activity;
    private FriendShareTask task;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // The config database comes first, then the function database for id 88, which holds the
        // message table read below.
        DatabaseManager.init(new DbConfig(app));
        DatabaseManager.init(Collections.singletonList(new FunctionDb(app, 88)));
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(88);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        task = new FriendShareTask(activity, (type, error, data) -> results.add(type + " " + error));
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
    }

    @Test
    public void pickedFriendGetsTheMomentAndTheirChatOpens() throws Exception {
        MomentInfo moment = new MomentInfo();
        moment.setMomentId("m7");
        moment.setUserId(88);
        moment.setContent("sunset at the lake");
        // The moment belongs to the master, 88.
        task.share(new ShareMessage().setExtraData(moment), null);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FriendSelectorUI.class.getName(), pick.intent.getComponent().getClassName());
        // The same request code is handed back to onActivityResult below, as the activity would on
        // return from the selector.
        assertEquals(5523, pick.requestCode);

        // The selector's result lists a single friend id, 42, under friend_selector_userid_list.
        task.onActivityResult(5523, Activity.RESULT_OK,
                new Intent().putExtra("friend_selector_userid_list", new int[]{42}));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one report comes back, with type 1 and error 0.
        assertEquals(List.of("1 0"), results);
        MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        List<Message2> saved = table.queryAllMessages();
        // The message can be written after the looper is idle, so the table is polled for up to 5
        // seconds, 50 ms per try.
        for (int t = 0; t < 100 && saved.isEmpty(); t++) {
            Thread.sleep(50);
            saved = table.queryAllMessages();
        }
        assertEquals(1, saved.size());
        assertEquals(42, saved.get(0).getUserId());
        assertEquals(16, saved.get(0).getMediaType());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatUI.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void nothingButAMomentIsRefusedWithoutPicking() {
        // Extra data that is not a MomentInfo is refused: no selector is started and a single
        // report with error -2 comes back.
        task.share(new ShareMessage().setExtraData("not a moment"), null);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("1 -2"), results);
    }
}
