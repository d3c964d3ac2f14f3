/*
 * Tests GroupMemberManager against a LocalHttpServer set as the web host and against member
 * notices passed to GroupResponse. The manager reports through MessageProxy to the handler
 * registered for IDS, which records copies of what arrives. waitFor idles the looper until enough
 * messages of one type are recorded. query reads the JSON the manager sent in its nth request.
 * Paging, failed replies and kick and join or leave notices are each checked against getMemberIds.
 */
package group.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.GroupResponse;
import app.AppState;
import app.webapi.LocalHttpServer;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.ServerUrls;
import database.FunctionDb;
import group.model.GroupMemberPage;
import group.model.GroupSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A group's member list: loaded page by page from the web server for the member screens, and kept
 * up to date by the owner's kicks and the server's member notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class GroupMemberManagerTest {
    private static final int MASTER = 1001;
    /**
     * The message types the handler is registered for; each test waits for one of them.
     */
    private static final int[] IDS = {40130005, 40130006, 40130007, 40130009};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because the looper recycles the original
            // once handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        server = new LocalHttpServer();
        // Every loadMembers request then goes to the local server, which records it and answers
        // with the queued reply.
        ServerUrls.getHostConfig().setWsHost(server.url());
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters the same ids and handler registered in setUp, so no later test's messages
        // land in this list.
        MessageProxy.unregister(IDS, handler);
        server.close();
    }

    private Message waitFor(int what, int count) throws InterruptedException {
        List<Message> found = new ArrayList<>();
        // Up to 200 passes of 25 ms, about 5 seconds. If fewer than count arrive, found.get(count
        // - 1) throws and fails the test.
        for (int t = 0; t < 200 && found.size() < count; t++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The count is redone from scratch on each pass, because received only grows.
            found.clear();
            for (Message m : received) {
                if (m.what == what) found.add(m);
            }
            if (found.size() < count) Thread.sleep(25);
        }
        return found.get(count - 1);
    }

    private static String member(int groupId, int id, String name) {
        return "{\"group_id\":" + groupId + ",\"member_id\":" + id + ",\"member_name\":\"" + name + "\",\"birthday\":0,"
                + "\"gender\":1,\"member_set\":0,\"sms_id\":0,\"active_dt\":\"\",\"join_dt\":1}";
    }

    private JSONObject query(int i) throws Exception {
        String request = server.requests.get(i);
        // The JSON starts right after "json=", whose five characters are skipped.
        return new JSONObject(request.substring(request.indexOf("json=") + 5));
    }

    private static List<Integer> ids(int groupId) {
        return GroupMemberManager.getMemberIds(groupId);
    }

    @Test
    public void membersLoadPageByPageFromTheServersCursor() throws Exception {
        // The first reply has count 3, cursor s2, finish 0 and two members.
        server.reply("{\"code\":0,\"count\":3,\"symbol\":\"s2\",\"finish\":0,\"list\":[" + member(501, 7, "amy") + ","
                + member(501, 8, "bo") + "]}");
        // With true the load starts from the first page and sends an empty symbol. The s2 the
        // reply returns is stored as the next cursor.
        GroupMemberManager.loadMembers(501, 1, true);
        Message page = waitFor(40130005, 1);

        JSONObject sent = query(0);
        assertTrue(server.requests.get(0).startsWith("/group/get_member_list"));
        assertEquals(501, sent.getInt("group_id"));
        assertEquals("", sent.getString("symbol"));
        // arg1 0 marks success and arg2 carries the group id.
        assertEquals(0, page.arg1);
        assertEquals(501, page.arg2);
        assertEquals(2, ((GroupMemberPage) page.obj).members.size());
        assertEquals("amy", GroupMemberManager.getMemberList(501).get(0).getTitle());
        assertEquals("s2", GroupMemberManager.getNextCursor(501));

        server.reply("{\"code\":0,\"count\":3,\"symbol\":\"s3\",\"finish\":1,\"list\":[" + member(501, 9, "cy") + "]}");
        // With false the stored cursor s2 is sent and member 9 is appended, giving 7, 8, 9.
        GroupMemberManager.loadMembers(501, 1, false);
        waitFor(40130005, 2);
        assertEquals("s2", query(1).getString("symbol"));
        assertEquals(List.of(7, 8, 9), ids(501));

        // A reload starts again from the first page.
        server.reply("{\"code\":0,\"count\":1,\"symbol\":\"s9\",\"finish\":1,\"list\":[" + member(501, 8, "bo") + "]}");
        GroupMemberManager.loadMembers(501, 1, true);
        waitFor(40130005, 3);
        assertEquals("", query(2).getString("symbol"));
        // The reload replaced the list rather than appending to it.
        assertEquals(List.of(8), ids(501));
    }

    @Test
    public void aFailedOrIncompletePageKeepsTheListAndReportsTheFailure() throws Exception {
        // Member 7 is seeded so the test can show that failures keep the list.
        GroupMemberManager.addMember(502, new GroupSummary(7));
        // A non-zero code is reported with arg1 -1.
        server.reply("{\"code\":1001}");
        GroupMemberManager.loadMembers(502, 1, false);
        assertEquals(-1, waitFor(40130005, 1).arg1);

        // Code 0 without count is also treated as a failure, and the list stays at member 7.
        server.reply("{\"code\":0,\"symbol\":\"s2\",\"finish\":0,\"list\":[" + member(502, 8, "bo") + "]}");
        GroupMemberManager.loadMembers(502, 1, false);
        Message failed = waitFor(40130005, 2);
        assertEquals("a reply without its count fails", -1, failed.arg1);
        assertEquals(List.of(7), ids(502));
    }

    @Test
    public void kicksAndMemberNoticesUpdateTheList() throws Exception {
        GroupMemberManager.addMember(MASTER, new GroupSummary(7));
        GroupMemberManager.addMember(MASTER, new GroupSummary(8));
        // A second add of member 8 is ignored.
        GroupMemberManager.addMember(MASTER, new GroupSummary(8));
        assertEquals("a member is listed once", List.of(7, 8), ids(MASTER));

        // The owner kicked member 7 out.
        GroupResponse.onKickOutGroupMember(0, "{\"_groupID\":" + MASTER + ",\"_memberID\":7}");
        // The list changes at once, before any idling; only the message arrives later through the
        // looper.
        assertEquals(List.of(8), ids(MASTER));
        Message kicked = waitFor(40130009, 1);
        assertEquals(0, kicked.arg1);
        assertEquals(7, kicked.arg2);

        // A member joined (any type but 0), then member 8 left (type 0).
        GroupResponse.onGroupMemberChg(0, "{\"_groupID\":" + MASTER + ",\"_memberID\":9,\"_memberName\":\"cy\",\"_opType\":1}");
        assertEquals(List.of(8, 9), ids(MASTER));
        assertEquals(9, waitFor(40130006, 1).arg2);
        // opType 0 removes member 8 and is reported with the group id in arg1 and the member id in
        // arg2.
        GroupResponse.onGroupMemberChg(0, "{\"_groupID\":" + MASTER + ",\"_memberID\":8,\"_memberName\":\"bo\",\"_opType\":0}");
        assertEquals(List.of(9), ids(MASTER));
        Message left = waitFor(40130007, 1);
        assertEquals(MASTER, left.arg1);
        assertEquals(8, left.arg2);

        // A refused kick changes nothing.
        GroupResponse.onKickOutGroupMember(1050001, "{}");
        assertEquals(List.of(9), ids(MASTER));
        assertEquals(1050001, waitFor(40130009, 2).arg1);
    }
}
