/*
 * Pushes friend applications in through FriendResponse.onFriendApplyChg, opens the new friends
 * screen and works with the rows its list adapter builds, while the recording client captures any
 * dealFriendApply request. setUp prepares app state, the image loader, a common database holding
 * the interaction and friend-apply tables, and the function database, all for user 1001. The cases
 * check a pending application's text, time and accept request; that an agreed application for the
 * same user replaces the pending one; and that a recycled row showing an agreed application
 * accepts nothing.
 */
package friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import api.cpp.response.FriendResponse;

import app.AppState;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.time.TimeFormatter;
import common.util.StoragePaths;

import database.FunctionDb;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import friend.model.FriendApplyInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new friends screen: an application pushed by the server shows with its time and is accepted from its row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class NewFriendUITest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(1001);
        // The friend-apply table lives in a common database built here with just these two tables;
        // both databases are keyed to 1001, the same id that was set as the logged-in user.
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 1001,
                Arrays.<DatabaseTable>asList(new InteractionNotifyTable(), new FriendApplyTable())),
                new FunctionDb(app, 1001)));
        // Starts each test with an empty request log, because the tests look up dealFriendApply by
        // name, and two of them expect none.
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        RecordingPpcpClient.clear();
        MasterManager.resetMaster();
    }

    /** An application as addFriend sends it: the remark is JSON with the mode and the message. */
    private static String apply(int applyType) {
        return "[{\"_friendID\":2002,\"_friendName\":\"Anna\",\"_applyDT\":1700000000,"
                + "\"_remark\":\"{\\\"md\\\":3,\\\"apply_msg\\\":\\\"Hi, I am Anna\\\"}\",\"_applyType\":" + applyType + "}]";
    }

    /**
     * Builds the screen and polls up to 100 rounds of 20 ms until the adapter has rows; exactly
     * one must be there, and it is returned as a freshly built view.
     */
    private static View row() throws InterruptedException {
        NewFriendUI screen = Robolectric.buildActivity(NewFriendUI.class).setup().get();
        ListView list = screen.findViewById(R.id.list_friend_apply);
        for (int t = 0; t < 100 && list.getAdapter().getCount() == 0; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aPushedApplicationIsAcceptedFromItsRow() throws Exception {
        FriendResponse.onFriendApplyChg(0, apply(1));

        View row = row();
        assertEquals("Hi, I am Anna", ((TextView) row.findViewById(R.id.text_detail)).getText().toString());
        // Only the text before a run of four spaces is compared, against the full format of
        // 1700000000 seconds given in milliseconds.
        assertEquals(TimeFormatter.getFullFormatter().format(1700000000000L),
                ((TextView) row.findViewById(R.id.friend_apply_time)).getText().toString().split(" {4}")[0]);
        row.findViewById(R.id.btn_action).performClick();

        // The request must carry friend 2002, reason 0 and module 3, which matches the md of 3 in
        // the remark.
        JSONObject deal = RecordingPpcpClient.last("dealFriendApply");
        assertNotNull("Accept sent no dealFriendApply", deal);
        assertEquals(2002, deal.getInt("_friendID"));
        assertEquals(0, deal.getInt("_reason"));
        assertEquals(3, deal.getInt("_module"));
    }

    @Test
    public void anAgreedApplicationReplacesThePendingOneAndHasNoAcceptButton() throws Exception {
        FriendResponse.onFriendApplyChg(0, apply(1));
        // A second push for the same user 2002 with applyType 2 must leave a single row that shows
        // the already-added text and hides the accept button.
        FriendResponse.onFriendApplyChg(0, apply(2));

        View row = row();
        assertEquals(View.GONE, row.findViewById(R.id.btn_action).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.friend_apply_already_add),
                ((TextView) row.findViewById(R.id.text_action)).getText().toString());
        assertNull(RecordingPpcpClient.last("dealFriendApply"));
    }

    @Test
    public void aRowReusedForAnAgreedApplicationAcceptsNoOtherApplication() throws Exception {
        FriendResponse.onFriendApplyChg(0, apply(1));
        FriendResponse.onFriendApplyChg(0, apply(2));
        // A pending application from user 2003 with an empty remark, so the list holds one pending
        // row and one agreed row.
        FriendResponse.onFriendApplyChg(0, "[{\"_friendID\":2003,\"_friendName\":\"Bea\",\"_applyDT\":1700000100,"
                + "\"_remark\":\"{}\",\"_applyType\":1}]");

        NewFriendUI screen = Robolectric.buildActivity(NewFriendUI.class).setup().get();
        ListView list = screen.findViewById(R.id.list_friend_apply);
        for (int t = 0; t < 100 && list.getAdapter().getCount() < 2; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        // The test does not fix the adapter's order, so the position of 2003's pending row is
        // looked up first.
        int pending = ((FriendApplyInfo) list.getAdapter().getItem(0)).getUserId() == 2003 ? 0 : 1;
        // The pending row's view is built first and then passed back as the convertView for the
        // agreed row, so the click lands on a reused view that last showed 2003.
        View row = list.getAdapter().getView(pending, null, list);
        row = list.getAdapter().getView(1 - pending, row, list);
        // Clicking the rebuilt row's action layout must send no dealFriendApply, neither for 2002
        // nor for the pending 2003.
        row.findViewById(R.id.btn_action_layout).performClick();

        assertNull("the agreed row accepted the pending application", RecordingPpcpClient.last("dealFriendApply"));
    }
}
