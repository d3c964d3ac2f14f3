/*
 * Sends couple requests through the API and the leave-message repository, with the recording PPCP
 * shadow capturing what was sent. It then feeds replies straight into CoupleResponse and checks
 * their effects: tips stored in the message table, broadcasts caught by a handler on the message
 * proxy, and success callbacks from a leave-message send. setUp initialises app state, the user id
 * and both databases, then registers the handler; tearDown unregisters it. Tips can be read from
 * the table straight after a reply, but broadcasts reach the handler only once the main looper is
 * idled.
 */
package couple.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.CoupleResponse;
import app.AppState;
import app.request.CoupleApi;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;
import cn.velmeria.pengpeng.R;
import couple.cphouse.leavemsg.CpHouseLeaveMsgRepository;
import couple.cphouse2.SendReplyResult;
import database.FunctionDb;
import database.cache.MessageTable;
import message.data.Message2;
import message.data.TipsData;

import java.time.Duration;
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
 * Couple requests and the replies CoupleCallbackHandler turns into broadcasts, chat tips and ended
 * transactions: the invitation, the cp house's leave message and the partner's check-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class CoupleCallbackHandlerTest {
    private static final int MASTER = 1000;
    /**
     * The one message id the handler is registered for; couple broadcasts in these tests arrive
     * under it.
     */
    private static final int[] IDS = {40710004};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message, because the looper recycles the one it passes in after
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        // Registers the common database and the function database; the function database holds the
        // message table that coupleTip reads.
        List<Database> dbs = new ArrayList<>();
        dbs.add(new DbCommon(app, MASTER, new ArrayList<DatabaseTable>()));
        dbs.add(new FunctionDb(app, MASTER));
        DatabaseManager.init(dbs);
        RecordingPpcpClient.clear();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    private static String tipText(Message2 message) {
        return message.findData(TipsData.class).getContent();
    }

    /** The couple tip (media type 1201) last stored in the chat with that user, or null. */
    private static Message2 coupleTip(int userId) {
        Message2 tip = null;
        // Scans every stored message and keeps the last match in query order, so a newer tip for
        // the same user replaces an older one in the result.
        for (Message2 m : DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).queryAllMessages()) {
            if (m.getUserId() == userId && m.getMediaType() == 1201) {
                tip = m;
            }
        }
        return tip;
    }

    @Test
    public void anInvitationIsSentAndItsReplyLeavesASentTipInTheChat() throws Exception {
        CoupleApi.applyCouple(42);
        JSONObject sent = RecordingPpcpClient.last("applyCouple");
        assertEquals(42, sent.getInt("_peerID"));
        // The sent request carries the peer and a _phoneOS of 1.
        assertEquals(1, sent.getInt("_phoneOS"));

        CoupleResponse.onApplyCouple(0, "{\"_peerID\":42}");

        Message2 tip = coupleTip(42);
        assertEquals(app.getString(R.string.cp_invite_message_had_send), tipText(tip));
        assertEquals(1201, tip.getMediaType());
        // IoType 0 for the invitation the user sent; the partner's check-in below stores 1.
        assertEquals(0, tip.getIoType());
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast carries the result code in arg1 and the peer id in arg2.
        assertEquals(0, received.get(0).arg1);
        assertEquals(42, received.get(0).arg2);
    }

    @Test
    public void onlyTheCodesTakenAsSentLeaveATipButEveryCodeIsBroadcast() {
        // Two non-zero codes: 1040011 still counts as sent and leaves a tip, while 1020001 leaves
        // none.
        CoupleResponse.onApplyCouple(1040011, "{\"_peerID\":43}");
        CoupleResponse.onApplyCouple(1020001, "{\"_peerID\":44}");

        assertEquals(app.getString(R.string.cp_invite_message_had_send), tipText(coupleTip(43)));
        assertNull(coupleTip(44));
        shadowOf(Looper.getMainLooper()).idle();
        // Both replies broadcast in order, so the second message carries 1020001 and peer 44.
        assertEquals(2, received.size());
        assertEquals(1020001, received.get(1).arg1);
        assertEquals(44, received.get(1).arg2);
    }

    @Test
    public void thePartnersCheckInLeavesATipAndMyOwnEchoDoesNot() {
        // _canClock 1 gives the waiting-for-you tip, stored with the reply's _sendDT as its leave
        // time and as incoming.
        CoupleResponse.onNotifyClockCouple(0, "{\"_peerID\":42,\"_canClock\":1,\"_sendDT\":1700000000}");
        Message2 tip = coupleTip(42);
        assertEquals(app.getString(R.string.cp_i_punch_success_waiting_for_you), tipText(tip));
        assertEquals(1700000000, tip.getLeaveTime());
        assertEquals(1, tip.getIoType());

        CoupleResponse.onNotifyClockCouple(0, "{\"_peerID\":42,\"_canClock\":0,\"_sendDT\":1700000100}");
        // _canClock 0 gives the other tip; coupleTip returns the newest, so this text replaces the
        // previous one.
        assertEquals(app.getString(R.string.cp_i_punch_success_too), tipText(coupleTip(42)));

        CoupleResponse.onNotifyClockCouple(0, "{\"_peerID\":1000,\"_canClock\":0,\"_sendDT\":1700000200}");
        // A reply whose _peerID is the user's own id, 1000, stores no tip for that id.
        assertNull(coupleTip(MASTER));
    }

    private List<SendReplyResult> sendLeaveMessage(int code) throws Exception {
        List<SendReplyResult> got = new ArrayList<>();
        // The callback only records successes, so a reply that brings no onSuccess call leaves the
        // list empty.
        new CpHouseLeaveMsgRepository().sendCoupleMessage(88, "miss you", new SimpleCPPRequestCallback<SendReplyResult>() {
            @Override
            public void onSuccess(SendReplyResult result) {
                got.add(result);
            }
        });
        // Idling lets the repository send its request before it is read back from the recorder.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject sent = RecordingPpcpClient.last("sendCoupleMessage");
        assertEquals(88, sent.getLong("_cpID"));
        assertEquals("miss you", sent.getString("_message"));
        CoupleResponse.onSendCoupleMessage(code, "{\"_cpID\":88,\"_messageID\":5,\"_message\":\"miss you\"}");
        // Advances the looper clock 4 seconds so any delayed delivery to the callback has run
        // before the list is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return got;
    }

    @Test
    public void aLeaveMessageIsSentAndItsReplyReachesTheHouse() throws Exception {
        List<SendReplyResult> got = sendLeaveMessage(0);
        assertEquals(1, got.size());
        // Compared by value: cp id 88, message id 5 and the text from the reply.
        assertEquals(new SendReplyResult(88, 5, "miss you"), got.get(0));
    }

    @Test
    public void aFullMessageCountEndsNothingSoTheHouseGetsNoReply() throws Exception {
        // Code 1020063 brings no onSuccess call, even after the 4 s advance.
        assertTrue(sendLeaveMessage(1020063).isEmpty());
    }
}
