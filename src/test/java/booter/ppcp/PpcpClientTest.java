/*
 * Runs PpcpClient against the ShadowPpcpWire shadow, which records every call sent to the native
 * side as "name json" and reports whether a domain was accepted. setUp initialises the client and
 * makes the domain reachable through GkDomain, as the app does. The tests check three things: how
 * a request is written, that a listed request is held while the domain is unreachable until a
 * domain update goes out first, and that a reply passed to dispatchRecvData reaches the handler
 * registered for its name.
 */
package booter.ppcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;

import booter.gk.GkDomain;

import cn.velmeria.common.torvedor.utils.AppUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import underage.event.UnderageState;

/** The request client: what goes to the native client, when it waits for the domain, and replies back to their handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowPpcpWire.class)
public class PpcpClientTest {

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        PpcpClient.initClient();
        setDomainReachable(true);
    }

    /** The domain is chosen as the app does it; the native client answers whether it took it. */
    private static void setDomainReachable(boolean reachable) {
        // The shadow's flag is set before updateGkDomain so that the update sees it. The sent list
        // is cleared afterwards, so the setGKDomain call from this update never counts in a test.
        ShadowPpcpWire.gkReachable = reachable;
        GkDomain.updateGkDomain();
        synchronized (ShadowPpcpWire.sent) {
            ShadowPpcpWire.sent.clear();
        }
        assertEquals(reachable, GkDomain.isReachable());
    }

    @Test
    public void requestGoesOutUnderItsNameWithItsFieldsAsJson() throws Exception {
        // A sent request returns "" and its map goes out as a JSON object. Null params go out as
        // an empty string, as the next lines check.
        assertEquals("", PpcpClient.requestWithParams("checkPwd", Collections.singletonMap("_account", "amy")));

        List<String> sent = ShadowPpcpWire.named("checkPwd");
        assertEquals(1, sent.size());
        assertEquals("amy", new JSONObject(sent.get(0)).getString("_account"));
        PpcpClient.requestWithParams("queryAny", null);
        assertEquals("", ShadowPpcpWire.named("queryAny").get(0));
    }

    @Test
    public void whileTheDomainIsUnreachableListedRequestsWaitForADomainUpdate() throws Exception {
        setDomainReachable(false);
        // The domain is first made unreachable, then the shadow is told to accept the next domain,
        // so that a held request can go out after an update.
        ShadowPpcpWire.gkReachable = true;

        // checkPwd is held and returns "false", while queryAny is sent at once and returns "".
        assertEquals("false", PpcpClient.request("checkPwd", "{}"));
        assertEquals("", PpcpClient.request("queryAny", "{}"));
        synchronized (ShadowPpcpWire.sent) {
            assertTrue("an unlisted request goes at once", ShadowPpcpWire.sent.contains("queryAny {}"));
        }

        assertEquals(1, ShadowPpcpWire.named("checkPwd").size());
        synchronized (ShadowPpcpWire.sent) {
            List<String> order = ShadowPpcpWire.sent;
            int domain = -1;
            // Finds the first setGKDomain entry and requires that it comes before checkPwd,
            // proving the domain was updated before the held request went out.
            for (int i = 0; i < order.size() && domain < 0; i++) {
                if (order.get(i).startsWith("setGKDomain ")) domain = i;
            }
            assertTrue("the domain was not updated first: " + order, domain >= 0 && domain < order.indexOf("checkPwd {}"));
        }
        assertTrue(GkDomain.isReachable());
    }

    @Test
    public void aReplyFromTheClientReachesItsRegisteredHandler() throws Exception {
        PpcpResponseRegistry.registerResponseMappers();
        UnderageState.setMode(0);

        // dispatchRecvData returns true for a name with a registered handler. The handler's effect
        // may appear later, so the mode is polled for up to 5 seconds.
        assertTrue(PpcpClient.dispatchRecvData(0, "onQueryUnderageMode", "{\"_isOpen\":1}"));
        for (int t = 0; t < 100 && !UnderageState.isUnderageMode(); t++) {
            Thread.sleep(50);
        }
        assertTrue(UnderageState.isUnderageMode());
        // A name with no registered handler returns false.
        assertFalse("a reply nobody handles", PpcpClient.dispatchRecvData(0, "onNoSuchReply", "{}"));
    }
}
