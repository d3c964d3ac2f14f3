/*
 * Checks how a single-match result is handled: which user becomes the peer, whether the match
 * ends, and whether a call goes out. setUp swaps in a call engine that records each request's
 * params. It also resets SingleMatchManager to match id 0 with matching on, so every test begins
 * mid-search. The handler hears only 40260002, which only the error-code test checks.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.PpcpInterface;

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

/** Single match: the server's match result decides the peer, and the side that asked calls out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatchGameResponseTest {

    private static final int MASTER = 1001;
    /**
     * Params of every request made to the call engine, in order; each is JSON with a "function"
     * name.
     */
    private final List<String> calls = new ArrayList<>();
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
        // The call engine: what it is asked to do is recorded.
        CallMgrInterfaceConvert.getInstance().setCallDelegate(new PpcpInterface() {
            @Override
            public String Request(String name, String params) {
                calls.add(params);
                // Every request gets an empty answer; only what was asked is checked.
                return "";
            }
        }, (com.ixtetor.callconvert.CallbackInterface) null);
        SingleMatchManager.setMatchId(0);
        SingleMatchManager.setMatching(true);
        MessageProxy.register(40260002, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(40260002, handler);
    }

    @Test
    public void whenIAskedTheMatchedUserIsMyPeerAndIsCalled() throws Exception {
        // The master sent the request (_userID), so the matched user 555 becomes the peer.
        MatchGameResponse.onRandomResultNotify(0, "{\"_userID\":" + MASTER + ",\"_matchedID\":555}");

        assertEquals(555, SingleMatchManager.getMatchId());
        assertFalse(SingleMatchManager.isMatching());
        JSONObject call = null;
        for (String params : calls) {
            // Keeps the last callOut request found, whatever else was recorded.
            if ("callOut".equals(new JSONObject(params).optString("function"))) {
                call = new JSONObject(params);
            }
        }
        assertNotNull("the peer was not called", call);
        // The callOut must use call type 3 and name 555 in its first member list entry.
        assertEquals(3, call.getInt("calltype"));
        assertTrue(call.getJSONArray("memberlist").getString(0).contains("555"));
    }

    @Test
    public void whenTheOtherSideAskedTheyAreMyPeerAndIWaitForTheirCall() {
        // Here the master is the one matched, so the sender 666 is the peer, and the master must
        // not call out.
        MatchGameResponse.onRandomResultNotify(0, "{\"_userID\":666,\"_matchedID\":" + MASTER + "}");

        assertEquals(666, SingleMatchManager.getMatchId());
        assertFalse(SingleMatchManager.isMatching());
        for (String params : calls) {
            assertFalse(params.contains("callOut"));
        }
    }

    @Test
    public void stillQueuedKeepsMatchingAndAFailureEndsIt() {
        // 1020041 leaves matching on and posts nothing.
        MatchGameResponse.onRandomResultNotify(1020041, "{}");
        assertTrue(SingleMatchManager.isMatching());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());

        // Any other failure code, here 1020099, ends matching, resets the match id to 0 and posts
        // exactly one 40260002 Message.
        MatchGameResponse.onRandomResultNotify(1020099, "{}");
        assertFalse(SingleMatchManager.isMatching());
        assertEquals(0, SingleMatchManager.getMatchId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
