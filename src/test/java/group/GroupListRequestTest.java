/*
 * Checks the request and reply cycle of the group list. Opening the screen shows a waiting dialog
 * and sends queryUserGroupList for the master. A reply passed to GroupResponse then dismisses the
 * dialog and fills the rows. RecordingPpcpClient shadows the client so the sent parameters can be
 * read back by request name. setUp and tearDown both reset the group list, the recorder and the
 * master, so no state carries over between tests.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import api.cpp.response.GroupResponse;

import app.AppState;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;

import database.FunctionDb;

import group.manager.GroupManager;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The group list: it asks the server for the user's groups and fills in from the reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class GroupListRequestTest {
    private static final int MASTER = 1001;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // Polls for up to about 30 seconds for the background start, and continues without
        // asserting if it never finishes.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // Clears master state left by an earlier test before the id is set.
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        // An empty group list, so the rows counted later come only from this test's reply.
        GroupManager.setGroupList(new ArrayList<>());
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        GroupManager.setGroupList(new ArrayList<>());
        RecordingPpcpClient.clear();
        MasterManager.resetMaster();
    }

    @Test
    public void theListAsksForTheUsersGroupsAndTheReplyFillsIt() throws Exception {
        // Created and resumed as its callers start it; the rows are counted, not drawn.
        GroupListUI screen = Robolectric.buildActivity(GroupListUI.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListUI.class).putExtra("extra_room_id", 0))
                .create().start().resume().get();
        // Idling runs the posted work of creation, such as showing the dialog and sending the
        // query.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        JSONObject query = RecordingPpcpClient.last("queryUserGroupList");
        assertNotNull("the list never asked for the user's groups", query);
        // _beQueryID carries the user whose groups are asked for, here the signed-in master.
        assertEquals(MASTER, query.getInt("_beQueryID"));

        // A success code 0 and two group ids, 501 and 502.
        GroupResponse.onQueryUserGroupList(0, "{\"_beQueryID\":" + MASTER + ",\"_list\":[{\"group_id\":501},{\"group_id\":502}]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(waiting.isShowing());
        ListView list = screen.findViewById(R.id.room_member_list);
        // Header views are part of the adapter's count, so they are subtracted to leave just the
        // two groups from the reply.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
