/*
 * Feeds server answers straight into the static TaskResponse handlers and checks the results in
 * TaskManager2, in toasts, in messages sent through MessageProxy and in the requests that go out.
 * SentRequests shadows the protocol client's requestWithParams, so each request's name and
 * parameters are recorded instead of sent. setUp writes a config table file whose token is one
 * above the last applied, loads it, and clears task state and recorded requests. It then registers
 * a main-looper handler for three message ids, which copies each message it gets into received.
 * tearDown resets the master and unregisters that handler.
 */
package task.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import api.cpp.response.TaskResponse;

import app.AppState;
import app.webapi.LocalHttpServer;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.base.ConfigTableManager;

import database.DbConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowToast;

import task.MedalUI;
import task.TaskPopActivity;
import task.model.TaskGroup;
import task.model.TaskItem;
import task.model2.LevelUpPopModel;
import task.model2.MedalInfo;
import task.ui.MedalGroupAdapter;

/** The task list: task states from the server, claiming a reward, the apprentice lists behind the master tasks, and the medals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TaskResponseTest.SentRequests.class)
public class TaskResponseTest {

    /** Records what the app hands to the protocol client. */
    @Implements(PpcpClient.class)
    public static class SentRequests {
        /**
         * names and params stay index-aligned: the i-th name and the i-th params belong to one
         * call. Both are static, so setUp clears them before each test.
         */
        static final List<String> names = new ArrayList<>();
        static final List<JSONObject> params = new ArrayList<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> map) {
            names.add(name);
            // The map is turned into a JSONObject at call time so tests can read values with
            // getInt. A null map is recorded as null, which keeps both lists the same length.
            params.add(map == null ? null : new JSONObject(map));
            return "";
        }
    }

    /**
     * The message ids the tests wait on; the same array is passed to unregister in tearDown.
     */
    private static final int[] IDS = {40140016, 40140018, 40140047};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original Message once handleMessage
            // returns, which would clear its what and arg1.
            received.add(Message.obtain(msg));
        }
    };

    /** A downloaded config table file with two daily tasks, as the app keeps it. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.resetMaster();
        // resetMaster runs first, so the id 100 is set on a fresh master rather than one left by
        // an earlier test.
        MasterManager.getMaster().setUserId(100);
        DatabaseManager.init(new DbConfig(app));
        // Group 2 holds tasks 6 and 7 of type 2 with their coins, group 3 holds task 8, and medal
        // type 1 gets colour #3388CC. The token comes from nextToken, so loadTables takes this
        // file.
        String xml = "<tables token=\"" + nextToken() + "\"><ui-tasks>"
                + "<group id=\"2\" name=\"daily\"><task id=\"6\" type=\"2\" order=\"1\" name=\"chat\" coins=\"30\"/>"
                + "<task id=\"7\" type=\"2\" order=\"2\" name=\"call\" coins=\"10\"/></group>"
                + "<group id=\"3\" name=\"gone\"><task id=\"8\" type=\"2\" name=\"old\"/></group>"
                + "</ui-tasks><medal-types><type id=\"1\" name=\"growth\" color=\"#3388CC\"/></medal-types></tables>";
        // The try-with-resources closes the stream, so the whole file is written before loadTables
        // reads the same path.
        try (FileOutputStream out = new FileOutputStream(new File(ConfigTableManager.INSTANCE.getXmlPath()))) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        ConfigTableManager.INSTANCE.loadTables();
        TaskManager2.clear();
        SentRequests.names.clear();
        SentRequests.params.clear();
        // The handler is registered after the tables and task state are reset. Its messages arrive
        // through the main looper, so tests idle it before reading received.
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Idles the main looper, then returns the first received message with that what. Later
     * messages with the same what are not looked at, and none at all fails the test.
     */
    private Message only(int what) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Message m : received) {
            if (m.what == what) {
                return m;
            }
        }
        throw new AssertionError("no message " + what);
    }

    /**
     * Idles first so toasts posted to the main looper are shown, then returns the latest one's
     * text, or null if none was shown.
     */
    private static CharSequence toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Looks up the group by task id with type 2, then the task inside it. A missing group gives
     * null instead of throwing.
     */
    private static TaskItem task(int id) {
        TaskGroup group = TaskManager2.getGroupManager().getGroup(id, 2);
        return group == null ? null : group.findTask(id);
    }

    /** A token above the one last applied, so the app takes the file as newer. */
    private static int nextToken() throws Exception {
        // The field is private and static, so it is read by reflection with a null target. If the
        // last applied token was 5, the file is written with 6.
        Field last = ConfigTableManager.class.getDeclaredField("lastParserToken");
        last.setAccessible(true);
        return last.getInt(null) + 1;
    }

    @Test
    public void taskStatesFillTheConfiguredTasksAndAFinishedOneLeaves() {
        TaskResponse.onQueryUserTaskList(0, "{\"_list\":[{\"task_id\":6,\"task_type\":2,\"task_status\":2,"
                + "\"left_time\":0},{\"task_id\":7,\"task_type\":2,\"task_status\":1,\"left_time\":90},"
                + "{\"task_id\":8,\"task_type\":2,\"task_status\":1,\"left_time\":0}]}");

        // The group found through task 6 holds the two configured daily tasks, 6 and 7.
        assertEquals(2, TaskManager2.getGroupManager().getGroup(6, 2).getTaskItems().size());
        assertEquals(2, task(6).getStatus().getStatus());
        assertEquals(90, task(7).getStatus().getLeftTime());
        // Task 8 is reported by the server but is not found under this lookup.
        assertNull(task(8));
        assertEquals(0, only(40140016).arg1);
        // Handling the task list also sends the special task list query.
        assertTrue(SentRequests.names.contains("querySpecialTaskList"));

        // A state change to status 3 on task 7 removes it, while task 6 keeps its earlier status
        // 2.
        TaskResponse.onUserTaskStateChg(0, "{\"_taskID\":7,\"_taskType\":2,\"_taskStatus\":3,\"_leftTime\":0}");
        assertNull(task(7));
        assertEquals(2, task(6).getStatus().getStatus());
    }

    @Test
    public void claimingARewardAsksTheServerAndCreditsTheCoins() throws Exception {
        List<Object> results = new ArrayList<>();
        // The key follows getTaskRewardCoin_<type>_<id>, here type 2, task 6, with a 15,000 ms
        // timeout. The reward answer completes this transaction with the coin count.
        TransactionManager.newTransaction("getTaskRewardCoin_2_6", 6, 15000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object key, Object result) {
                results.add(result);
            }
        });
        // The arguments are type first, then id. The reward request is the first thing recorded,
        // since setUp cleared the lists.
        TaskManager2.requestTaskStatus(2, 6);
        assertEquals("getTaskReward", SentRequests.names.get(0));
        assertEquals(6, SentRequests.params.get(0).getInt("_taskID"));
        assertEquals(2, SentRequests.params.get(0).getInt("_taskType"));

        TaskResponse.onGetTaskReward(0, "{\"_taskID\":6,\"_taskType\":2,\"_rewardCoinCount\":30}");

        // The 30 from _rewardCoinCount reaches the listener and also fills the gained-coins toast.
        assertEquals(30, results.get(0));
        assertEquals(AppState.getApplication().getString(R.string.task_you_gain_gold, 30), toast());
        assertTrue("the task list is not asked again", SentRequests.names.contains("queryUserTaskList"));
    }

    @Test
    public void aRefusedRewardSaysWhyAndLeavesTheClaimOpen() {
        TransactionManager.newTransaction("getTaskRewardCoin_2_7", 7, 15000L, null);

        // Each refusal code gets its own message, as the two toast assertions show.
        TaskResponse.onGetTaskReward(1020022, "{\"_taskID\":7,\"_taskType\":2,\"_rewardCoinCount\":0}");
        assertEquals(AppState.getApplication().getString(R.string.task_growth_get_alread_reward),
                toast());
        TaskResponse.onGetTaskReward(1020048, "{\"_taskID\":7,\"_taskType\":2,\"_rewardCoinCount\":0}");
        assertEquals(AppState.getApplication().getString(R.string.task_growth_task_no_finished),
                toast());

        assertFalse(SentRequests.names.contains("queryUserTaskList"));
        // A second transaction with the same key reports isRepeated, so the first is still open
        // after both refusals.
        assertTrue(TransactionManager.newTransaction("getTaskRewardCoin_2_7", 7, 15000L, null).isRepeated());
    }

    @Test
    public void theShareTaskRewardIsShownOnlyOnSuccess() {
        // A failing code for task type 4 leaves no toast at all; only the success shows the 5
        // coins.
        TaskResponse.onGetTaskReward(1, "{\"_taskID\":3,\"_taskType\":4,\"_rewardCoinCount\":5}");
        assertNull(toast());

        TaskResponse.onGetTaskReward(0, "{\"_taskID\":3,\"_taskType\":4,\"_rewardCoinCount\":5}");
        assertEquals(AppState.getApplication().getString(R.string.share_success_reward_toast_2, 5),
                toast());
    }

    @Test
    public void rookieIdsAreKeptOnSuccessAndPreviewedNineAtMost() {
        // Builds 12 entries, {"uid":1} through {"uid":12}, joined by commas.
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            list.append(i > 1 ? "," : "").append("{\"uid\":").append(i).append('}');
        }
        TaskResponse.onFetchGuideRookieTask(0, "{\"_list\":[" + list + "]}");
        // 9 of the 12 ids are kept for the preview.
        assertEquals(9, TaskManager2.getPreviewIds().size());
        assertEquals(0, only(40140018).arg1);

        // A failed fetch with uid 50 leaves the earlier ids in place, so the first is still 1.
        TaskResponse.onFetchGuideRookieTask(1, "{\"_list\":[{\"uid\":50}]}");
        assertEquals(1, (int) TaskManager2.getPreviewIds().get(0));
    }

    @Test
    public void theApprenticeListSetsTheRankingsAndTheInviteTask() {
        TaskResponse.onGetRookieList(0, "{\"_isInviteRookie\":1,\"_list\":[{\"user_id\":7,\"step\":1,"
                + "\"start_dt\":10,\"left_dur\":600},{\"user_id\":8,\"step\":300,\"start_dt\":5}]}");

        // User 7 is reported at step 1 and user 8 at step 300, and only user 7 counts as a
        // completed entry.
        assertTrue(TaskManager2.isStateActive());
        assertTrue(TaskManager2.hasCompletedEntry(7));
        assertFalse(TaskManager2.hasCompletedEntry(8));
        only(40140047);
        // The invite task in group 21, type 111, counts 1 and takes its left time of 600 from user
        // 7's left_dur.
        TaskItem invite = TaskManager2.getGroupManager().getGroup(21, 111).findTask(21);
        assertEquals(1, invite.getStatus().getCurrentCount());
        assertEquals(4, invite.getStatus().getStatus());
        assertEquals(600, invite.getStatus().getLeftTime());
    }

    @Test
    public void theMedalScreenListsTheMedalsOfTheServersList() throws Exception {
        // The host config is shared state, so the old URL is saved here and restored in the
        // finally block.
        String ws = ServerUrls.getHostConfig().getWsUrl();
        try (LocalHttpServer web = new LocalHttpServer().only("/medal/config_list")) {
            ServerUrls.getHostConfig().setWsHost(web.url());
            web.reply("{\"code\":0,\"list\":[{\"medal_id\":101,\"pre_medal_id\":0,\"next_medal_id\":0,\"weight\":1,\"medal_name\":\"early\","
                    + "\"picture\":\"\",\"medal_desc\":\"\",\"medal_type\":1,\"medal_level\":0,\"min_progess\":0,\"max_progess\":9,"
                    + "\"get_condition\":\"\",\"get_prompt\":\"\",\"unit\":\"\",\"upd_dt\":1}]}");
            MedalUI ui = Robolectric.buildActivity(MedalUI.class, new Intent().putExtra("userID", 100)).setup().get();
            ListView list = ui.findViewById(R.id.medal_list);
            // Polls at most 200 times, idling and then sleeping 20 ms each round, until the list
            // shows 2 rows.
            for (int t = 0; t < 200 && list.getAdapter().getCount() < 2; t++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // the recently got ones, and the medals of type 1
            assertEquals(2, list.getAdapter().getCount());
            // The first medal of the first group carries the medal id 101 from the reply.
            assertEquals(101, TaskManager.getTaskGroups(100).get(0).get(0).getState());
            // Opening the screen sends the medal list query exactly once.
            assertEquals(1, java.util.Collections.frequency(SentRequests.names, "queryMedalList"));
        } finally {
            ServerUrls.getHostConfig().setWsHost(ws);
        }
    }

    @Test
    public void eachMedalGroupRowKeepsItsTypesColour() throws Exception {
        // Two medal types, each with its own colour, replacing the file written in setUp.
        String xml = "<tables token=\"" + nextToken() + "\"><medal-types><type id=\"1\" name=\"growth\" color=\"#3388CC\"/>"
                + "<type id=\"2\" name=\"friends\" color=\"#CC3333\"/></medal-types></tables>";
        try (FileOutputStream out = new FileOutputStream(new File(ConfigTableManager.INSTANCE.getXmlPath()))) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        ConfigTableManager.INSTANCE.loadTables();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MedalGroupAdapter adapter = new MedalGroupAdapter(activity, 100);
        // Position 0 gets an empty list. Positions 1 and 2 each get one medal whose level value is
        // the type, so rows 1 and 2 map to types 1 and 2.
        adapter.getItems().add(new ArrayList<>());
        for (int type = 1; type <= 2; type++) {
            MedalInfo medal = new MedalInfo();
            medal.setLevelValue(type);
            adapter.getItems().add(Collections.singletonList(medal));
        }
        ListView list = new ListView(activity);

        View growth = adapter.getView(1, null, list);
        View friends = adapter.getView(2, null, list);

        // #3388CC has no alpha in the table, so the expected colour carries full alpha,
        // 0xFF3388CC.
        assertEquals(0xFF3388CC, colourOf(growth));
        assertEquals(0xFFCC3333, colourOf(friends));
    }

    private static int colourOf(View row) {
        // The cast assumes the colour view's background is a GradientDrawable; any other drawable
        // throws a ClassCastException.
        return ((GradientDrawable) row.findViewById(R.id.medal_name_color).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aWealthLevelUpToALevelTheTableLacksStillShowsItsPop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LevelUpPopModel(1, 3).showPop(activity);

        // showPop is expected to start TaskPopActivity from the given activity, so the next
        // started intent names that class.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskPopActivity.class.getName(), started.getComponent().getClassName());
    }
}
