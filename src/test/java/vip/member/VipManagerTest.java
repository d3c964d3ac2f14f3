/*
 * Tests check when VipManager asks the server for the user's VIP state and what a reply changes.
 * Each test calls updateMemberShipState, reads the request RecordingPpcpClient captured, then
 * feeds a reply through CurrencyResponse. Counting captured requests shows whether a second call
 * asked again. Before each test a new user id is set and the VIP info and captured requests are
 * cleared.
 */
package vip.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.cpp.response.CurrencyResponse;

import app.AppState;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user's VIP state: asked of the server, kept on the user, and asked again only after five minutes or a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class VipManagerTest {

    /** Each test signs in as another user: the query's transaction is keyed by the user's id. */
    private static int nextUser = 300;
    private int user;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        MasterManager.resetMaster();
        // Pre-increment, so the first test signs in as 301, the next as 302, and so on.
        user = ++nextUser;
        MasterManager.getMaster().setUserId(user);
        // Null VIP info means no answer from an earlier test is held.
        VipManager.setVipInfo(null);
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        // Clearing again after the test leaves no VIP info for other classes.
        VipManager.setVipInfo(null);
        MasterManager.resetMaster();
    }

    @Test
    public void theVipStateIsAskedForAndKeptOnTheUser() throws Exception {
        VipManager.updateMemberShipState();
        assertEquals(user, RecordingPpcpClient.last("queryUserMemberShipState").getInt("_peerID"));

        // A success for this user with state 1 and 90000 left makes the user VIP and keeps the
        // left duration.
        CurrencyResponse.onQueryUserMemberShipState(0, "{\"_peerID\":" + user + ",\"_memberShipState\":1,\"_leftDur\":90000}");
        assertTrue(MasterManager.getMaster().isVip());
        assertEquals(90000, VipManager.getVipInfo().getLeftDur());

        VipManager.updateMemberShipState();
        // A second call right after a success sends nothing, so the one request is still the only
        // one.
        assertEquals(1, RecordingPpcpClient.names.size());
    }

    @Test
    public void aFailedAnswerChangesNothingAndIsAskedAgain() {
        VipManager.updateMemberShipState();
        // A nonzero code with no _peerID: nothing is kept and the user isn't VIP.
        CurrencyResponse.onQueryUserMemberShipState(1020001, "{\"_memberShipState\":1}");
        assertFalse(MasterManager.getMaster().isVip());
        assertNull(VipManager.getVipInfo());

        VipManager.updateMemberShipState();
        // After the failure the next call asks again, giving two requests.
        assertEquals(2, RecordingPpcpClient.names.size());
    }
}
