/*
 * Drives the task activity by feeding the server's answers straight into the static TaskResponse
 * and SignInResponse handlers. RecordingPpcpClient stands in for the protocol client, so the
 * requests the screen sends can be read back by name. Each test first sets up app state, master id
 * 100 and the database, and the two task tests also reload the bundled config tables. The After
 * hook answers the completed-task query after every test. find then locates views by their shown
 * text.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.cpp.response.TaskResponse;

import app.AppState;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInResponse;

import common.base.ConfigTableManager;
import common.ui.Finger;

import database.DbConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import task.manage.TaskManager2;

/** The task screen, from the app's own task table: a task the server reports is listed, and its reward claimed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class TaskActivityTest {

    /**
     * Runs after every test in this class, including the sign-in test that never reports a task
     * list.
     */
    @After
    public void answerTheListQuery() {
        // The server answers the completed-task query the screen made, so a later one goes out
        TaskResponse.onQuerySpecialTaskList(0, "{\"_list\":\"[]\"}");
    }

    @Test
    public void aReportedTaskIsListedAndATouchClaimsItsReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(100);
        DatabaseManager.init(new DbConfig(app));
        // The bundled tables, as the app's start loads them; a table file another test applied is not newer
        ReflectionHelpers.setStaticField(ConfigTableManager.class, "lastParserToken", 0);
        ConfigTableManager.INSTANCE.loadTables();
        // Drops task state that earlier tests in the same JVM left in TaskManager2, so only the
        // list reported below fills the screen.
        TaskManager2.clear();
        // Empties the recorded requests, so the reward lookups further down can only find the
        // request the tap sends.
        RecordingPpcpClient.clear();
        // The server: the signature task is done, its reward waits
        TaskResponse.onQueryUserTaskList(0, "{\"_list\":[{\"task_id\":1,\"task_type\":1,\"task_status\":2,\"left_time\":0}]}");

        // The task states are fed before the activity is built. The idle then runs whatever the
        // creation posted to the main looper before the view tree is searched.
        TaskActivity ui = Robolectric.buildActivity(TaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The match is on the displayed text, so the test relies on the bundled table naming task
        // id 1, type 1 "Write a signature".
        View name = find(ui.getWindow().getDecorView(), "Write a signature");
        assertNotNull("the reported task is not listed", name);
        // The tap goes to the task's name text itself, not to a separate button.
        Finger.tap(name);

        assertNotNull("no reward asked for", RecordingPpcpClient.last("getTaskReward"));
        // Task id 1 and type 1 are the task_id and task_type of the one entry reported above,
        // carried into the reward request as _taskID and _taskType.
        assertEquals(1, RecordingPpcpClient.last("getTaskReward").getInt("_taskID"));
        assertEquals(1, RecordingPpcpClient.last("getTaskReward").getInt("_taskType"));
    }

    @Test
    public void aTaskReportedAfterTheScreenOpensIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(100);
        DatabaseManager.init(new DbConfig(app));
        ReflectionHelpers.setStaticField(ConfigTableManager.class, "lastParserToken", 0);
        ConfigTableManager.INSTANCE.loadTables();
        TaskManager2.clear();
        // Here the screen is built before any task state exists, the reverse order of the first
        // test.
        TaskActivity ui = Robolectric.buildActivity(TaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The server answers once the screen is open: the signature task is done, then the apprentice list
        TaskResponse.onQueryUserTaskList(0, "{\"_list\":[{\"task_id\":1,\"task_type\":1,\"task_status\":2,\"left_time\":0}]}");
        TaskResponse.onGetRookieList(0, "{\"_list\":[]}");
        shadowOf(Looper.getMainLooper()).idle();
        // The new group comes last in the list: the user scrolls down to it
        RecyclerView list = ui.findViewById(R.id.recyclerView);
        // getItemCount() - 1 is the index of the last row; with 5 rows it scrolls to index 4. An
        // empty adapter would give -1, so the test relies on at least one row being present.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The short idle lets the layout after the scroll run, so the row's views are attached and
        // pass the isShown check in find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertNotNull("a task reported after the screen opened is not listed", find(ui.getWindow().getDecorView(), "Write a signature"));
    }

    @Test
    public void aSignInTouchedWithTheNetworkDownCanBeTouchedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(100);
        DatabaseManager.init(new DbConfig(app));
        TaskActivity ui = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The server: three days signed, today not yet
        long yesterday = System.currentTimeMillis() / 1000 - 24 * 3600;
        // The attend info is a JSON string inside the outer JSON, so its quotes are escaped twice.
        // In the Java source \\\" becomes \" in the outer JSON, and becomes " once the inner
        // string is read.
        SignInResponse.onQuerySignIn(0, "{\"_attendInfo\":\"{\\\"ad\\\":3,\\\"lst\\\":" + yesterday
                + ",\\\"rc\\\":20,\\\"rh\\\":\\\"20 coins\\\",\\\"rsc\\\":1,\\\"msc\\\":2}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The network is taken away only after the sign-in state has been shown and before the
        // tap. The screen therefore offers the button while the connectivity manager reports no
        // active network.
        shadowOf(ui.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View sign = ui.findViewById(R.id.sign_in_btn);
        assertTrue("the sign-in is not offered", sign.isShown() && sign.isEnabled());
        // Clears what the screen sent while opening, so the null check below concerns only the
        // tap.
        RecordingPpcpClient.clear();

        Finger.tap(sign);

        assertNull("a sign-in went out with the network down", RecordingPpcpClient.last("dailySignIn"));
        // The same view is checked again after the tap, so a button left disabled by the failed
        // attempt fails here.
        assertTrue("the sign-in can't be touched again", sign.isEnabled());
    }

    /**
     * Depth-first, in child order: returns the first TextView whose text has exactly these
     * characters and that is shown, or null. contentEquals compares characters only, so spans on
     * the text do not matter. isShown requires the view and all its ancestors to be visible.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
