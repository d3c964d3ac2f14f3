/*
 * Sends a private text through MessageManager.sendMessageRaw while RecordingPpcp shadows
 * PpcpClient.requestWithParams and keeps a copy of each request's name and parameters. The online
 * test checks the sendMsg parameters and the stored row, then feeds the server's onSendMsg reply
 * and expects the row found under the server's sms id to reach state 2. The offline test expects
 * state 3 on the message at once and in the table, and no request at all. setUp clears the table
 * and the recorded list and caches the master's honor, so each test sees only its own messages.
 */
package message.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import api.cpp.response.MessageResponse;

import app.AppState;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import common.util.UserHonorCache;

import database.FunctionDb;
import database.cache.MessageTable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.data.Message2;
import message.data.TextData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Sending a private text: what goes to the server, and what the server's reply changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MessageSendTest.RecordingPpcp.class)
public class MessageSendTest {

    private static final int MASTER = 1001;
    private static final int PEER = 7002;
    /**
     * Set in setUp and read by both tests.
     */
    private MessageTable table;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        table.clearMessages();
        RecordingPpcp.sent.clear();
        // The master's honour is known after login; it goes out with every message.
        UserHonor honor = new UserHonor();
        honor.setUserId(MASTER);
        // This charm of 33 must come back as the _charm parameter.
        honor.setCharm(33);
        UserHonorCache.updateHonor(honor);
    }

    @Test
    public void aTextGoesOutAsSendMsgAndTheReplyMarksItSent() throws Exception {
        MasterManager.setUserOnline(true);
        Message2 message = new Message2();
        message.addData(new TextData("hi there"));
        MessageManager.sendMessageRaw(PEER, message);

        Map<String, ?> params = waitForRequest("sendMsg");
        assertNotNull("nothing was sent to the server", params);
        assertEquals(MASTER, params.get("_userID"));
        assertEquals(PEER, params.get("_recverID"));
        // The seq id assigned during the send is the one sent as _seqID.
        assertEquals(message.getSeqId(), params.get("_seqID"));
        // A private text must go out with sms type 101 and media type 0.
        assertEquals(101, params.get("_smsType"));
        assertEquals(0, params.get("_mediaType"));
        assertEquals("hi there", params.get("_smsContent"));
        assertEquals(33, params.get("_charm"));
        Message2 stored = table.queryMessageBySmsId(message.getSmsId());
        // The row is stored with io type 0 and the peer as its user id.
        assertEquals(0, stored.getIoType());
        assertEquals(PEER, stored.getUserId());

        // The reply carries the message's seq id plus a server sms id; the row is then looked up
        // under 990001, so the reply is expected to find the row by its seq id and store the new
        // sms id.
        MessageResponse.onSendMsg(0, new JSONObject().put("_seqID", message.getSeqId())
                .put("_smsID", 990001L).put("_leaveDT", 1700000300).put("_recverID", PEER).toString());
        assertEquals(2, table.queryMessageBySmsId(990001L).getState());
    }

    @Test
    public void offlineTheMessageFailsAndNothingIsSent() throws Exception {
        MasterManager.setUserOnline(false);
        Message2 message = new Message2();
        message.addData(new TextData("lost"));
        MessageManager.sendMessageRaw(PEER, message);

        // State 3 is set during the call itself, but the row may reach the table later, hence the
        // poll of up to 50 × 20 ms.
        assertEquals(3, message.getState());
        for (int i = 0; i < 50 && table.queryMessageBySmsId(message.getSmsId()) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, table.queryMessageBySmsId(message.getSmsId()).getState());
        // No request is expected, so this call runs its full 5 s before returning null.
        assertNull(waitForRequest("sendMsg"));
    }

    /** Runs the main looper while the app's threads work, until the named request goes out (5 s at most). */
    private static Map<String, ?> waitForRequest(String name) throws InterruptedException {
        // Each round advances the main looper by 50 ms and counts that into t, giving 100 rounds;
        // the 20 ms sleep gives the app's other threads real time to run.
        for (int t = 0; t < 5000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Locks the same list that requestWithParams adds to from the app's threads.
            synchronized (RecordingPpcp.sent) {
                for (Object[] request : RecordingPpcp.sent) {
                    if (name.equals(request[0])) {
                        @SuppressWarnings("unchecked")
                        Map<String, ?> params = (Map<String, ?>) request[1];
                        return params;
                    }
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Records the requests the app hands to the protocol client. */
    @Implements(PpcpClient.class)
    public static class RecordingPpcp {
        /**
         * Shared by all tests; every read and write synchronizes on the list itself.
         */
        static final List<Object[]> sent = new ArrayList<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> params) {
            synchronized (sent) {
                // The parameters are copied into a new HashMap, so later changes to the caller's
                // map do not alter the record; null stays null.
                sent.add(new Object[]{name, params == null ? null : new HashMap<>(params)});
            }
            // Returns an empty string to the caller in place of a real response.
            return "";
        }
    }
}
