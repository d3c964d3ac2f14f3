/*
 * Checks the CoupleResponse handlers and the CpHouseCommonRepository query against CoupleState,
 * with a RecordingPpcpClient shadow that records outgoing requests as JSON. setUp sets master id
 * 1000 and builds the common and function databases for that id before calling
 * DatabaseManager.init. It then clears CoupleState and the recorded requests, so no couple or
 * request leaks between tests. The query test runs the full loop: the repository sends a request,
 * the test plays the server reply into CoupleResponse, and the result reaches both the callback
 * and CoupleState. Posted messages arrive only after deliver idles the main looper.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;
import common.util.UserHonorCache;
import couple.cphouse.CpHouseCommonRepository;
import couple.cphouse2.CpHouseInfo;
import couple.memo.CoupleState;
import database.FunctionDb;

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

/** Couple (cp) relations: the house query, becoming a couple and parting, as the replies say. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class CoupleResponseTest {
    /**
     * The master's id; the databases are opened for it, and the query replies are compared with it
     * through _beQueryID.
     */
    private static final int MASTER = 1000;
    private static final int[] IDS = {40710001, 40710004, 40710007, 40710013, 40710014};

    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        // Both databases are built for MASTER, the same id set on the master just above.
        List<Database> dbs = new ArrayList<>();
        dbs.add(new DbCommon(app, MASTER, new ArrayList<DatabaseTable>()));
        dbs.add(new FunctionDb(app, MASTER));
        DatabaseManager.init(dbs);
        // CoupleState is reset here, before each test; tearDown only unregisters the handler.
        CoupleState.setCouple(false, null);
        RecordingPpcpClient.clear();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    private List<Message> deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void theHouseAsksForMyCoupleAndKeepsIt() throws Exception {
        // The honor cached for the master supplies the wealth 500 and charm 9 that the request is
        // expected to carry.
        UserHonor honor = new UserHonor();
        honor.setUserId(MASTER);
        honor.setWealth(500);
        honor.setCharm(9);
        UserHonorCache.updateHonor(honor);
        List<CpHouseInfo> got = new ArrayList<>();
        // The callback receives its result only after the reply below is fed in and the looper
        // idled.
        new CpHouseCommonRepository().queryCouple(MASTER, 0, new SimpleCPPRequestCallback<CpHouseInfo>() {
            @Override
            public void onSuccess(CpHouseInfo result) {
                got.add(result);
            }
        });
        deliver();
        // last returns the most recent recorded request of that name as JSON.
        JSONObject sent = RecordingPpcpClient.last("queryCouple");
        assertEquals(MASTER, sent.getInt("_beQueryID"));
        assertEquals(500, sent.getLong("_wealth"));
        assertEquals(9, sent.getInt("_charm"));

        // _beQueryID 1000 matches the master, so this couple becomes the current one, with 42 as
        // the partner.
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":88,\"_beQueryID\":1000,\"_peerID\":42,\"_durationDay\":12,"
                + "\"_startDT\":1600000000,\"_coupleName\":\"us\",\"_canClock\":1}");
        deliver();

        assertEquals(1, got.size());
        CpHouseInfo info = got.get(0);
        assertEquals(88, info.getCpId());
        assertEquals(42, info.getPartnerId());
        assertEquals(12, info.getDurationDay());
        assertEquals(1600000000, info.getStartDt());
        assertEquals("us", info.getCoupleName());
        // The same CpHouseInfo object reaches both the callback and CoupleState.
        assertSame(info, CoupleState.getCurrentCouple());
        assertTrue(CoupleState.isCoupleUser(42));
        assertEquals(40710001, received.get(0).what);
    }

    @Test
    public void anotherUsersCoupleOrAFailedQueryLeavesMineAlone() {
        // Only the first reply sets the couple: the second is for user 7, the third has peer 0 and
        // no couple id, and the fourth has code 1. Each reply still posts a message, giving four.
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":88,\"_beQueryID\":1000,\"_peerID\":42}");
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":89,\"_beQueryID\":7,\"_peerID\":8}");
        CoupleResponse.onQueryCouple(0, "{\"_beQueryID\":1000,\"_peerID\":0}");
        CoupleResponse.onQueryCouple(1, "{\"_coupleID\":90,\"_beQueryID\":1000,\"_peerID\":9}");

        assertEquals(88, CoupleState.getCurrentCouple().getCpId());
        assertTrue(CoupleState.isCoupleUser(42));
        assertEquals(4, deliver().size());
    }

    @Test
    public void acceptingAnApplyMakesTheCoupleAndReleasingEndsIt() {
        // Accepting (_opType 1) with code 0 makes 42 the couple; its message carries 42 in arg1
        // and 1 in arg2.
        CoupleResponse.onDealCoupleApply(0, "{\"_peerID\":42,\"_opType\":1}");
        assertTrue(CoupleState.isCoupleUser(42));

        // Releasing 42 ends the couple; its message carries the code 0 in arg1.
        CoupleResponse.onDelCouple(0, "{\"_peerID\":42,\"_reason\":0}");
        assertFalse(CoupleState.isCoupleUser(42));

        List<Message> messages = deliver();
        assertEquals(40710013, messages.get(0).what);
        assertEquals(42, messages.get(0).arg1);
        assertEquals(1, messages.get(0).arg2);
        assertEquals(40710007, messages.get(1).what);
        assertEquals(0, messages.get(1).arg1);
    }

    @Test
    public void thePartnersAnswerAndParting() {
        CoupleResponse.onNotifyDealCoupleApply(0, "{\"_peerID\":43,\"_opType\":0,\"_sendDT\":1}");
        assertFalse(CoupleState.isCoupleUser(43));
        CoupleResponse.onNotifyDealCoupleApply(0, "{\"_peerID\":43,\"_opType\":1,\"_sendDT\":2}");
        assertTrue(CoupleState.isCoupleUser(43));

        // Parting notices post their result code in arg1 whether or not it is zero, but only code
        // 0 ends the couple.
        CoupleResponse.onNotifyDelCouple(5, "{\"_peerID\":43,\"_sendDT\":3}");
        assertTrue("a failed notice keeps the couple", CoupleState.isCoupleUser(43));
        CoupleResponse.onNotifyDelCouple(0, "{\"_peerID\":43,\"_sendDT\":3}");
        assertFalse(CoupleState.isCoupleUser(43));

        List<Message> messages = deliver();
        assertEquals(40710013, messages.get(0).what);
        assertEquals(40710014, messages.get(1).what);
        assertEquals(5, messages.get(1).arg1);
        assertEquals(40710014, messages.get(2).what);
        assertEquals(0, messages.get(2).arg1);
    }

    @Test
    public void aRefusedOrFailedDealDoesNotMakeACouple() {
        // One apply is refused with code 0 and one is accepted with a nonzero code. Neither makes
        // a couple, and only one message is posted, with arg2 0.
        CoupleResponse.onDealCoupleApply(0, "{\"_peerID\":44,\"_opType\":0}");
        CoupleResponse.onDealCoupleApply(1040011, "{\"_peerID\":45,\"_opType\":1}");

        assertFalse(CoupleState.isCoupleUser(44));
        assertFalse(CoupleState.isCoupleUser(45));
        assertNull(CoupleState.getCurrentCouple());
        List<Message> messages = deliver();
        assertEquals(1, messages.size());
        assertEquals(0, messages.get(0).arg2);
    }
}
